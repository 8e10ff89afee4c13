// Backend stand-in: grouping schemes and groups of a class (classteam), and the rewards shop (redeem).
package server;

import static server.Router.arr;
import static server.Router.fail;
import static server.Router.num;
import static server.Router.page;
import static server.Router.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Serves the grouping-scheme and reward-shop endpoints straight from the in-memory State. Most
 * routes first resolve their class, scheme, group or item through the clazz, category, team and
 * item lookups, which refuse callers who don't teach the class or, for changes, didn't create the
 * scheme or own the item. The routes then read or change State's maps in place. Group scores are
 * summed from State.reviews on every request rather than stored.
 */
final class Groups {

    private Groups() {
    }

    static void routes(Router r, State s) {
        String team = "/api/app/classteam/";
        r.post(team + "categoryList", (b, me) -> {
            State.Clazz c = clazz(s, me, b);
            Set<Long> users = new HashSet<>();
            List<Object> infos = new ArrayList<>();
            for (State.Category cat : s.categories.values()) {
                users.add(cat.creatorId);
                if (cat.classId != c.id) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", cat.id);
                m.put("name", cat.name);
                m.put("creatorId", cat.creatorId);
                m.put("username", name(s, cat.creatorId));
                long members = 0, score = 0;
                for (State.Team t : teamsOf(s, cat.id)) {
                    members += t.studentIds.size();
                    score += score(s, t);
                }
                m.put("memberNum", members);
                m.put("score", score);
                infos.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("classTeamUsedUsers", users.size());
            m.put("categoryInfos", infos);
            return m;
        });
        // order 1 creation time, 2 first letter of the name, 3 score (highest first).
        r.post(team + "teamList", (b, me) -> {
            List<State.Team> teams = teamsOf(s, category(s, me, b, false).id);
            long order = num(b, "order");
            Collator letters = Collator.getInstance(Locale.CHINA);
            if (order == 2) teams.sort((x, y) -> letters.compare(x.name, y.name));
            if (order == 3) teams.sort(Comparator.comparingLong(t -> -score(s, t)));
            List<Object> out = new ArrayList<>();
            for (State.Team t : teams) out.add(group(s, t));
            return out;
        });
        r.post(team + "studentList", (b, me) -> {
            State.Clazz c = clazz(s, me, b);
            List<Object> out = new ArrayList<>();
            for (State.Student st : s.studentsOf(c.id)) {
                if (teamOf(s, num(b, "categoryId"), st.id) == null) out.add(student(st, null));
            }
            return out;
        });
        // teamId 0: every student of the class with their group in the scheme; else the group's members.
        r.post(team + "teamStudent", (b, me) -> {
            State.Category cat = category(s, me, b, false);
            long teamId = num(b, "teamId");
            List<Object> out = new ArrayList<>();
            for (State.Student st : s.studentsOf(cat.classId)) {
                State.Team t = teamOf(s, cat.id, st.id);
                if (teamId == 0 || t != null && t.id == teamId) out.add(student(st, t));
            }
            return out;
        });
        r.post(team + "addTeam", (b, me) -> {
            State.Category cat;
            if (num(b, "categoryId") == 0) {
                State.Clazz c = clazz(s, me, b);
                int mine = 0;
                for (State.Category x : s.categories.values()) {
                    if (x.classId == c.id && x.creatorId == me.userId) mine++;
                }
                if (mine >= 3) throw fail("最多可创建三个分组方案");
                cat = new State.Category();
                cat.name = name(str(b, "categoryName"), "分组方案名称");
                cat.id = s.id();
                cat.classId = c.id;
                cat.creatorId = me.userId;
                s.categories.put(cat.id, cat);
            } else {
                cat = category(s, me, b, true);
            }
            State.Team t = new State.Team();
            t.name = name(str(b, "teamName"), "小组名称");
            t.id = s.id();
            t.categoryId = cat.id;
            t.icon = str(b, "teamIcon");
            t.creatorId = me.userId;
            t.createdAt = State.now();
            s.teams.put(t.id, t);
            join(s, t, cat.classId, arr(b, "studentIds"));
            return group(s, t);
        });
        // Students added here leave the group they were in within the same scheme.
        r.post(team + "modifyMemeber", (b, me) -> {
            State.Team t = team(s, me, b);
            for (JsonElement id : arr(b, "removeStudentIds")) t.studentIds.remove(id.getAsLong());
            join(s, t, s.categories.get(t.categoryId).classId, arr(b, "addStudentIds"));
            return null;
        });
        r.post(team + "categoryName", (b, me) -> {
            category(s, me, b, true).name = name(str(b, "categoryName"), "分组方案名称");
            return null;
        });
        r.post(team + "teamName", (b, me) -> {
            team(s, me, b).name = name(str(b, "teamName"), "小组名称");
            return null;
        });
        r.post(team + "removeTeam", (b, me) -> {
            s.teams.remove(team(s, me, b).id);
            return null;
        });
        // The code comes from /api/message/sms/classteam/removeCategory (Account), sent to my phone.
        r.post(team + "removeCategory", (b, me) -> {
            State.Category cat = category(s, me, b, true);
            s.checkCode(me.tel, "removeCategory", str(b, "verifyCode"));
            s.teams.values().removeIf(t -> t.categoryId == cat.id);
            s.categories.remove(cat.id);
            return null;
        });

        String redeem = "/api/app/redeem/";
        // A teacher's own reward items, in creation order.
        r.post(redeem + "redeemItemList", (b, me) -> {
            List<Object> out = new ArrayList<>();
            for (State.RedeemItem it : s.redeemItems.values()) {
                if (it.ownerId != me.userId) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", it.id);
                m.put("redeemName", it.redeemName);
                m.put("redeemScore", it.redeemScore);
                out.add(m);
            }
            return page(out, b);
        });
        // Without an id it creates an item; returns the item id as a number.
        r.post(redeem + "redeemItemManage", (b, me) -> {
            String name = name(str(b, "redeemName"), "奖励项名称");
            long score = num(b, "redeemScore");
            if (score <= 0 || score > 999) throw fail("奖励项分值需大于 0");
            State.RedeemItem it;
            if (num(b, "id") == 0) {
                it = new State.RedeemItem();
                it.id = s.id();
                it.ownerId = me.userId;
                s.redeemItems.put(it.id, it);
            } else {
                it = item(s, me, num(b, "id"));
            }
            it.redeemName = name;
            it.redeemScore = (int) score;
            return it.id;
        });
        r.post(redeem + "redeemItemDelete", (b, me) -> {
            for (JsonElement id : arr(b, "ids")) s.redeemItems.remove(item(s, me, num(id.getAsJsonObject(), "id")).id);
            return null;
        });
        // One record per student; refused as a whole when a student lacks the points.
        r.post(redeem + "redeemDeduct", (b, me) -> {
            State.Clazz c = clazz(s, me, b);
            State.RedeemItem it = item(s, me, num(b, "itemId"));
            JsonArray ids = arr(b, "ids");
            if (ids.size() == 0) throw fail("请选择学生");
            List<State.Student> stus = new ArrayList<>();
            for (JsonElement id : ids) {
                State.Student st = s.students.get(id.getAsLong());
                if (st == null || st.classId != c.id) throw fail("学生不存在");
                if (st.score < it.redeemScore) throw fail(st.username + "积分不足，无法兑换");
                stus.add(st);
            }
            long last = 0;
            for (State.Student st : stus) {
                st.score -= it.redeemScore;
                State.Redemption rd = new State.Redemption();
                rd.id = last = s.id();
                rd.classId = c.id;
                rd.itemId = it.id;
                rd.itemName = it.redeemName;
                rd.itemScore = it.redeemScore;
                rd.stuId = st.id;
                rd.stuName = st.username;
                rd.createdAtSec = System.currentTimeMillis() / 1000;
                s.redemptions.put(rd.id, rd);
            }
            return last;
        });
        // The class's records, newest first.
        r.post(redeem + "redeemRecord", (b, me) -> {
            JsonElement model = b.get("searchModel");
            State.Clazz c = clazz(s, me, model != null && model.isJsonObject() ? model.getAsJsonObject() : new JsonObject());
            List<Object> out = new ArrayList<>();
            for (State.Redemption rd : s.redemptions.values()) {
                if (rd.classId != c.id) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", rd.id);
                m.put("itemId", rd.itemId);
                m.put("itemName", rd.itemName);
                m.put("itemScore", String.valueOf(rd.itemScore));
                m.put("stuId", rd.stuId);
                m.put("stuName", rd.stuName);
                m.put("createDate", String.valueOf(rd.createdAtSec));
                m.put("status", rd.status);
                m.put("revokeDate", rd.revokeDate);
                out.add(0, m);
            }
            return page(out, b);
        });
        // Gives the points back; only within 72 hours and once.
        r.post(redeem + "redeemRevoke", (b, me) -> {
            State.Redemption rd = s.redemptions.get(num(b, "id"));
            State.Clazz c = rd == null ? null : s.classes.get(rd.classId);
            if (c == null || !c.teacherIds.contains(me.userId)) throw fail("兑换记录不存在");
            if (!"0".equals(rd.status)) throw fail("该记录已撤回");
            if (rd.createdAtSec + 72 * 3600 < System.currentTimeMillis() / 1000) throw fail("超过72小时，无法撤回");
            rd.status = "1";
            rd.revokeDate = System.currentTimeMillis();
            State.Student st = s.students.get(rd.stuId);
            if (st != null) st.score += rd.itemScore;
            return null;
        });
    }

    /** The class named by classId, when I teach in it. */
    private static State.Clazz clazz(State s, State.User me, JsonObject b) {
        return clazz(s, me, num(b, "classId"));
    }

    private static State.Clazz clazz(State s, State.User me, long classId) {
        State.Clazz c = s.classes.get(classId);
        if (c == null || !c.teacherIds.contains(me.userId)) throw fail("班级不存在");
        return c;
    }

    /** The scheme named by categoryId in a class I teach; own: only its creator may change it. */
    private static State.Category category(State s, State.User me, JsonObject b, boolean own) {
        return category(s, me, num(b, "categoryId"), own);
    }

    private static State.Category category(State s, State.User me, long categoryId, boolean own) {
        State.Category cat = s.categories.get(categoryId);
        if (cat == null) throw fail("分组方案不存在");
        clazz(s, me, cat.classId);
        if (own && cat.creatorId != me.userId) throw fail("只有分组方案的创建者可以修改");
        return cat;
    }

    private static State.Team team(State s, State.User me, JsonObject b) {
        State.Team t = s.teams.get(num(b, "teamId"));
        if (t == null) throw fail("小组不存在");
        category(s, me, t.categoryId, true);
        return t;
    }

    private static State.RedeemItem item(State s, State.User me, long id) {
        State.RedeemItem it = s.redeemItems.get(id);
        if (it == null || it.ownerId != me.userId) throw fail("奖励项不存在");
        return it;
    }

    /** The scheme's groups; members no longer in the class are dropped on the way. */
    private static List<State.Team> teamsOf(State s, long categoryId) {
        List<State.Team> out = new ArrayList<>();
        for (State.Team t : s.teams.values()) {
            if (t.categoryId != categoryId) continue;
            t.studentIds.removeIf(id -> !s.students.containsKey(id));
            out.add(t);
        }
        return out;
    }

    private static State.Team teamOf(State s, long categoryId, long studentId) {
        for (State.Team t : teamsOf(s, categoryId)) if (t.studentIds.contains(studentId)) return t;
        return null;
    }

    /** Puts the class's students with these ids into the group, out of any other group of its scheme. */
    private static void join(State s, State.Team t, long classId, JsonArray ids) {
        for (JsonElement e : ids) {
            State.Student st = s.students.get(e.getAsLong());
            if (st == null || st.classId != classId) throw fail("学生不存在");
            State.Team old = teamOf(s, t.categoryId, st.id);
            if (old != null) old.studentIds.remove(st.id);
            t.studentIds.add(st.id);
        }
    }

    /** The points the group earned: comments given to it, or to its members within its scheme. */
    private static long score(State s, State.Team t) {
        long sum = 0;
        for (State.Review rv : s.reviews) {
            if (rv.teamId == t.id || rv.teamId == 0 && rv.categoryId == t.categoryId
                    && t.studentIds.contains(rv.studentId)) sum += rv.reviewScore;
        }
        return sum;
    }

    /** A group as GroupBean. */
    private static Map<String, Object> group(State s, State.Team t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("name", t.name);
        m.put("icon", t.icon);
        m.put("categoryId", t.categoryId);
        m.put("creatorId", t.creatorId);
        m.put("username", name(s, t.creatorId));
        m.put("memberNum", t.studentIds.size());
        m.put("score", score(s, t));
        return m;
    }

    /** A student as StudentBean, with the group (or none) of the scheme asked about. */
    private static Map<String, Object> student(State.Student st, State.Team t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", st.id);
        m.put("classId", st.classId);
        m.put("username", st.username);
        m.put("stuImage", st.stuImage);
        m.put("lastNameLetter", st.lastNameLetter);
        m.put("score", st.score);
        m.put("teamId", t == null ? 0 : t.id);
        m.put("teamName", t == null ? null : t.name);
        return m;
    }

    private static String name(State s, long userId) {
        State.User u = s.accounts.get(userId);
        return u == null ? null : u.username;
    }

    /** The trimmed name, 1 to 10 characters. */
    private static String name(String value, String what) {
        String v = value.trim();
        if (v.isEmpty()) throw fail(what + "不能为空");
        if (v.length() > 10) throw fail(what + "长度不能超过 10");
        return v;
    }

}
