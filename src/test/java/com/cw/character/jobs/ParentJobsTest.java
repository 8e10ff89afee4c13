/*
 * Exercises the parent's side of the app. Each test first calls teacher(), which makes a class,
 * praises its first student and sends a notice, and then parent(), which logs a parent in attached
 * to the first few students. The students field links the two: teacher() fills it and parent() and
 * the tests read its ids, so teacher() has to run first in every test. Screens are driven through
 * AppDriver and results are confirmed through API calls, while rate() and pickPhoto() stand in for
 * star taps and photo picking.
 */
package com.cw.character.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.UserInfoManager;
import com.cw.character.AppDriver;
import com.cw.character.R;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ActivateInfo;
import com.cw.character.entity.MessageEntity;
import com.cw.character.ui.common.AboutActivity;
import com.cw.character.ui.common.InfoSchoolCodeActivity;
import com.cw.character.ui.common.SettingActivity;
import com.cw.character.ui.common.WebViewActivity;
import com.cw.character.ui.parent.AccompanyDetailActivity;
import com.cw.character.ui.parent.ActiveAllActivity;
import com.cw.character.ui.parent.ActiveApplyActivity;
import com.cw.character.ui.parent.CourseDetailActivity;
import com.cw.character.ui.parent.CourseHistoryDetailActivity;
import com.cw.character.ui.parent.CourseHistoryListActivity;
import com.cw.character.ui.parent.CourseListNewActivity;
import com.cw.character.ui.parent.CourseParentNewActivity;
import com.cw.character.ui.parent.ParentActivity;
import com.cw.character.ui.parent.SelfEvaluationActivity;
import com.cw.character.ui.parent.SendAccompanyActivity;
import com.cw.character.ui.parent.SendSelfEvaluationActivity;
import com.cw.character.ui.parent.StuFileParActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The parent's jobs: the child dashboard and its pages, tasks, activities, courses, self-evaluation. */
@RunWith(RobolectricTestRunner.class)
public class ParentJobsTest {

    /**
     * JUnit makes a fresh instance for each test, so this field never carries over from one test
     * to another.
     */
    private JsonArray students; // the students of teacher()'s class, with their classId

    @Test
    public void childDashboard() {
        AppDriver t = teacher("13900013001", "林小雨", "林小风", "陈同学");
        // A second class is made with fixed section and grade ids; only its geziNo is used
        // afterwards.
        String other = t.api("/api/app/classConfig/createClass", "{\"className\":\"合唱团\",\"sectionId\":1,\"gradeId\":1}")
                .getAsJsonObject().get("geziNo").getAsString();
        // The parent owns the first two students, so the home page shows two children.
        AppDriver app = parent("13800013001", 2);
        // This join request names a child but gives no stuId; the home page shows it as a request
        // to join the second class.
        app.api("/api/app/parentStu/joinClassByGeZiAndStu", "{\"geziNo\":\"" + other + "\",\"username\":\"林小雨\"}");
        app.click("home_mine_rb").click("home_main_rb");
        assertEquals("林小雨", app.text("text_child_name"));
        // Only the first student has points, so that student ranks first, ahead of 100% of
        // classmates, who all have 0.
        assertEquals("第\n1\n名", app.text("text_ranking"));
        assertEquals("1", app.text("text_score"));
        assertEquals("超过100%同学", app.text("text_ratio_1"));
        assertEquals("诚实守信", app.text("text_comment_desc"));
        assertEquals("你已申请加入 合唱团", app.text("text_add_info"));
        assertTrue(app.text("text_eva_info").endsWith("邀请填写学生自我评价"));
        app.click("item_child_self_evaluation"); // two children: the picker names each
        // Row 1 of the picker begins with the second child's name followed by a space.
        assertTrue(app.text("recy_child_list/1/text_content").startsWith("林小风 "));
        app.back();
        assertTrue(app.tree().contains("春游通知") && app.tree().contains("好习惯养成记"));
        // Switching child reloads the home page; the second child has 0 points because only the
        // first student was praised.
        app.click("text_child_name").clickText("林小风");
        assertEquals("林小风", app.text("text_child_name"));
        assertEquals("0", app.text("text_score"));
    }

    @Test
    public void leaveClass() {
        teacher("13900013003", "王小明");
        // The child's page offers leaving the class, and the leave is confirmed in the dialog.
        AppDriver app = parent("13800013003", 1).click("text_child_name").click("card_commit_1").clickText("确定");
        assertTrue(app.view("item_child_add").isShown());
        // With no child left, firstPage returns null and the add-child entry is shown.
        assertNull(app.api("/api/app/parentStu/firstPage", "{}"));
    }

    @Test
    public void classroomPerformance() {
        teacher("13900013004", "赵小雨");
        // ll_child_score opens the student's file page, which shows the teacher's praise.
        AppDriver app = parent("13800013004", 1).click("ll_child_score");
        app.at(StuFileParActivity.class);
        assertEquals("诚实守信", app.text("text_comment_desc"));
        app.click("text_stu_file_data").at(WebViewActivity.class);
    }

    @Test
    public void commentCard() {
        teacher("13900013011", "孙小美");
        AppDriver app = parent("13800013011", 1).click("home_mine_rb").click("rl_1"); // away from the home, as while scanning
        MessageEntity scanned = new MessageEntity(MessageEnum.ACTIVATE_COMMENT_CARD);
        ActivateInfo card = new ActivateInfo();
        card.setId(31000011L); // 2nd digit 1: a 品格 card
        scanned.setObj(card);
        // A sticky post is kept for a subscriber that registers later, so the home page gets it
        // when it becomes active again after back().
        EventBus.getDefault().postSticky(scanned); // what the scanner posts for a comment card
        app.back().clickText("礼貌待人");
        assertEquals("点评成功", app.lastToast());
        // The score goes from the 1 point of the teacher's praise to 3 after the card review.
        assertEquals(3, app.api("/api/app/parentStu/firstPage", "{}").getAsJsonObject().get("score").getAsInt());
    }

    @Test
    public void parentMine() {
        teacher("13900013012", "钱小多");
        AppDriver app = parent("13800013012", 1).click("home_mine_rb");
        assertEquals("共1个孩子", app.text("func_tv_1"));
        // rl_func_1 lists the children, and picking the only one returns here.
        app.click("rl_func_1").clickText("钱小多").back();
        app.click("rl_1").at(ActiveAllActivity.class);
        app.back().click("iv_setting").at(SettingActivity.class);
        app.back().click("rl_2").at(WebViewActivity.class);
        app.back().click("rl_4").at(AboutActivity.class);
        // For a parent, text_change leads to the school-code page.
        app.back().click("text_change").at(InfoSchoolCodeActivity.class);
    }

    @Test
    public void recordTask() throws IOException {
        teacher("13900013006", "周小舟");
        AppDriver app = parent("13800013006", 1).click("home_message_rb").clickText("亲子共读").click("text_commit");
        app.at(SendAccompanyActivity.class);
        // text_right accepts the default time; text_age then opens the date picker for the birth
        // date.
        app.type("edit_address", "市图书馆").click("text_time").click("text_right").click("text_age");
        NumberPicker year = (NumberPicker) ((ViewGroup) app.view("date_picker")).getChildAt(0);
        // Moving the year column back 7 years is what makes the saved age "7 岁".
        year.setValue(year.getValue() - 7);
        app.click("text_right").type("edit_parent", "妈妈").type("edit_content", "一起读了三本绘本");
        // A 4-star rating is saved as a score of 40, as asserted below.
        rate(app.view("rb_score"), 4);
        pickPhoto(app, "ll_img");
        // The sleep leaves time for the upload and the submit to finish before the home page is
        // checked.
        app.click("text_commit").sleep(1000).at(ParentActivity.class);
        assertEquals("已点亮  1  张卡片", app.text("text_card_2"));
        // Status 1 lists the lit tasks; the one just recorded is first.
        JsonObject lit = tasks(app, 1).get(0).getAsJsonObject();
        assertEquals("亲子共读", lit.get("taskName").getAsString());
        JsonObject record = app.api("/api/app/parentChildTask/findById", "{\"id\":" + lit.get("detailId") + "}").getAsJsonObject();
        assertEquals("7 岁", record.get("old").getAsString());
        assertEquals(40, record.get("score").getAsInt());
        // The photo was uploaded, so its saved URL points at the test server.
        assertTrue(record.getAsJsonArray("picture").get(0).getAsString().startsWith(AppDriver.server().baseUrl()));
    }

    @Test
    public void deleteTaskCard() {
        teacher("13900013007", "吴小桐");
        AppDriver app = parent("13800013007", 1);
        // task stays 0 if no task with that name is found.
        long task = 0;
        for (JsonElement e : tasks(app, 0)) {
            if (e.getAsJsonObject().get("taskName").getAsString().equals("亲子绘画")) task = e.getAsJsonObject().get("id").getAsLong();
        }
        // The record is submitted straight through the API, with finishDate as epoch milliseconds
        // in a string and a score of 50.
        app.api("/api/app/parentChildTask/submitTask", "{\"taskId\":" + task + ",\"stuId\":" + students.get(0).getAsJsonObject().get("id")
                + ",\"finishDate\":\"" + System.currentTimeMillis() + "\",\"old\":\"8 岁\",\"address\":\"家里\",\"companion\":\"爸爸\",\"content\":\"画了一家人\",\"score\":50}");
        app.click("home_message_rb").click("text_card_2").clickText("亲子绘画").at(AccompanyDetailActivity.class);
        assertEquals("家里", app.text("edit_address"));
        app.click("text_commit").clickText("删除").at(ParentActivity.class);
        assertEquals("删除成功", app.lastToast());
        // After the delete, the list of lit tasks is empty again.
        assertEquals(0, tasks(app, 1).size());
    }

    @Test
    public void activitySignUp() throws Exception {
        teacher("13900013008", "郑小杰");
        AppDriver app = parent("13800013008", 1).click("home_message_rb").click("text_all").clickText("小小科学家");
        WebViewActivity page = app.at(WebViewActivity.class);
        // The page's HTML is fetched from its URL, and the non-greedy match picks the first object
        // literal assigned to DATA, which is what the page passes to the bridge.
        String html = new String(new URL(page.getIntent().getStringExtra("url")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher data = Pattern.compile("var DATA = (\\{.*?\\});").matcher(html);
        assertTrue(data.find());
        // The app's web view wrapper holds a platform WebView, whose shadow keeps the registered
        // JavaScript interfaces.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) app.view("x5_webView")).getView();
        Object bridge = shadowOf(web).getJavascriptInterface("PGAndroid"); // the page's 我要报名 calls it
        // The method is reached by reflection and made accessible, because the bridge object's
        // class is internal to the app.
        Method register = bridge.getClass().getMethod("activityRegistration", String.class);
        register.setAccessible(true);
        // The link is resolved against the page URL, so it points to /activity-rules on the same
        // host.
        String link = new URL(new URL(page.getIntent().getStringExtra("url")), "/activity-rules").toString();
        // The navigation is made by calling shouldOverrideUrlLoading directly, so the page is left
        // at this link before sign-up.
        web.getWebViewClient().shouldOverrideUrlLoading(web, link); // the user follows a link on the page first
        register.invoke(bridge, data.group(1));
        app.settle().at(ActiveApplyActivity.class);
        app.type("edit_1", "郑小杰").type("edit_2", "一年级").type("edit_3", "1班").type("edit_4", "成都").type("edit_5", "阳光实验小学")
                .type("edit_6", "13800013008").type("edit_8", "会跳舞的葡萄干").click("text_commit");
        // The first submit leaves edit_9 empty, and the form refuses it with this toast.
        assertEquals("活动类型不能为空", app.lastToast());
        // edit_9 opens a list of choices, and one group is picked from it.
        app.click("edit_9").clickText("低年级组");
        pickPhoto(app, "ll_img");
        app.click("text_commit").sleep(1000).at(WebViewActivity.class);
        assertEquals("操作成功", app.lastToast());
        assertEquals(link, shadowOf(web).getLastLoadedUrl()); // the page as it was left, not loaded again
        app.back().back().click("home_mine_rb").click("rl_1").at(ActiveAllActivity.class);
        // Only the activity signed up for appears in the list.
        assertTrue(app.tree().contains("小小科学家") && !app.tree().contains("家庭运动会"));
    }

    @Test
    public void parentCourses() {
        teacher("13900013009", "冯小乐");
        AppDriver app = parent("13800013009", 1);
        AppDriver.grantStorage();
        // The video list is looked up by the lecture's id, and each video is registered with the
        // shadow player.
        for (JsonElement e : app.api("/api/app/parentLectureApp/videoList", "{\"searchModel\":{\"bindId\":" + lecture(app, "读懂孩子的情绪").get("id") + "}}")
                .getAsJsonObject().getAsJsonArray("list")) {
            String url = e.getAsJsonObject().get("fileUrl").getAsString(); // the stand-in serves it; the shadow player just plays it
            // Duration is the remark in seconds times 1000; for example, a remark of "2" gives
            // 2000 ms, after which the shadow player reports the video as finished.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000 * Integer.parseInt(e.getAsJsonObject().get("remark").getAsString()), 0));
        }
        app.click("text_all_course").at(CourseParentNewActivity.class);
        app.clickText("读懂孩子的情绪").at(CourseListNewActivity.class);
        app.clickText("情绪疏导").clickText("情绪疏导（第1讲）").at(CourseDetailActivity.class);
        assertEquals("情绪疏导（第1讲）", app.text("text_title_1"));
        // Four seconds of clock let the first lesson end so that playback moves on.
        app.sleep(4000);
        assertEquals("情绪疏导（第2讲）", app.text("text_title_1")); // played on to the next lesson
        app.back().click("text_5").at(CourseHistoryListActivity.class);
        app.clickText("读懂孩子的情绪").at(CourseHistoryDetailActivity.class);
        assertEquals("情绪疏导（第2讲）", app.text("text_title_1")); // where the history left off
        // The lecture's viewCount rises to 1 after watching.
        assertEquals(1, lecture(app, "读懂孩子的情绪").get("viewCount").getAsInt());
    }

    @Test
    public void selfEvaluation() throws IOException {
        teacher("13900013010", "褚小薇");
        AppDriver app = parent("13800013010", 1).click("item_child_self_evaluation");
        app.at(SelfEvaluationActivity.class);
        RecyclerView groups = (RecyclerView) app.view("recyclerView");
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            // Scrolling to the group makes sure its holder exists, and settle() lays it out before
            // it is looked up.
            groups.scrollToPosition(i);
            app.settle();
            RecyclerView items = groups.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.recy_list);
            // Every star bar among the inner list's laid-out children is given 5 stars.
            for (int j = 0; j < items.getChildCount(); j++) rate(items.getChildAt(j).findViewById(R.id.rb_score), 5);
        }
        String text = "这学期我学会了整理自己的书包，每天按时完成作业，上课认真听讲，积极举手发言。"
                + "我还参加了学校的合唱团，和同学们一起练习唱歌，在六一儿童节的演出中得到了老师的表扬。下学期我要多读课外书，坚持锻炼身体。";
        app.click("text_commit").at(SendSelfEvaluationActivity.class);
        app.type("edit_content", text).back().click("text_commit"); // leaves, then comes back to the draft
        assertEquals(text, app.text("edit_content"));
        pickPhoto(app, "ll_img");
        app.click("text_commit_2").sleep(1000).at(ParentActivity.class);
        // Once the evaluation is sent, the growthDoc sclist comes back empty.
        assertTrue(app.api("/api/app/growthDoc/sclist", "{}").getAsJsonArray().isEmpty());
        assertFalse(app.tree().contains("邀请填写学生自我评价"));
    }

    /** A teacher (tel) makes a class of these students (parents join without approval), praises the first and sends its parents a notice. */
    private AppDriver teacher(String tel, String... names) {
        AppDriver t = AppDriver.start().loginTeacher(tel);
        // Fills students, which parent() and the tests read.
        students = NoticeJobsTest.classWithStudents(t, names);
        JsonObject first = students.get(0).getAsJsonObject();
        NoticeJobsTest.comment(t, first);
        // The notice goes to the first student only, with receipts asked for.
        t.api("/api/message/notice/teacher/send", "{\"title\":\"春游通知\",\"content\":\"周五春游，请准备午餐。\",\"receiptFlag\":2,"
                + "\"classStudents\":[{\"classId\":" + first.get("classId") + ",\"stuId\":" + first.get("id") + "}]}");
        return t;
    }

    /** The parent (tel) of the first `own` students of teacher()'s class; ends on the parent's home, reloaded. */
    private AppDriver parent(String tel, int own) {
        UserInfoManager.save(null); // the teacher logs out
        AppDriver app = AppDriver.start().loginParent(tel);
        // The class's geziNo is looked up by the class id held in the first student's row.
        String gezi = app.api("/api/app/classConfig/findClassByIdAndGeZi", "{\"clazzId\":" + students.get(0).getAsJsonObject().get("classId") + "}")
                .getAsJsonObject().get("geziNo").getAsString();
        // own must not exceed the number of students, or students.get throws.
        for (int i = 0; i < own; i++) {
            JsonObject st = students.get(i).getAsJsonObject();
            app.api("/api/app/parentStu/joinClassByGeZiAndStu", "{\"geziNo\":\"" + gezi + "\",\"username\":" + st.get("username")
                    + ",\"stuId\":" + st.get("id") + "}");
        }
        // Switching away and back reloads the home page with the children just joined.
        return app.click("home_mine_rb").click("home_main_rb");
    }

    /**
     * Status 0 gives tasks still open and 1 gives lit ones, as the tests use them; the child is
     * the current one held in UserInfoManager.
     */
    private static JsonArray tasks(AppDriver app, int status) {
        return app.api("/api/app/parentChildTask/list", "{\"searchModel\":{\"id\":" + UserInfoManager.get().getChildId() + ",\"status\":" + status + "}}")
                .getAsJsonObject().getAsJsonArray("list");
    }

    private static JsonObject lecture(AppDriver app, String name) {
        // This is a linear search by name; if no lecture matches, an AssertionError carrying the
        // name is thrown.
        for (JsonElement e : app.api("/api/app/parentLectureApp/findByStu", "{}").getAsJsonObject().getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("lectureName").getAsString().equals(name)) return e.getAsJsonObject();
        }
        throw new AssertionError(name);
    }

    /** A tap on the star rating bar at its `stars`-th star. */
    private static void rate(View bar, int stars) {
        // x is the centre of the chosen star: width × (stars − 0.5) / 5, so a bar 500 wide at 4
        // stars is tapped at 350. Only ACTION_UP is sent, at y = 1.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() * (stars - 0.5f) / 5, 1, 0));
    }

    /** Puts a photo in the Pictures folder, opens the picker with the view and picks it. */
    private static void pickPhoto(AppDriver app, String opener) throws IOException {
        AppDriver.photo("family.png");
        // list/0 picks the first photo in the picker and button1 confirms it.
        app.click(opener).click("list/0").click("button1");
    }
}
