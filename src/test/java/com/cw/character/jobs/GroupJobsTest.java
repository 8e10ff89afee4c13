/*
 * Teacher-side tests of group schemes and points redemption. Each test builds a class with
 * CommentJobsTest.classWith, grants points through the review API where it needs them, drives the
 * screens by id and text, and then checks scores, teams and reward items through the server API.
 * The helpers read students by index from the class's stuInfoList, and score always fetches a
 * fresh list, so each check sees the server's current totals.
 */
package com.cw.character.jobs;

import static org.junit.Assert.assertEquals;

import com.cw.character.AppDriver;
import com.cw.character.ui.teacher.ClassDetailActivity;
import com.cw.character.ui.teacher.GroupInfoActivity;
import com.cw.character.ui.teacher.RewordEditActivity;
import com.cw.character.ui.teacher.RewordHistoryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    @Test
    public void manageGroups() {
        String tel = "13900001004";
        AppDriver app = AppDriver.start().loginTeacher(tel);
        JsonObject c = CommentJobsTest.classWith(app, "分组一班", "小明", "小红", "小刚");
        // A first scheme has to exist before any group can be added; the scheme here is named
        // 学习小组.
        CommentJobsTest.open(app, "分组一班").clickText("小组").click("text_add_upgroup").type("edit_1", "学习小组").click("text_right");
        // Naming the group and picking its members each end with toolbar_right.
        app.type("edit_group_name", "猛虎队").click("toolbar_right").clickText("小明").click("toolbar_right");
        app.clickText("+ 添加小组").type("edit_group_name", "飞鹰队").click("toolbar_right").clickText("小红").click("toolbar_right");
        app.at(ClassDetailActivity.class);
        assertEquals("猛虎队", app.text("text_group_name"));
        app.click("iv_sort").clickText("按小组首字母排序");
        // Sorting by first letter puts 飞鹰队 (fei) before 猛虎队 (meng).
        assertEquals("飞鹰队", app.text("text_group_name"));
        app.click("iv_edit").clickText("修改当前分组方案名称").type("edit_1", "合作小组").click("text_right");
        // The scheme label is compared after trimming its surrounding spaces.
        assertEquals("合作小组", app.text("ctv_group").trim());
        // A group's page (from its member dialog): rename, add a member, dissolve.
        app.clickText("猛虎队").click("text_group_info");
        app.at(GroupInfoActivity.class);
        app.click("rl_1").type("edit_group_name", "雄狮队").click("toolbar_right");
        app.click("rl_2").type("et_search", "刚").clickText("小刚").click("text_commit");
        assertEquals("雄狮队", app.text("tv_name"));
        // Two members: 小明 from creation plus 小刚 added on this page.
        assertEquals("2人", app.text("tv_num"));
        app.click("text_commit").clickText("删除");
        app.at(ClassDetailActivity.class);
        JsonObject scheme = app.api("/api/app/classteam/categoryList", "{\"classId\":" + c.get("id") + "}")
                .getAsJsonObject().getAsJsonArray("categoryInfos").get(0).getAsJsonObject();
        // After the dissolve, the first scheme holds only 飞鹰队, so the team list has one entry.
        assertEquals(1, app.api("/api/app/classteam/teamList", "{\"classId\":" + c.get("id") + ",\"categoryId\":"
                + scheme.get("id") + ",\"order\":1}").getAsJsonArray().size());
        // Clearing the scheme takes an SMS code.
        app.click("iv_edit").clickText("清除当前分组方案").click("code_2").type("code_1", "@sms:" + tel).click("text_login");
        app.at(ClassDetailActivity.class);
        // The add-scheme entry is back once no scheme remains.
        app.view("text_add_upgroup");
        assertEquals(0, app.api("/api/app/classteam/categoryList", "{\"classId\":" + c.get("id") + "}")
                .getAsJsonObject().getAsJsonArray("categoryInfos").size());
    }

    @Test
    public void redeemPoints() {
        AppDriver app = AppDriver.start().loginTeacher("13900001001");
        JsonObject c = CommentJobsTest.classWith(app, "兑换一班", "小明", "小红");
        // Starting scores: 小明 10, 小红 2.
        points(app, c, 0, 10);
        points(app, c, 1, 2);
        app.api("/api/app/redeem/redeemItemManage", "{\"redeemName\":\"免作业\",\"redeemScore\":5}");
        CommentJobsTest.open(app, "兑换一班").click("iv_menu").click("rl_rewords").clickText("小明").click("text_reword");
        app.clickText("免作业");
        assertEquals("兑换成功", app.lastToast());
        // 10 - 5 = 5 after 小明 redeems the 5-point item.
        assertEquals(5, score(app, c, 0));
        app.clickText("小红").click("text_reword").clickText("免作业"); // the selection was cleared
        assertEquals("积分不足，请选择其他奖励", app.lastToast());
        // 小红 has 2 < 5, so the redemption is refused and her score stays at 2.
        assertEquals(2, score(app, c, 1));
        // Sorted by score, a selection outlives visits to the reward items: the same student redeems.
        points(app, c, 1, 8); // 小红 10, 小明 5: 小红 comes first once the list reloads
        app.click("ctv_sort").clickText("按总分排序").clickText("小红").clickText("小明"); // 小红 off, 小明 on
        for (int i = 0; i < 2; i++) app.click("text_reword").click("text_file").back(); // the list reloads each time
        app.click("text_reword").clickText("免作业");
        // 小明 drops from 5 to 0, which proves the selection survived both reloads and did not move
        // to 小红, now first.
        assertEquals(0, score(app, c, 0));
    }

    @Test
    public void manageRewardItems() {
        AppDriver app = AppDriver.start().loginTeacher("13900001002");
        CommentJobsTest.classWith(app, "奖励一班", "小刚");
        CommentJobsTest.open(app, "奖励一班").click("iv_menu").click("rl_rewords").clickText("小刚").click("text_reword").click("text_file");
        app.at(RewordEditActivity.class);
        app.click("toolbar_right").type("edit_1", "小红花").type("edit_2", "0").click("text_right");
        // A score of 0 is rejected, so the item is only created on the second try, with 3.
        assertEquals("奖励项分值需大于 0", app.lastToast());
        app.type("edit_2", "3").click("text_right");
        assertEquals("创建成功", app.lastToast());
        app.click("iv_1").type("edit_1", "大红花").type("edit_2", "8").click("text_right");
        assertEquals("编辑成功", app.lastToast());
        assertEquals("大红花", items(app).get(0).getAsJsonObject().get("redeemName").getAsString());
        assertEquals(8, items(app).get(0).getAsJsonObject().get("redeemScore").getAsInt());
        app.click("iv_2").clickText("删除");
        assertEquals("删除成功", app.lastToast());
        assertEquals(0, items(app).size());
    }

    @Test
    public void revokeRedemption() {
        AppDriver app = AppDriver.start().loginTeacher("13900001003");
        JsonObject c = CommentJobsTest.classWith(app, "记录一班", "小刚");
        points(app, c, 0, 10);
        long item = app.api("/api/app/redeem/redeemItemManage", "{\"redeemName\":\"贴纸\",\"redeemScore\":3}").getAsLong();
        // The deduct lowers 小刚 from 10 to 7, and the history shows -3.
        app.api("/api/app/redeem/redeemDeduct", "{\"classId\":" + c.get("id") + ",\"itemId\":" + item
                + ",\"ids\":[" + student(c, 0).get("id") + "]}");
        CommentJobsTest.open(app, "记录一班").click("iv_menu").click("rl_rewords").click("toolbar_right");
        app.at(RewordHistoryActivity.class);
        assertEquals("-3", app.text("text_score"));
        app.click("text_func").clickText("撤回");
        assertEquals("撤回成功", app.lastToast());
        app.view("text_hint");
        // Revoking restores the full 10 points.
        assertEquals(10, score(app, c, 0));
    }

    private static JsonObject student(JsonObject c, int i) {
        return c.getAsJsonArray("stuInfoList").get(i).getAsJsonObject();
    }

    /** Preconditions: gives the i-th student of the class this many points with one comment. */
    private static void points(AppDriver app, JsonObject c, int i, int points) {
        // Uses the first review item of type 1, and only its id.
        JsonElement item = app.api("/api/app/review/v2/findReviewItemListByUserId", "{\"type\":1}").getAsJsonArray().get(0);
        app.api("/api/app/review/reviewStu", "{\"reviewItemList\":[{\"reviewItemId\":" + item.getAsJsonObject().get("id")
                + ",\"reviewScore\":" + points + "}],\"stuIds\":[{\"id\":" + student(c, i).get("id") + "}]}");
    }

    private static int score(AppDriver app, JsonObject c, int i) {
        JsonObject now = app.api("/api/app/classConfig/findStuAndScoreList", "{\"classId\":" + c.get("id") + "}").getAsJsonObject();
        return student(now, i).get("score").getAsInt();
    }

    private static JsonArray items(AppDriver app) {
        // Reads the first page of up to 30 reward items from the list field.
        return app.api("/api/app/redeem/redeemItemList", "{\"pageNum\":1,\"pageSize\":30}").getAsJsonObject().getAsJsonArray("list");
    }
}
