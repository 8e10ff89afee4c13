/*
 * Runs the teacher's notice flows and the teacher's own pages end to end under Robolectric. An
 * AppDriver logs a user in and taps views by id, and each test then checks both the screen and
 * what the backend API returns. The static helpers set up known server data over the API: a class
 * with students, a praise, a parent joining, an uploaded file and a sent notice. ParentJobsTest
 * reuses classWithStudents and comment. A test must call outside() before the action whose
 * outgoing intent it reads, because only intents started after its monitor is added are recorded.
 */
package com.cw.character.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.widget.NumberPicker;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.UserInfoManager;
import com.cw.character.AppDriver;
import com.cw.character.ui.common.AboutActivity;
import com.cw.character.ui.common.InfoSchoolMineActivity;
import com.cw.character.ui.common.SettingActivity;
import com.cw.character.ui.common.UserInfoActivity;
import com.cw.character.ui.common.WebViewActivity;
import com.cw.character.ui.parent.ParentActivity;
import com.cw.character.ui.teacher.Char3DetailActivity;
import com.cw.character.ui.teacher.NoticeDetailActivity;
import com.cw.character.ui.teacher.SelectStudentActivity;
import com.cw.character.ui.teacher.SendNoticeActivity;
import com.cw.character.ui.teacher.TeaMineCommentActivity;
import com.cw.character.ui.teacher.TeacherActivity;
import com.cw.character.utils.picker.WheelTimePicker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Notices and receipts, the teacher's own pages and the resource library. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    @Test
    public void sendNotice() throws IOException {
        // Storage is granted before the driver starts, so the photo picker and the file chooser
        // can read the files placed below.
        AppDriver.grantStorage();
        AppDriver app = AppDriver.start().loginTeacher("13900001251");
        classOf(app, "蒋小一", "沈小二");
        // The PDF is written into the same folder as the photo that AppDriver.photo places; its
        // text only has to start like a PDF.
        File pdf = new File(AppDriver.photo("trip.png").getParentFile(), "plan.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 秋游安排".getBytes(StandardCharsets.UTF_8));
        // Recording starts here so that the file chooser intent fired by ll_file is captured; the
        // last recorded intent is the one answered below.
        List<Intent> outside = outside();
        app.click("home_mine_rb").click("home_main_rb").click("text_notice").at(SendNoticeActivity.class);
        // Going back with a title filled in brings up the draft dialog; reopening text_notice then
        // shows whether the draft came back.
        app.type("edit_title", "秋游通知").type("edit_content", "周五秋游，请准备午餐。").back().click("text_right"); // 保存并退出
        app.click("text_notice");
        assertEquals("秋游通知", app.text("edit_title")); // the draft is back
        // list/0 picks the first photo and button1 confirms it; ll_file then sends an intent
        // outside the app to choose a file.
        app.click("ll_img").click("list/0").click("button1").click("ll_file");
        // The chooser result is delivered to the current activity by hand, with the last recorded
        // intent as the request and the PDF's file Uri as the data.
        shadowOf(app.current()).receiveResult(outside.get(outside.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        app.settle().click("ll_link").type("edit_1", "https://www.example.com/trip").click("text_commit");
        // The two switches are flipped before the time is chosen; the receiptSize and visibility
        // asserts below depend on their state.
        app.click("sw_1").click("sw_2").click("text_time");
        // Setting the NumberPicker columns directly skips scrolling; createDate below must come
        // out as the next day's date followed by 09:00:00.
        WheelTimePicker time = (WheelTimePicker) app.view("date_picker");
        ((NumberPicker) time.getChildAt(0)).setValue(1); // tomorrow
        ((NumberPicker) time.getChildAt(1)).setValue(9); // 09:00
        app.click("text_right").click("toolbar_right").at(SelectStudentActivity.class);
        // Only the second student is picked, which is why receiptSize is "1". The sleep gives the
        // send request time to finish before the result page is read.
        app.click("cl_root").clickText("沈小二").click("text_commit").sleep(1000);
        assertEquals("定时发布成功", app.text("text_title"));
        app.click("text_right").at(TeacherActivity.class);

        // Index 0 is the notice just sent, because this teacher account starts with no other
        // notices.
        JsonObject sent = app.api("/api/message/notice/teacher/noticeList", "{}").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("秋游通知", sent.get("title").getAsString());
        assertEquals("周五秋游，请准备午餐。", sent.get("content").getAsString());
        assertEquals("https://www.example.com/trip", sent.get("link").getAsString());
        // Only the ending of the picture URL is checked: the upload keeps the file name, but the
        // host in front of it comes from the server.
        assertTrue(sent.getAsJsonArray("picture").get(0).getAsString().endsWith("/trip.png"));
        assertEquals("plan.pdf", sent.getAsJsonArray("attachment").get(0).getAsJsonObject().get("fileName").getAsString());
        assertEquals("1", sent.get("receiptSize").getAsString()); // one student, receipt asked
        assertEquals(1, sent.get("visibility").getAsInt());
        // createDate holds the scheduled time rather than the send time, for example the day after
        // today plus " 09:00:00".
        assertEquals(LocalDate.now().plusDays(1) + " 09:00:00", sent.get("createDate").getAsString());
    }

    @Test
    public void browseAndDeleteNotices() {
        AppDriver app = AppDriver.start().loginTeacher("13900001261");
        // The notice goes to both students over the API, with no extra fields.
        notice(app, classOf(app, "赵一", "钱二"), "运动会通知", "");
        app.click("home_square_rb").click("ll_filter");
        assertEquals("运动会通知", app.text("text_title"));
        // No receipt yet, out of the two students the notice was sent to.
        assertEquals("已交回执 0/2", app.text("text_receipt"));
        // The delete is confirmed both by the toast and by the teacher's list total dropping to
        // zero.
        app.click("text_func").click("text_left");
        assertEquals("通知删除成功", app.lastToast());
        assertEquals(0, app.api("/api/message/notice/teacher/noticeList", "{}").getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void receiptsAndReminders() throws IOException {
        AppDriver app = AppDriver.start().loginTeacher("13900001271");
        JsonObject clazz = classOf(app, "冯小一", "陈小二", "褚小三");
        // The upload goes through the same signed form the app uses, and the returned URL becomes
        // the attachment's filePath.
        String pdf = upload(app, "trip.pdf", "%PDF-1.4 研学安排".getBytes(StandardCharsets.UTF_8));
        // The extra fields are spliced in before classStudents, so they must end with a comma.
        notice(app, clazz, "研学通知", "\"attachment\":[{\"fileName\":\"trip.pdf\",\"fileSize\":1,\"filePath\":\"" + pdf + "\"}],");
        UserInfoManager.save(null); // the teacher logs out; a parent of the first two students receipts for the first
        app = AppDriver.start().loginParent("13800001271");
        // The parent joins for the first two students only, so the third student has no parent in
        // the class, which the reminder dialog later names.
        join(app, clazz, 0);
        join(app, clazz, 1);
        JsonObject row = app.api("/api/message/notice/parent/noticeList", "{}").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        long noticeId = row.get("noticeId").getAsLong();
        // Only the first row gets a receipt, so two students stay unreceipted: the second, whose
        // parent joined, and the third, who has no parent.
        app.api("/api/message/notice/parent/receipt", "{\"noticeId\":" + noticeId + ",\"id\":" + row.get("id") + "}");
        UserInfoManager.save(null);
        app = AppDriver.start().loginTeacher("13900001271");
        // The monitor is added after logging back in, so it records the file-viewer and dialer
        // intents fired below.
        List<Intent> outside = outside();

        app.click("home_square_rb").clickText("研学通知").at(NoticeDetailActivity.class);
        // Tapping the attachment opens it through an outside view intent; the sleep leaves time
        // for the file to be fetched first.
        app.click("cons_file").sleep(1000);
        Intent view = outside.get(outside.size() - 1);
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().endsWith("trip.pdf"));
        // recreate() rebuilds the activity, and the next assert checks that the unreceipted tab
        // still lists the second student afterwards.
        app.clickText("未回执（2）").recreate();
        assertTrue(app.tree().contains("陈小二")); // the restored page keeps its list
        app.click("card_left");
        // The reminder reaches only parents who joined, so the dialog names the one student who
        // has no parent in the class.
        assertEquals("还有褚小三1位学生的家长没有入班，未收到提醒", app.text("text_content"));
        app.click("text_left");
        // After the reminder is confirmed, the detail API's remind field must equal 2, the number
        // of students still without a receipt.
        assertEquals(2, app.api("/api/message/notice/teacher/detail", "{\"noticeId\":" + noticeId + "}").getAsJsonObject().get("remind").getAsInt());
        // The dial action uses the login number of the parent who joined for this student.
        app.clickText("陈小二").click("text_commit_1");
        view = outside.get(outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, view.getAction());
        assertEquals("tel:13800001271", view.getData().toString());
    }

    @Test
    public void parentReceipt() {
        AppDriver app = AppDriver.start().loginTeacher("13900000051");
        JsonObject clazz = classOf(app, "孙小美", "李小白");
        notice(app, clazz, "家长会通知", "");
        UserInfoManager.save(null); // the teacher logs out
        app = AppDriver.start().loginParent("13800000051");
        // Only the first student's parent joins, which is enough to see and receipt the notice.
        join(app, clazz, 0);
        app.click("home_square_rb").clickText("家长会通知").at(NoticeDetailActivity.class);
        // This is the fixed content that notice() always sends.
        assertEquals("请家长知悉", app.text("text_content"));
        app.click("text_commit");
        assertEquals("提交回执成功", app.lastToast());
        assertEquals("已提交回执", app.text("text_commit"));
        JsonObject row = app.api("/api/message/notice/parent/noticeList", "{}").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        // After the parent receipts, the parent-side row reports receiptStatus 3.
        assertEquals(3, row.get("receiptStatus").getAsInt());
    }

    @Test
    public void myComments() {
        AppDriver app = AppDriver.start().loginTeacher("13900001281");
        // The class has a single student, and that student gets one praise.
        comment(app, classWithStudents(app, "周小明").get(0));
        app.click("home_mine_rb").click("func_tv_1").at(TeaMineCommentActivity.class);
        // The line joins the praise wording, the student's name and the first default item; the
        // score comes from that item's one point.
        assertEquals("表扬给周小明,因为诚实守信", app.text("text_comment_desc"));
        assertEquals("+1分", app.text("text_comment_score"));
    }

    @Test
    public void mySchool() {
        AppDriver app = AppDriver.start().loginTeacher("13900001291");
        comment(app, classWithStudents(app, "吴小华").get(0));
        app.click("home_mine_rb").click("func_tv_2").at(InfoSchoolMineActivity.class);
        assertEquals("阳光实验小学", app.text("text_school_name"));
        // Only lower bounds are checked, plus the week count not exceeding the total, rather than
        // exact counts.
        assertTrue(Integer.parseInt(app.text("text_teacher")) >= 1);
        assertTrue(Integer.parseInt(app.text("text_week")) >= 1);
        assertTrue(Integer.parseInt(app.text("text_total")) >= Integer.parseInt(app.text("text_week")));
    }

    @Test
    public void teacherMine() {
        AppDriver app = AppDriver.start().loginTeacher("13900001301", "郑老师").click("home_mine_rb");
        // On the teacher's mine page, text_time shows the school name.
        assertEquals("阳光实验小学", app.text("text_time"));
        assertTrue(app.text("text_teacher").contains("郑"));
        app.click("cl_info").at(UserInfoActivity.class);
        app.back().click("iv_setting").at(SettingActivity.class);
        app.back().click("rl_2").at(WebViewActivity.class);
        app.back().click("rl_4").at(AboutActivity.class);
        // text_change switches the role and lands on the parent home.
        app.back().click("text_change").at(ParentActivity.class);
    }

    @Test
    public void bannerResourcePackage() {
        AppDriver.grantStorage();
        AppDriver app = AppDriver.start().loginTeacher("13900001311");
        List<Intent> outside = outside();
        Banner banner = (Banner) app.view("banner");
        // Autoplay is stopped first so the banner cannot move on before the click; setting the
        // item without animation puts the page in place after settle().
        banner.stop().setCurrentItem(2, false); // 品格文库, the second banner (the loop puts a copy of the last first)
        app.settle();
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(2).itemView.performClick();
        app.settle().at(Char3DetailActivity.class);
        assertEquals("诚信主题班会资源包", app.text("text_1"));
        assertEquals("共2个文件", app.text("text_file_num"));
        // Opening a file from the package fires an outside ACTION_VIEW intent; the sleep leaves
        // time for the file to be fetched.
        app.clickText("lesson-plan.pdf").sleep(1000);
        Intent view = outside.get(outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().endsWith("lesson-plan.pdf"));
        assertEquals("分享", app.text("func_tv"));
    }

    /** A class of mine with these students (parents join without approval); returns its students. */
    static JsonArray classWithStudents(AppDriver app, String... names) {
        // Returns just the student array from classOf's result.
        return classOf(app, names).getAsJsonArray("stuInfoList");
    }

    /** A class of mine with these students (parents join without approval), with stuInfoList. */
    static JsonObject classOf(AppDriver app, String... names) {
        // The helper takes the first section the server lists and the first grade of that section;
        // the class name carries the student count, so three names give a name ending in 3班.
        long section = app.api("/api/app/classConfig/findSchoolSection", "{}").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        long grade = app.api("/api/app/classConfig/findGradeBySchoolSectionId", "{\"schoolSectionId\":" + section + "}")
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        long id = app.api("/api/app/classConfig/createClass", "{\"className\":\"一年级" + names.length + "班\",\"sectionId\":" + section
                + ",\"gradeId\":" + grade + "}").getAsJsonObject().get("id").getAsLong();
        // Going by the helper's doc comment, this update is what lets parents join without
        // approval.
        app.api("/api/app/classConfig/updateClassInfo", "{\"id\":" + id + ",\"verifyStatus\":1}");
        // Building the list as Gson objects means the names are escaped by Gson instead of being
        // pasted into the string.
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject o = new JsonObject();
            o.addProperty("username", name);
            list.add(o);
        }
        app.api("/api/app/student/addStudent", "{\"clazzId\":" + id + ",\"studentNameDtoList\":" + list + "}");
        // The result is read back from the server, so it carries the ids it assigned, geziNo and
        // stuInfoList, which join() and notice() use.
        return app.api("/api/app/classConfig/findStuAndScoreList", "{\"classId\":" + id + "}").getAsJsonObject();
    }

    /** Praises the student for the first default item (诚实守信, 1 point). */
    static void comment(AppDriver app, JsonElement student) {
        // The first item of the type-1 list is used as the praise item.
        long item = app.api("/api/app/review/v2/findReviewItemListByUserId", "{\"type\":1}").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        app.api("/api/app/review/reviewStu", "{\"stuIds\":[{\"id\":" + student.getAsJsonObject().get("id") + "}],\"reviewItemList\":[{\"reviewItemId\":" + item + "}]}");
    }

    /** The logged-in parent joins the class as the parent of the student at that index. */
    static void join(AppDriver app, JsonObject clazz, int index) {
        // geziNo and username are inserted as JsonElement text, so they keep their JSON quotes.
        JsonObject st = clazz.getAsJsonArray("stuInfoList").get(index).getAsJsonObject();
        app.api("/api/app/parentStu/joinClassByGeZiAndStu", "{\"geziNo\":" + clazz.get("geziNo") + ",\"username\":" + st.get("username")
                + ",\"stuId\":" + st.get("id") + "}");
    }

    /** Uploads the bytes as the logged-in user to the stand-in's object storage, as the app does; returns their URL. */
    static String upload(AppDriver app, String name, byte[] bytes) throws IOException {
        // The sign response supplies the form fields and the target: folder, basepath, policy,
        // signature and accessId.
        JsonObject oss = app.api("/api/file/ali/oss/sign", "{}").getAsJsonObject();
        // The object key is the folder followed by the name; for example, folder "a/" and
        // "trip.pdf" give "a/trip.pdf".
        String key = oss.get("folder").getAsString() + name, base = oss.get("basepath").getAsString();
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("policy", oss.get("policy").getAsString()).addFormDataPart("signature", oss.get("signature").getAsString())
                .addFormDataPart("OSSAccessKeyId", oss.get("accessId").getAsString()).addFormDataPart("key", key)
                .addFormDataPart("file", name, RequestBody.create(null, bytes)).build();
        // The response is closed without being read, which releases the connection; its status is
        // not checked.
        new OkHttpClient().newCall(new Request.Builder().url(base).post(form).build()).execute().close();
        // The URL is basepath, a slash and the key.
        return base + "/" + key;
    }

    /**
     * The intents the app sends outside itself (dialer, file viewer) from now on, as the system receives them.
     * FileProvider keeps its roots statically: those of an earlier test (another app data folder) are dropped.
     */
    static List<Intent> outside() {
        // Clearing this static cache makes the next FileProvider call rebuild its path roots for
        // this test's data folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        List<Intent> seen = new ArrayList<>();
        // An intent with no component is implicit, so only intents leaving the app are kept;
        // returning null lets every start go ahead normally.
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                if (intent.getComponent() == null) seen.add(intent);
                return null;
            }
        });
        // The list fills up as activities start, so callers read its last element after the action
        // they want to check.
        return seen;
    }

    /** As the logged-in teacher, sends all the class's students a notice asking for receipts; extra: more fields, each ending in ",". */
    static void notice(AppDriver app, JsonObject clazz, String title, String extra) {
        // There is one entry per student, each pairing the class id with the student id.
        JsonArray to = new JsonArray();
        for (JsonElement st : clazz.getAsJsonArray("stuInfoList")) {
            JsonObject o = new JsonObject();
            o.add("classId", clazz.get("id"));
            o.add("stuId", st.getAsJsonObject().get("id"));
            to.add(o);
        }
        // The title is joined in without escaping, so it must not contain quotes; receiptFlag 2
        // and sendType 1 are fixed values.
        app.api("/api/message/notice/teacher/send", "{\"title\":\"" + title + "\",\"content\":\"请家长知悉\",\"receiptFlag\":2,\"sendType\":1,"
                + extra + "\"classStudents\":" + to + "}");
    }
}
