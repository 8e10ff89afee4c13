/*
 * Drives a teacher's class-management screens under Robolectric on a phone-sized screen, and sets
 * up the server side by direct HTTP calls. Each test logs a teacher in on the app, then uses the
 * private helpers to make other users, classes and students through post. post sends JSON with a
 * token in the Authorization header and returns the data of a code-200 reply. After the app acts,
 * the same helpers read the class back from the server to check what changed. refresh, manage and
 * logout hold the tap sequences that several tests share.
 */
package com.cw.character.jobs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.basis.utils.UserInfoManager;
import com.cw.character.AppDriver;
import com.cw.character.ui.common.ContactsInfoActivity;
import com.cw.character.ui.common.JoinWaitActivity;
import com.cw.character.ui.parent.ParentActivity;
import com.cw.character.ui.teacher.AddStudentActivity;
import com.cw.character.ui.teacher.ClassDetailActivity;
import com.cw.character.ui.teacher.ClassManageActivity;
import com.cw.character.ui.teacher.ClassManageTeacherListActivity;
import com.cw.character.ui.teacher.QrcodeActivity;
import com.cw.character.ui.teacher.TeacherActivity;
import com.cw.character.ui.user.DissolveActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

/** The teacher's classes and memberships, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: the home list has room below the banner
public class ClassJobsTest {

    @Test
    public void myClasses() {
        AppDriver app = AppDriver.start().loginTeacher("13900090101");
        // The class has two students and is headed by the app's teacher. open is false, so
        // verifyStatus stays 0 and 入班审核 stays on.
        JsonObject c = newClass(me(), "一年级二班", false, "张小明", "李小红");
        // A second teacher joins by geziNo, and this shows on the home list as a join application.
        post(user("13900090102", 3), "/api/app/teacherStu/joinClassByGeZi", "{\"geziNo\":\"" + gezi(c) + "\"}");
        // The home list loaded before the join, so it must reload.
        refresh(app);
        assertEquals("一年级二班", app.text("text_class_name"));
        assertEquals("学生 2 人", app.text("text_num"));
        // The title is the applicant's name, which user() builds from the last four phone digits
        // as 老师0102, followed by 老师.
        assertEquals("老师0102老师", app.text("text_title"));
        assertEquals("申请加入一年级二班", app.text("text_new"));
        // banner must be shown, which needs the taller screen that @Config sets.
        assertTrue(app.view("banner").isShown());
        app.clickText("一年级二班").at(ClassDetailActivity.class);
    }

    @Test
    public void createClass() {
        AppDriver app = AppDriver.start().loginTeacher("13900090201");
        // Center menu, then ll_2, then the section and grade are picked by their text.
        app.click("iv_center_menu").click("ll_2").click("rl_stage").clickText("小学").clickText("三年级");
        app.type("edit_class_name", "三年级一班").click("text_commit").at(AddStudentActivity.class);
        assertEquals("三年级一班", app.text("text_classname"));
        // The new class is the teacher's only one, so index 0 is it.
        JsonObject c = app.api("/api/app/classConfig/findClassByUserId", "{}").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("三年级一班", c.get("className").getAsString());
        // The gezi number on AddStudentActivity is the server's.
        assertEquals(gezi(c), app.text("text_gezi"));
        assertEquals("三年级", c.get("grade").getAsString());
    }

    @Test
    public void addStudents() {
        AppDriver app = AppDriver.start().loginTeacher("13900090301");
        String head = me();
        // An empty class opens on AddStudentActivity rather than its detail page, so students are
        // added from there.
        long id = newClass(head, "二年级二班", false).get("id").getAsLong();
        newClass(head, "二年级一班", false, "王小虎", "陈小兰");
        refresh(app).clickText("二年级二班").at(AddStudentActivity.class);
        // text_commit_1 imports from another class, and only 王小虎 is picked from 二年级一班.
        app.click("text_commit_1").clickText("二年级一班").clickText("王小虎").click("text_commit").at(ClassDetailActivity.class);
        app.clickText("添加学生");
        // One more student is added by name, and toolbar_right closes the page.
        app.click("text_commit_1").type("edit_stu_name", "赵小六").click("text_add").click("toolbar_right");
        JsonArray students = post(head, "/api/app/student/findStuByClassId", "{\"classId\":" + id + ",\"condition\":\"\"}").getAsJsonArray();
        // Order follows adding: the imported student comes first, then the typed one.
        assertEquals(2, students.size());
        assertEquals("王小虎", students.get(0).getAsJsonObject().get("username").getAsString());
        assertEquals("赵小六", students.get(1).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void classSettings() throws Exception {
        AppDriver app = AppDriver.start().loginTeacher("13900091801");
        String head = me();
        JsonObject c = newClass(head, "三年级二班", false, "周小星");
        manage(refresh(app), "三年级二班");
        // ClassManageActivity shows the number with a 格子号： prefix.
        assertEquals("格子号：" + gezi(c), app.text("text_gezi"));
        app.click("text_copy");
        assertEquals("复制成功", app.lastToast());
        // Renaming: text_title opens the name field and text_right saves.
        app.click("text_title").type("edit_class_name", "三年级(2)班").click("text_right");
        assertEquals("三年级(2)班", app.text("text_title"));
        app.click("sw_verify"); // 入班审核 off: parents' applications are agreed at once
        // The toggle set verifyStatus to 1.
        assertEquals(1, members(head, c).get("verifyStatus").getAsInt());
        // A new icon: a picture from the gallery, uploaded to the server, set as the class image.
        File dir = AppDriver.photo("icon.png").getParentFile();
        // list/0 picks the first photo and button1 confirms. dir is the folder holding icon.png,
        // and it is counted again at the end.
        app.click("iv_pic").click("text_commit").click("list/0").click("button1");
        assertEquals("修改成功", app.lastToast());
        // The uploaded image is now served from the server's base URL.
        assertTrue(members(head, c).get("classImage").getAsString().startsWith(AppDriver.server().baseUrl()));
        // back returns to class management, where text_qr opens the QR page.
        app.back().click("text_qr").at(QrcodeActivity.class);
        assertEquals(gezi(c), app.text("text_gezi"));
        // The QR image the server serves holds the class: scanning it leads to this class.
        String url = post(head, "/api/app/classConfig/qrcode", "{\"classId\":" + c.get("id") + "}").getAsString();
        // The QR image is fetched over HTTP and its pixels are passed to ZXing, which decodes its
        // text.
        BufferedImage img = ImageIO.read(new URL(url));
        // getRGB fills one ARGB int per pixel, row after row with scansize equal to the width.
        // That is the layout RGBLuminanceSource takes.
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        String qr = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText();
        // Posting the decoded text to the scan endpoint yields qrType 1.
        assertEquals(1, post(head, "/api/sys/qr/scan", "{\"qrContent\":\"" + qr + "\"}").getAsJsonObject().get("qrType").getAsInt());
        app.click("text_commit").at(QrcodeActivity.class); // 保存到手机: a PNG in the album
        assertEquals("保存成功", app.lastToast());
        // Saving added exactly one file to the same folder.
        assertEquals(2, dir.list().length); // icon.png and the saved page
    }

    @Test
    public void removeTeacher() {
        AppDriver app = AppDriver.start().loginTeacher("13900091901");
        String head = me();
        // open is true, so verifyStatus is 1.
        JsonObject c = newClass(head, "四年级一班", true, "孙小兵");
        post(user("13900091902", 3), "/api/app/teacherStu/joinClassByGeZi", "{\"geziNo\":\"" + gezi(c) + "\"}");
        manage(refresh(app), "四年级一班");
        app.click("rl_teacher").at(ClassManageTeacherListActivity.class);
        // The toolbar counts the head plus the teacher who joined.
        assertEquals("教师(2人)", app.text("toolbar_title"));
        app.click("text_func").clickText("移出班级");
        assertEquals("教师(1人)", app.text("toolbar_title"));
        // Removing one leaves one teacher, both on screen and in teacherNum.
        assertEquals(1, members(head, c).get("teacherNum").getAsInt());
    }

    @Test
    public void removeParent() {
        AppDriver app = AppDriver.start().loginTeacher("13900092001");
        String head = me();
        JsonObject c = newClass(head, "四年级二班", true, "吴小雨");
        // The parent names the class's first student by id and name. Since the class is open, the
        // application is agreed at once and the parent list holds one.
        long stu = students(head, c).get(0).getAsJsonObject().get("id").getAsLong();
        post(user("13800092002", 4), "/api/app/parentStu/joinClassByGeZiAndStu",
                "{\"status\":0,\"stuId\":" + stu + ",\"geziNo\":\"" + gezi(c) + "\",\"username\":\"吴小雨\"}");
        manage(refresh(app), "四年级二班");
        app.click("rl_parent");
        assertEquals("家长(1人)", app.text("toolbar_title"));
        app.click("text_func").clickText("移出班级");
        // After removal the row's action turns to 邀请, and parentNum drops to 0.
        assertEquals("邀请", app.text("text_func"));
        assertEquals(0, members(head, c).get("parentNum").getAsInt());
    }

    @Test
    public void transferHeadTeacher() {
        AppDriver app = AppDriver.start().loginTeacher("13900092101");
        String head = me();
        JsonObject c = newClass(head, "五年级一班", true, "郑小强");
        post(user("13900092102", 3), "/api/app/teacherStu/joinClassByGeZi", "{\"geziNo\":\"" + gezi(c) + "\"}");
        manage(refresh(app), "五年级一班");
        // rl_trans lists the other teachers by name, and the class goes to 老师2102.
        app.click("rl_trans").clickText("老师2102").clickText("立刻转让");
        JsonObject after = members(head, c);
        // Read with the old head's token, status is 0 and the new head is first in teacherInfos.
        assertEquals(0, after.get("status").getAsInt());
        assertEquals("老师2102", after.getAsJsonArray("teacherInfos").get(0).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void leaveClass() {
        AppDriver app = AppDriver.start().loginTeacher("13900092202");
        // Here the app's teacher is not the head: user() makes the head, and me() is the one who
        // joins.
        String head = user("13900092201", 3), other = me();
        JsonObject c = newClass(head, "五年级二班", true, "冯小雪");
        post(other, "/api/app/teacherStu/joinClassByGeZi", "{\"geziNo\":\"" + gezi(c) + "\"}");
        manage(refresh(app), "五年级二班");
        // For a teacher who is not the head, text_commit reads 退出班级. In dissolveClass the same
        // button dissolves the class.
        assertEquals("退出班级", app.text("text_commit"));
        app.click("text_commit").clickText("确定");
        // The leaver has no classes left, and the head's class counts one teacher.
        assertEquals(0, post(other, "/api/app/classConfig/findClassByUserId", "{}").getAsJsonArray().size());
        assertEquals(1, members(head, c).get("teacherNum").getAsInt());
    }

    @Test
    public void dissolveClass() {
        AppDriver app = AppDriver.start().loginTeacher("13900092301");
        String head = me();
        newClass(head, "六年级一班", false, "何小龙");
        manage(refresh(app), "六年级一班");
        // For the head, the button leads to DissolveActivity, which asks for an SMS code.
        app.click("text_commit").clickText("确定").at(DissolveActivity.class);
        app.click("code_2").type("code_1", "@sms:13900092301").click("text_login").at(TeacherActivity.class);
        assertEquals(0, post(head, "/api/app/classConfig/findClassByUserId", "{}").getAsJsonArray().size());
    }

    @Test
    public void inviteTeacher() {
        AppDriver app = AppDriver.start().loginTeacher("13900092401");
        JsonObject c = newClass(me(), "六年级二班", false, "许小飞");
        refresh(app).clickText("六年级二班").click("iv_menu").click("rl_invite").click("text_commit_1").click("ll_2");
        // The share target is not installed under Robolectric, so the share ends in this toast.
        // The link is read from the ShareAction log instead.
        assertEquals("WEIXIN is not installed", app.lastToast());
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        // The logged share text holds an invite-teacher link with the class's geziNo.
        assertTrue(shared, shared.contains("invite-teacher?geziNo=" + gezi(c)));
    }

    @Test
    public void joinClass() {
        // The class is made before the app starts and is headed by another teacher.
        JsonObject c = newClass(user("13900090210", 3), "一年级三班", false, "李雷");
        AppDriver app = AppDriver.start().loginTeacher("13900090202");
        app.click("iv_center_menu").click("ll_3").type("et_password", gezi(c));
        app.click("text_commit").at(JoinWaitActivity.class);
        // Read through the app's own session with the geziNo.
        assertEquals(2, app.api("/api/app/classConfig/findClassByIdAndGeZi", "{\"geziNo\":\"" + gezi(c) + "\"}")
                .getAsJsonObject().get("status").getAsInt()); // applied
        // A parent names a child the class already has: the same-name choice, then the wait screen.
        logout(app.back()).loginParent("13800090203");
        // As a parent, the same center-menu path leads to the join form. Naming 李雷, whom the class
        // already has, brings a choice, and tapping 李雷 picks the existing student.
        app.click("iv_center_menu").click("ll_3").type("et_password", gezi(c));
        app.type("eidt_child_name", "李雷").click("text_commit").clickText("李雷").at(JoinWaitActivity.class);
        // The parent's first application names the class and carries status 0.
        JsonObject applied = app.api("/api/app/parentStu/joinClassApplication", "{}").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("一年级三班", applied.get("className").getAsString());
        assertEquals(0, applied.get("status").getAsInt());
    }

    @Test
    public void approveJoin() {
        AppDriver app = AppDriver.start().loginTeacher("13900090401");
        // An empty class with 入班审核 on, so the parent's application waits.
        JsonObject c = newClass(me(), "一年级四班", false);
        // The parent applies with a child name the empty class does not hold.
        post(user("13800090402", 4), "/api/app/parentStu/joinClassByGeZiAndStu",
                "{\"status\":1,\"stuId\":0,\"geziNo\":\"" + gezi(c) + "\",\"username\":\"韩梅梅\"}");
        refresh(app);
        // The home card titles the application with the child's and the parent's names.
        assertEquals("韩梅梅的家长用户0402", app.text("text_title"));
        app.click("card_apply").at(ContactsInfoActivity.class);
        // text_func on ContactsInfoActivity acts on the application, as the parent's 已加入 below
        // shows.
        app.click("text_func").back();
        // login goes straight to ParentActivity because this phone's account already has role 4.
        logout(app).login("13800090402").at(ParentActivity.class);
        app.click("iv_center_menu").click("ll_4").click("cons_contact_info").at(ContactsInfoActivity.class);
        assertEquals("已加入", app.text("text_func"));
    }

    /** Another user logged in over HTTP (a precondition); a teacher (role 3) joins the seeded school first. */
    private static String user(String tel, int role) {
        // The code is requested first so that smsCode(tel) has one for code_sign. The token comes
        // from that login reply.
        post(null, "/api/message/sms/login", "{\"tel\":\"" + tel + "\"}");
        String token = post(null, "/api/app/login/code_sign", "{\"tel\":\"" + tel + "\",\"code\":\""
                + AppDriver.server().smsCode(tel) + "\"}").getAsJsonObject().get("accessToken").getAsString();
        // A teacher needs a school before the role is set. The username is 老师 plus the last four
        // digits, so 13900090102 gives 老师0102.
        if (role == 3) {
            post(token, "/api/app/teacherStu/joinSchool", "{\"schoolNo\":\"61001\",\"username\":\"老师" + tel.substring(7) + "\"}");
        }
        // initUserRole comes last, after any school join.
        post(token, "/api/app/userAccount/initUserRole", "{\"role\":" + role + "}");
        return token;
    }

    /** The token of the user logged in on the app. */
    private static String me() {
        // Read after the app's login, so posts made with it act as the app's user.
        return UserInfoManager.get().getAccessToken();
    }

    /** The head teacher's class (入班审核 off when open), with these students. */
    private static JsonObject newClass(String head, String name, boolean open, String... students) {
        // Every class made here uses the first section and that section's first grade.
        JsonObject section = post(head, "/api/app/classConfig/findSchoolSection", "{}").getAsJsonArray().get(0).getAsJsonObject();
        JsonObject grade = post(head, "/api/app/classConfig/findGradeBySchoolSectionId", "{\"schoolSectionId\":"
                + section.get("id") + "}").getAsJsonArray().get(0).getAsJsonObject();
        JsonObject c = post(head, "/api/app/classConfig/createClass", "{\"className\":\"" + name + "\",\"sectionId\":"
                + section.get("id") + ",\"gradeId\":" + grade.get("id") + "}").getAsJsonObject();
        // studentNameDtoList is built with Gson, so the names are escaped as JSON. With no names,
        // an empty list is still posted.
        JsonArray list = new JsonArray();
        for (String s : students) {
            JsonObject o = new JsonObject();
            o.addProperty("username", s);
            list.add(o);
        }
        post(head, "/api/app/student/addStudent", "{\"clazzId\":" + c.get("id") + ",\"studentNameDtoList\":" + list + "}");
        // open true sends verifyStatus 1, which classSettings shows to be 入班审核 off.
        post(head, "/api/app/classConfig/updateClassInfo", "{\"id\":" + c.get("id") + ",\"verifyStatus\":" + (open ? 1 : 0) + "}");
        // c is the createClass reply, so it keeps the state at creation. Counts are read again
        // from the server by members and students.
        return c;
    }

    private static String gezi(JsonObject c) {
        return c.get("geziNo").getAsString();
    }

    private static JsonArray students(String token, JsonObject c) {
        return post(token, "/api/app/student/findStuByClassId", "{\"classId\":" + c.get("id") + ",\"condition\":\"\"}").getAsJsonArray();
    }

    private static JsonObject members(String token, JsonObject c) {
        return post(token, "/api/app/classConfig/findParentsInfoAndTeacherByClassId", "{\"classId\":" + c.get("id") + "}").getAsJsonObject();
    }

    /** Switches tabs there and back: the home list reloads. */
    private static AppDriver refresh(AppDriver app) {
        // The main tab's list reloads when the app comes back to it.
        return app.click("home_mine_rb").click("home_main_rb");
    }

    /** From the home list: the class (its detail, or its add-students page while empty), then 班级管理. */
    private static AppDriver manage(AppDriver app, String className) {
        // iv_menu then iv_center reach class management from either first page.
        app.clickText(className).click("iv_menu").click("iv_center").at(ClassManageActivity.class);
        return app;
    }

    /** 我的 → settings → 退出登录: back on the login screen. */
    private static AppDriver logout(AppDriver app) {
        // Ends on LoginActivity, so callers log in again.
        return app.click("home_mine_rb").click("iv_setting").click("text_exit");
    }

    private static JsonElement post(String token, String path, String json) {
        try {
            // path.substring(1) drops the leading slash, so the URL is valid only if baseUrl ends
            // in one.
            HttpURLConnection http = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + path.substring(1)).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            // A null token sends no Authorization header, which the login calls in user() need.
            if (token != null) {
                http.setRequestProperty("Authorization", token);
            }
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(UTF_8));
            }
            // getInputStream throws IOException on an HTTP error status. That becomes an
            // AssertionError naming the path.
            try (InputStream in = http.getInputStream()) {
                JsonObject env = JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
                // A reply code other than 200 fails the test, and the message carries the path and
                // the whole reply.
                assertEquals(path + " " + env, 200, env.get("code").getAsInt());
                // Only data is returned. It may be an object, an array or a primitive, and each
                // caller casts it.
                return env.get("data");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }
}
