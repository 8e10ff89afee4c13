/*
 * Drives the teacher's comment flows under Robolectric. These cover points for students, groups
 * and the whole class, text and photo comments, comment cards, resets, reports, the student record
 * page and the comment item list. Each test logs a teacher in and builds its own class through
 * classWith, which calls the server with app.api under the app's session, then opens it with open.
 * Results are checked mostly on the server: scores lists each student's score in class order, and
 * reviews reads this week's comments. scoreShown reads a tile on the class board.
 */
package com.cw.character.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cw.character.AppDriver;
import com.cw.character.ui.common.StuSearchActivity;
import com.cw.character.ui.teacher.ClassDetailActivity;
import com.cw.character.ui.teacher.ClassFileActivity;
import com.cw.character.ui.teacher.ClassFileDetailActivity;
import com.cw.character.ui.teacher.CommentDeleteActivity;
import com.cw.character.ui.teacher.CommentEditActivity;
import com.cw.character.ui.teacher.CommentImgActivity;
import com.cw.character.ui.teacher.CommentListActivity;
import com.cw.character.ui.teacher.StuFileActivity;
import com.cw.character.ui.teacher.StudentEditActivity;
import com.cw.character.utils.Intents;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The teacher's comments, scores and reports, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    @Test
    public void awardPoints() {
        AppDriver app = AppDriver.start().loginTeacher("13900004001");
        JsonObject c = classWith(app, "点评一班", "张三", "李四", "王五");
        // Tapping a student and then an item comments at once.
        open(app, "点评一班").clickText("张三").clickText("礼貌待人");
        assertEquals("点评成功", app.lastToast());
        // Multi-select: text_comment_multi, two students, then text_comment and the item.
        app.click("text_comment_multi").clickText("李四").clickText("王五").click("text_comment").clickText("诚实守信");
        // 全班 gives the whole class one item.
        app.clickText("全班").clickText("乐于助人");
        // text_right on a student allows several items, which text_commit sends together.
        app.clickText("王五").click("text_right").clickText("礼貌待人").clickText("乐于助人").click("text_commit");
        // 王五 received both of 张三's items and both of 李四's, so 5 is 3 + 2.
        assertEquals("[3, 2, 5]", scores(app, c));
        // Tile 0 is the whole class, so tile 3 is 王五.
        assertEquals("5", scoreShown(app, 3));
    }

    @Test
    public void textAndPhotoComment() throws Exception {
        AppDriver app = AppDriver.start().loginTeacher("13900004002");
        JsonObject c = classWith(app, "图文一班", "张三");
        File photo = AppDriver.photo("class.png");
        // text_left on the student's sheet opens the text-and-photo comment.
        open(app, "图文一班").clickText("张三").click("text_left").at(CommentImgActivity.class);
        // A phrase is picked, then the first album photo via list/0 and button1.
        app.clickText("希望继续保持").click("text_img").click("list/0").click("button1").at(CommentImgActivity.class);
        // The upload takes real time, so the test sleeps before checking the return to the class
        // page.
        app.click("text_commit").sleep(1000).at(ClassDetailActivity.class);
        app.view("text_title"); // 点评发送成功
        // Newest first, so index 0 is this comment.
        JsonObject review = reviews(app, c).get(0).getAsJsonObject();
        assertEquals("希望继续保持", review.get("reviewContent").getAsString());
        String picture = review.getAsJsonArray("reviewPictures").get(0).getAsString();
        assertTrue(picture.startsWith(AppDriver.server().baseUrl()));
        try (InputStream in = new URL(picture).openStream()) {
            // The served file has the album file's byte count.
            assertEquals(photo.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void findStudentAndComment() {
        AppDriver app = AppDriver.start().loginTeacher("13900004003");
        JsonObject c = classWith(app, "搜索一班", "张三", "李四");
        // edit_search on the class page opens the search screen.
        app.click("edit_search").at(StuSearchActivity.class);
        app.type("toolbar_search", "李").clickText("李四").clickText("礼貌待人");
        assertEquals("点评成功", app.lastToast());
        // No student matches 赵, so the empty view shows.
        app.type("toolbar_search", "赵");
        app.view("ll_empty");
        // Only 李四, second in class order, gained 2 from 礼貌待人.
        assertEquals("[0, 2]", scores(app, c));
    }

    @Test
    public void redeemCommentCard() {
        AppDriver app = AppDriver.start().loginTeacher("13900004004");
        JsonObject c = classWith(app, "卡片一班", "张三", "李四");
        // The search opens on the current activity, and settle lets it start.
        Intents.toStuSearch(app.current(), 13579L); // the card id the scanner read
        app.settle().at(StuSearchActivity.class);
        // card_hint marks that the search is in card mode.
        app.view("card_hint");
        app.type("toolbar_search", "张").clickText("张三");
        assertEquals("为张三激活点评", app.text("text_title"));
        app.clickText("按时午休");
        assertEquals("点评成功", app.lastToast());
        app.clickText("张三").clickText("坚持锻炼");
        // The second use of the same card is refused, so 张三 keeps only the first comment's 2.
        assertEquals("该点评卡已被激活", app.lastToast());
        assertEquals("[2, 0]", scores(app, c));
    }

    @Test
    public void commentGroups() {
        AppDriver app = AppDriver.start().loginTeacher("13900004005");
        JsonObject c = classWith(app, "小组一班", "张三", "李四", "王五", "赵六");
        // 红队 holds the first two students. Its reply's categoryId puts 蓝队, holding the third,
        // under the same 方案一, and 赵六 is in no group.
        JsonObject red = app.api("/api/app/classteam/addTeam", "{\"categoryName\":\"方案一\",\"teamName\":\"红队\",\"classId\":"
                + c.get("id") + ",\"studentIds\":[" + id(c, 0) + "," + id(c, 1) + "]}").getAsJsonObject();
        app.api("/api/app/classteam/addTeam", "{\"categoryId\":" + red.get("categoryId") + ",\"teamName\":\"蓝队\",\"classId\":"
                + c.get("id") + ",\"studentIds\":[" + id(c, 2) + "]}");
        open(app, "小组一班").clickText("小组");
        // Both groups get 礼貌待人, so each of the three members gains 2.
        app.click("text_comment_multi").clickText("红队").clickText("蓝队").click("text_comment").clickText("礼貌待人");
        assertEquals("点评成功", app.lastToast());
        app.clickText("红队").clickText("张三").click("text_right").clickText("诚实守信");
        // 赵六, in no group, stays at 0.
        assertEquals("[2, 3, 2, 0]", scores(app, c));
    }

    @Test
    public void resetScores() {
        AppDriver app = AppDriver.start().loginTeacher("13900004006");
        JsonObject c = classWith(app, "重置一班", "张三", "李四");
        // 5 and 4 points are given straight through the API.
        points(app, c, 0, 5);
        points(app, c, 1, 4);
        // iv_center2 leads to the score-reset list, where text_reset_score sets 张三 to 0.
        open(app, "重置一班").click("iv_menu").click("iv_center2").clickText("张三").click("text_reset_score").clickText("确定");
        assertEquals("[0, 4]", scores(app, c));
        // Tile 0 is the whole class, so tile 1 is 张三.
        assertEquals("0", scoreShown(app, 1));
        assertEquals(2, reviews(app, c).size()); // the records stay in the report
        // text_reset_score_minus takes a number of points off.
        app.click("iv_menu").click("iv_center2").clickText("李四").click("text_reset_score_minus");
        app.type("edit_score", "5").click("text_right");
        // 5 is more than 李四's 4, so the hint refuses it and the score holds.
        assertEquals("李四的分数不足5分，请重新输入", app.text("hint"));
        app.type("edit_score", "3").click("text_right");
        // Taking 3 off 4 leaves 1.
        assertEquals("[0, 1]", scores(app, c));
    }

    @Test
    public void classReport() {
        AppDriver app = AppDriver.start().loginTeacher("13900004007");
        JsonObject c = classWith(app, "报表一班", "张三", "李四", "王五");
        points(app, c, 0, 5);
        points(app, c, 1, 2);
        open(app, "报表一班").click("iv_menu").click("iv_center1").at(ClassFileActivity.class);
        // The total is 5 + 2 = 7. 王五 alone has no comment, hence 王五等1人.
        assertEquals("7", app.text("text_score"));
        assertEquals("王五等1人", app.text("text_uncomment"));
        app.click("toolbar_right").clickText("按日查看");
        assertEquals("7", app.text("text_score"));
        // The custom range is committed after text_end, and the title shows today at both ends.
        app.click("toolbar_right").clickText("自定义时间").click("text_end").click("text_commit").at(ClassFileActivity.class);
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        assertEquals(today + "-" + today, app.text("text_title"));
        // text_left opens the ranking, where 张三 leads with 5分.
        app.click("text_left").at(ClassFileDetailActivity.class);
        assertEquals("张三", app.text("text_content"));
        assertEquals("5分", app.text("text_count"));
        app.recreate(); // the restored pages keep their ranking
        assertEquals("张三", app.text("text_content"));
        // The 未点评学生榜 tab also survives recreate. 王五's final 1 shows what 诚实守信 added.
        app.clickText("未点评学生榜").recreate().clickText("王五").clickText("诚实守信");
        assertEquals("点评成功", app.lastToast());
        assertEquals("[5, 2, 1]", scores(app, c));
    }

    @Test
    public void studentRecord() {
        AppDriver app = AppDriver.start().loginTeacher("13900004008");
        classWith(app, "档案一班", "张三");
        open(app, "档案一班").clickText("张三").clickText("礼貌待人");
        // A second tap on 张三 opens the sheet again, and text_left writes a text-only comment.
        app.clickText("张三").click("text_left").type("edit_comment", "主动帮助同学").click("text_commit");
        app.at(ClassDetailActivity.class);
        app.clickText("查看点评").at(StuFileActivity.class);
        // The score 2 matches 礼貌待人 alone, so the text comment added no points.
        assertEquals("2", app.text("text_score"));
        assertEquals("1条", app.text("text_comment_num"));
        app.view("text_content");
        assertEquals("主动帮助同学", app.text("text_content"));
        app.click("toolbar_right").clickText("按月查看");
        // The month view gives the same total.
        assertEquals("2", app.text("text_score"));
    }

    @Test
    public void editOrDeleteStudent() throws Exception {
        AppDriver app = AppDriver.start().loginTeacher("13900004009");
        JsonObject c = classWith(app, "学生一班", "张三", "李四");
        // text_file opens the student-data page, whose buttons are reached through webClick.
        open(app, "学生一班").clickText("张三").click("text_file");
        app.webClick("编辑学生").at(StudentEditActivity.class); // the student-data page's button
        app.type("edit_class_name", "张小三").click("text_commit");
        assertEquals("编辑成功", app.lastToast());
        assertTrue(app.tree().contains("page h2 \"张小三\"")); // the page, loaded again, shows the new name
        // text_commit_1 then 删除 removes the student.
        app.webClick("编辑学生").click("text_commit_1").clickText("删除");
        JsonArray left = app.api("/api/app/classConfig/findStuAndScoreList", "{\"classId\":" + c.get("id") + "}")
                .getAsJsonObject().getAsJsonArray("stuInfoList");
        // Only 李四 remains.
        assertEquals(1, left.size());
        assertEquals("李四", left.get(0).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void manageCommentItems() {
        AppDriver app = AppDriver.start().loginTeacher("13900004010");
        classWith(app, "项目一班", "张三");
        open(app, "项目一班").click("iv_menu").click("rl_edit_comment").at(CommentListActivity.class);
        app.clickText("添加").at(CommentEditActivity.class);
        app.type("edit_class_name", "爱护花草").clickText("3").click("text_commit");
        // Committing without a character picked is refused.
        assertEquals("请选择品格", app.lastToast());
        app.click("iv_img");
        // iv_img opens the icon list, the third row is picked and toolbar_right confirms.
        item(app, "recy_icon", 2).click("toolbar_right");
        app.click("text_chars").clickText("勤劳").clickText("智慧").click("text_commit").click("text_commit");
        app.at(CommentListActivity.class);
        // The list is ascending, so the item just added is last.
        JsonObject added = items(app).get(items(app).size() - 1).getAsJsonObject();
        assertEquals("爱护花草", added.get("reviewName").getAsString());
        assertEquals(3, added.get("reviewScore").getAsInt());
        assertTrue(added.get("image").getAsString().endsWith("4028.png"));
        app.clickText("删除").at(CommentDeleteActivity.class);
        ((RecyclerView) app.view("recy_comment_multi")).scrollToPosition(4);
        // settle lets the scroll lay out the rows before the tap.
        app.settle().clickText("爱护花草").click("text_commit").clickText("确定");
        assertEquals("删除成功", app.lastToast());
        assertEquals(4, items(app).size());
    }

    /** Opens the class from the teacher's home (switching tabs reloads the class list). */
    static AppDriver open(AppDriver app, String className) {
        // home_square_rb then home_main_rb reloads the class list before the tap by name.
        app.click("home_square_rb").click("home_main_rb").clickText(className);
        app.at(ClassDetailActivity.class);
        return app;
    }

    /** Preconditions: a class of mine with these students; returns it with its stuInfoList. */
    static JsonObject classWith(AppDriver app, String name, String... students) {
        // Same setup as ClassJobsTest.newClass, with the first section and grade, but through the
        // app's session.
        long section = app.api("/api/app/classConfig/findSchoolSection", "{}").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        long grade = app.api("/api/app/classConfig/findGradeBySchoolSectionId", "{\"schoolSectionId\":" + section + "}")
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        JsonObject c = app.api("/api/app/classConfig/createClass", "{\"className\":\"" + name + "\",\"sectionId\":" + section
                + ",\"gradeId\":" + grade + "}").getAsJsonObject();
        JsonArray names = new JsonArray();
        for (String s : students) {
            JsonObject o = new JsonObject();
            o.addProperty("username", s);
            names.add(o);
        }
        app.api("/api/app/student/addStudent", "{\"clazzId\":" + c.get("id") + ",\"studentNameDtoList\":" + names + "}");
        // The reply of findStuAndScoreList is returned, so stuInfoList holds the students in the
        // order that id() and scores() index.
        return app.api("/api/app/classConfig/findStuAndScoreList", "{\"classId\":" + c.get("id") + "}").getAsJsonObject();
    }

    private static long id(JsonObject c, int i) {
        // i counts students in stuInfoList order, which is the order they were added.
        return c.getAsJsonArray("stuInfoList").get(i).getAsJsonObject().get("id").getAsLong();
    }

    /** Precondition: the i-th student gets these points with one comment. */
    private static void points(AppDriver app, JsonObject c, int i, int points) {
        // The first type-1 item is used, with the points given in the request.
        JsonElement item = app.api("/api/app/review/v2/findReviewItemListByUserId", "{\"type\":1}").getAsJsonArray().get(0);
        app.api("/api/app/review/reviewStu", "{\"reviewItemList\":[{\"reviewItemId\":" + item.getAsJsonObject().get("id")
                + ",\"reviewScore\":" + points + "}],\"stuIds\":[{\"id\":" + id(c, i) + "}]}");
    }

    /** The students' scores the server now keeps, in class order. */
    private static String scores(AppDriver app, JsonObject c) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : app.api("/api/app/classConfig/findStuAndScoreList", "{\"classId\":" + c.get("id") + "}")
                .getAsJsonObject().getAsJsonArray("stuInfoList")) {
            // "[" comes before the first score and ", " before each later one. With no students
            // the result is just "]".
            b.append(b.length() == 0 ? "[" : ", ").append(e.getAsJsonObject().get("score").getAsInt());
        }
        return b.append("]").toString();
    }

    /** The score the class board shows on its i-th tile (0 is the whole class). */
    private static String scoreShown(AppDriver app, int i) {
        RecyclerView list = (RecyclerView) app.view("recy_stu_list");
        // getChildAt counts laid-out rows, so tile i must be on screen.
        return ((android.widget.TextView) list.getChildAt(i).findViewById(com.cw.character.R.id.text_score)).getText().toString();
    }

    /** This week's comments of the class, newest first. */
    private static JsonArray reviews(AppDriver app, JsonObject c) {
        // The first page of ten, limited by tag week.
        return app.api("/api/app/review/classReviewInfoByPage", "{\"pageNum\":1,\"pageSize\":10,\"searchModel\":{\"classId\":"
                + c.get("id") + ",\"tag\":\"week\"}}").getAsJsonObject().getAsJsonArray("list");
    }

    private static JsonArray items(AppDriver app) {
        // Ascending order, so the last entry is the one just added.
        return app.api("/api/app/review/cusItemListAsc", "{\"type\":1}").getAsJsonArray();
    }

    /** Taps the i-th row of the list with this id. */
    private static AppDriver item(AppDriver app, String idName, int i) {
        ((RecyclerView) app.view(idName)).findViewHolderForAdapterPosition(i).itemView.performClick();
        // findViewHolderForAdapterPosition gives null for a row not laid out, so row i must be
        // visible. settle then lets the click's effects run.
        return app.settle();
    }
}
