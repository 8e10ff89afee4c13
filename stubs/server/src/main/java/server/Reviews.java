// Backend stand-in: comment labels and items, comments (points) and the reports on them, student scores and edits.
package server;

import static server.Router.arr;
import static server.Router.fail;
import static server.Router.num;
import static server.Router.page;
import static server.Router.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Reviews {

    static final long DAY = 24 * 3600_000L;

    private Reviews() {
    }

    static void routes(Router r, State s) {
        String review = "/api/app/review/";
        String student = "/api/app/student/";
        r.post(review + "findCommentLabelBySchoolId", (b, me) -> s.labels);
        r.post(review + "v2/findReviewItemListByUserId", (b, me) -> items(s, me, (int) num(b, "type")));
        r.post(review + "cusItemListAsc", (b, me) -> items(s, me, (int) num(b, "type")));
        r.post(review + "addReviewItem", (b, me) -> {
            String name = str(b, "reviewName").trim();
            long score = num(b, "reviewScore");
            if (name.isEmpty()) throw fail("请输入名称");
            if (name.length() > 10) throw fail("名称长度不能超过 10");
            if (score < 1 || score > 10) throw fail("请选择分值");
            if (arr(b, "pingeIds").size() == 0) throw fail("请选择品格");
            if (arr(b, "pingeIds").size() > 3) throw fail("最多选择3个标签");
            State.Label label = null;
            for (State.Label l : s.labels) if (l.labelType == num(b, "type")) label = l;
            if (label == null) throw fail("点评维度不存在");
            for (Map<String, Object> it : items(s, me, label.labelType))
                if (name.equals(it.get("reviewName"))) throw fail("该点评项已存在");
            State.Item it = new State.Item();
            it.id = s.id();
            it.ownerId = me.userId;
            it.labelId = label.id;
            it.type = label.labelType;
            it.reviewName = name;
            it.reviewScore = (int) score;
            it.image = str(b, "image");
            s.items.add(it);
            return item(it);
        });
        // A teacher's own item goes; a default one is hidden from that teacher only.
        r.post(review + "deleteReviewItem", (b, me) -> {
            for (JsonElement e : arr(b, "reviewItemIds")) {
                State.Item it = itemById(s, num(e.getAsJsonObject(), "id"));
                if (it.ownerId == me.userId) s.items.remove(it);
                else if (it.ownerId == 0) it.hiddenBy.add(me.userId);
                else throw fail("点评项不存在");
            }
            return null;
        });

        r.post(review + "reviewStu", (b, me) -> {
            List<State.Student> stus = new ArrayList<>();
            long classId = num(b, "classComment");
            if (classId != 0) stus.addAll(s.studentsOf(teacher(s, me, classId).id));
            else for (JsonElement e : arr(b, "stuIds")) stus.add(student(s, me, num(e.getAsJsonObject(), "id")));
            long card = num(b, "commentCardNo");
            if (card != 0) {
                if (stus.size() != 1) throw fail("点评卡只能激活给一位学生");
                for (State.Review v : s.reviews)
                    if (String.valueOf(card).equals(v.commentCardNo)) throw fail("该点评卡已被激活");
                String digits = String.valueOf(card);
                for (JsonElement e : arr(b, "reviewItemList")) {
                    State.Item it = itemById(s, num(e.getAsJsonObject(), "reviewItemId"));
                    if (digits.length() < 2 || it.type != digits.charAt(1) - '0') throw fail("点评项与点评卡类型不符");
                }
            }
            for (State.Review v : comment(s, me, b, stus)) {
                v.commentCard = str(b, "commentCard");
                v.commentCardNo = card == 0 ? null : String.valueOf(card);
            }
            return null;
        });
        // Whole groups (commentTeams) or some members (stuIds) of one grouping scheme.
        r.post("/api/app/classteam/comment", (b, me) -> {
            State.Clazz c = teacher(s, me, num(b, "classId"));
            State.Category cat = s.categories.get(num(b, "categoryId"));
            if (cat == null || cat.classId != c.id) throw fail("分组方案不存在");
            JsonArray teams = arr(b, "commentTeams");
            if (teams.size() == 0) {
                List<State.Student> stus = new ArrayList<>();
                for (JsonElement e : arr(b, "stuIds")) stus.add(student(s, me, num(e.getAsJsonObject(), "id")));
                for (State.Review v : comment(s, me, b, stus)) v.categoryId = cat.id;
                return null;
            }
            List<State.Team> chosen = new ArrayList<>();
            for (JsonElement e : teams) {
                State.Team t = s.teams.get(e.getAsLong());
                if (t == null || t.categoryId != cat.id) throw fail("小组不存在");
                if (t.studentIds.isEmpty()) throw fail("该小组暂无成员");
                chosen.add(t);
            }
            for (State.Team t : chosen) {
                List<State.Student> stus = new ArrayList<>();
                for (long id : t.studentIds) stus.add(s.students.get(id));
                for (State.Review v : comment(s, me, b, stus)) {
                    v.teamId = t.id;
                    v.categoryId = cat.id;
                }
            }
            return null;
        });

        r.post(review + "reviewInfoListByPage", (b, me) -> page(vos(s, find(s, me, model(b))), b));
        r.post(review + "classReviewInfoByPage", (b, me) -> page(vos(s, find(s, me, model(b))), b));
        r.post(review + "mycomments", (b, me) -> {
            List<State.Review> mine = new ArrayList<>();
            for (State.Review v : s.reviews) if (v.authorId == me.userId) mine.add(v);
            mine.sort(Comparator.comparingLong((State.Review v) -> v.id).reversed());
            return page(vos(s, mine), b);
        });
        r.post(review + "reviewInfoByStuIdAndQuery", (b, me) -> {
            State.Student st = student(s, me, num(b, "stuId"));
            Map<String, Object> m = head(s, find(s, me, b), s.classes.get(st.classId), b);
            m.put("detailUrl", st.detailUrl);
            return m;
        });
        r.post(review + "getClassReviewTopInfo", (b, me) -> {
            State.Clazz c = Classes.member(s, me, num(b, "classId"));
            List<State.Review> found = find(s, me, b);
            Map<String, Object> m = head(s, found, c, b);
            Map<Long, Long> byStudent = new LinkedHashMap<>();
            Map<Long, Long> byItem = new LinkedHashMap<>();
            for (State.Review v : found) {
                byStudent.merge(v.studentId, (long) v.reviewScore, Long::sum);
                if (v.reviewItemId != 0) byItem.merge(v.reviewItemId, 1L, Long::sum);
            }
            State.Student top = s.students.get(max(byStudent));
            if (top != null) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", top.id);
                t.put("classId", top.classId);
                t.put("username", top.username);
                t.put("stuImage", top.stuImage);
                m.put("idAndNameVo", t);
            }
            for (State.Review v : found) if (v.reviewItemId == max(byItem)) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", v.reviewItemId);
                t.put("reviewName", v.reviewItemName);
                t.put("image", v.image);
                m.put("reviewItemSimpleVo", t);
                break;
            }
            List<State.Student> not = notReviewed(s, c, found);
            m.put("notReviewStuNum", not.size());
            m.put("notReviewStuName", not.isEmpty() ? null : not.get(0).username);
            return m;
        });
        r.post(review + "stuRaking", (b, me) -> {
            State.Clazz c = Classes.member(s, me, num(b, "classId"));
            List<State.Review> found = find(s, me, b);
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Student st : s.studentsOf(c.id)) {
                int sum = 0;
                for (State.Review v : found) if (v.studentId == st.id) sum += v.reviewScore;
                Map<String, Object> m = Classes.student(st);
                m.put("score", sum);
                out.add(m);
            }
            out.sort(Comparator.comparingInt((Map<String, Object> m) -> (Integer) m.get("score")).reversed());
            for (int i = 0; i < out.size(); i++) out.get(i).put("rank", i + 1);
            return out;
        });
        r.post(review + "itemRanking", (b, me) -> {
            Classes.member(s, me, num(b, "classId"));
            Map<Long, Map<String, Object>> rows = new LinkedHashMap<>();
            Map<Long, Map<Long, Integer>> counts = new LinkedHashMap<>();
            for (State.Review v : find(s, me, b)) {
                if (v.reviewItemId == 0) continue;
                Map<String, Object> row = rows.computeIfAbsent(v.reviewItemId, id -> new LinkedHashMap<>());
                row.put("id", v.reviewItemId);
                row.put("reviewName", v.reviewItemName);
                row.put("image", v.image);
                row.merge("count", 1L, (a, x) -> (Long) a + 1);
                counts.computeIfAbsent(v.reviewItemId, id -> new LinkedHashMap<>()).merge(v.studentId, 1, Integer::sum);
            }
            List<Map<String, Object>> out = new ArrayList<>(rows.values());
            for (Map<String, Object> row : out) {
                List<Map<String, Object>> stus = new ArrayList<>();
                for (Map.Entry<Long, Integer> e : counts.get(row.get("id")).entrySet()) {
                    State.Student st = s.students.get(e.getKey());
                    Map<String, Object> m = Classes.student(st);
                    m.put("reviewCount", String.valueOf(e.getValue()));
                    stus.add(m);
                }
                stus.sort(Comparator.comparingInt((Map<String, Object> m) -> Integer.parseInt((String) m.get("reviewCount"))).reversed());
                row.put("stuReviewCountVoList", stus);
            }
            out.sort(Comparator.comparingLong((Map<String, Object> m) -> (Long) m.get("count")).reversed());
            return out;
        });
        r.post(review + "notReviewStu", (b, me) -> {
            State.Clazz c = Classes.member(s, me, num(b, "classId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Student st : notReviewed(s, c, find(s, me, b))) out.add(Classes.student(st));
            return out;
        });
        // One honour roll per class and week with comments: the top three students of that week.
        r.post("/api/message/honour/list", (b, me) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Clazz c : s.classesOf(me)) {
                Map<Long, Map<Long, Long>> weeks = new TreeMap<>(Comparator.reverseOrder());
                for (State.Review v : s.reviews)
                    if (v.classId == c.id) weeks.computeIfAbsent(start(v.createdAt, "week"), w -> new LinkedHashMap<>())
                            .merge(v.studentId, (long) v.reviewScore, Long::sum);
                for (Map.Entry<Long, Map<Long, Long>> w : weeks.entrySet()) {
                    List<Map.Entry<Long, Long>> top = new ArrayList<>(w.getValue().entrySet());
                    top.sort(Map.Entry.<Long, Long>comparingByValue().reversed());
                    List<Map<String, Object>> details = new ArrayList<>();
                    for (Map.Entry<Long, Long> e : top.subList(0, Math.min(3, top.size()))) {
                        State.Student st = s.students.get(e.getKey());
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("userName", st.username);
                        d.put("totalScore", String.valueOf(e.getValue()));
                        d.put("stuImage", st.stuImage);
                        details.add(d);
                    }
                    long from = w.getKey(), to = end(from, "week");
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", c.id * 10_000 + from / DAY / 7 % 10_000);
                    m.put("classId", String.valueOf(c.id));
                    m.put("className", c.className);
                    m.put("classImage", c.classImage);
                    m.put("grade", c.gradeName);
                    m.put("startDate", format(from));
                    m.put("endDate", format(to - 1000));
                    m.put("createDate", format(Math.min(to, System.currentTimeMillis())));
                    m.put("detailUrl", s.baseUrl + "h5/honour?classId=" + c.id);
                    m.put("detailVos", details);
                    out.add(m);
                }
            }
            out.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("startDate")).reversed());
            return page(out, b);
        });

        // Points: deducted (no one below zero) or reset to zero; the comment records stay.
        r.post(student + "deductScore", (b, me) -> {
            State.Clazz c = teacher(s, me, num(b, "classId"));
            long score = num(b, "score");
            if (score <= 0) throw fail("扣减分数需大于0");
            List<State.Student> stus = new ArrayList<>();
            for (JsonElement e : arr(b, "stuIds")) stus.add(inClass(s, c, e.getAsLong()));
            for (State.Student st : stus) if (st.score < score) throw fail(st.username + "的分数不足" + score + "分");
            for (State.Student st : stus) st.score -= (int) score;
            return null;
        });
        r.post(student + "resetScore", (b, me) -> {
            State.Clazz c = teacher(s, me, num(b, "classId"));
            List<State.Student> stus = new ArrayList<>();
            for (JsonElement e : arr(b, "ids")) stus.add(inClass(s, c, num(e.getAsJsonObject(), "id")));
            if (stus.isEmpty()) throw fail("请选择学生");
            for (State.Student st : stus) st.score = 0;
            return null;
        });
        r.post(student + "updateStu", (b, me) -> {
            State.Student st = student(s, me, num(b, "id"));
            teacher(s, me, st.classId);
            String name = str(b, "username").trim();
            if (!name.isEmpty()) {
                st.username = name;
                st.lastNameLetter = Classes.letter(name);
            }
            if (!str(b, "stuImage").isEmpty()) st.stuImage = str(b, "stuImage");
            return null;
        });
        r.post(student + "deleteStuById", (b, me) -> {
            State.Student st = student(s, me, num(b, "stuId"));
            Classes.head(s, me, st.classId);
            s.students.remove(st.id);
            s.reviews.removeIf(v -> v.studentId == st.id);
            for (State.Team t : s.teams.values()) t.studentIds.remove(st.id);
            return null;
        });
        // The students of my classes whose name holds the text.
        r.post(student + "searchStu", (b, me) -> {
            String text = str(model(b), "condition").trim();
            List<Object> out = new ArrayList<>();
            if (!text.isEmpty()) for (State.Clazz c : s.classesOf(me)) {
                if (!c.teacherIds.contains(me.userId)) continue;
                for (State.Student st : s.studentsOf(c.id)) if (st.username.contains(text)) {
                    Map<String, Object> m = Classes.student(st);
                    m.put("className", c.className);
                    m.put("geziNo", c.geziNo);
                    out.add(m);
                }
            }
            return page(out, b);
        });
    }

    /** The items of the type (0: all) a user comments with: the defaults not hidden, and the user's own. */
    private static List<Map<String, Object>> items(State s, State.User me, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Item it : s.items)
            if ((type == 0 || it.type == type) && (it.ownerId == me.userId || it.ownerId == 0 && !it.hiddenBy.contains(me.userId)))
                out.add(item(it));
        return out;
    }

    /** An item as ReviewBean. */
    private static Map<String, Object> item(State.Item it) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", it.id);
        m.put("reviewName", it.reviewName);
        m.put("reviewScore", it.reviewScore);
        m.put("image", it.image);
        m.put("labelId", it.labelId);
        m.put("type", it.type);
        return m;
    }

    private static State.Item itemById(State s, long id) {
        for (State.Item it : s.items) if (it.id == id) return it;
        throw fail("点评项不存在");
    }

    /** The student, when the caller teaches in its class or is its parent. */
    private static State.Student student(State s, State.User me, long id) {
        State.Student st = s.students.get(id);
        if (st == null) throw fail("学生不存在");
        if (!st.parentIds.contains(me.userId)) teacher(s, me, st.classId);
        return st;
    }

    /** The class, when the caller teaches in it. */
    private static State.Clazz teacher(State s, State.User me, long classId) {
        State.Clazz c = Classes.member(s, me, classId);
        if (!c.teacherIds.contains(me.userId)) throw fail("您不是该班级的老师");
        return c;
    }

    private static State.Student inClass(State s, State.Clazz c, long id) {
        State.Student st = s.students.get(id);
        if (st == null || st.classId != c.id) throw fail("学生不存在");
        return st;
    }

    /**
     * Records the comment of the body (its items, text and photos) for each student and adds the
     * points to their scores: one record per item, the text and photos on the first.
     */
    private static List<State.Review> comment(State s, State.User me, JsonObject b, List<State.Student> stus) {
        String content = str(b, "reviewContent").trim();
        List<String> pictures = new ArrayList<>();
        for (JsonElement e : arr(b, "reviewPicture")) pictures.add(e.getAsString());
        List<State.Item> items = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        for (JsonElement e : arr(b, "reviewItemList")) {
            State.Item it = itemById(s, num(e.getAsJsonObject(), "reviewItemId"));
            long score = num(e.getAsJsonObject(), "reviewScore");
            items.add(it);
            scores.add(score > 0 ? (int) score : it.reviewScore);
        }
        if (stus.isEmpty()) throw fail("请选择学生");
        if (items.isEmpty() && content.isEmpty() && pictures.isEmpty()) throw fail("点评内容,图片不能都为空");
        if (content.length() > 200) throw fail("点评内容不能超过200字");
        if (pictures.size() > 9) throw fail("最多只能选择9张");
        List<State.Review> out = new ArrayList<>();
        for (State.Student st : stus) {
            for (int i = 0; i < Math.max(1, items.size()); i++) {
                State.Review v = new State.Review();
                v.id = s.id();
                v.classId = st.classId;
                v.studentId = st.id;
                v.authorId = me.userId;
                v.authorRole = me.role == null ? 0 : me.role;
                if (i < items.size()) {
                    v.reviewItemId = items.get(i).id;
                    v.reviewItemName = items.get(i).reviewName;
                    v.image = items.get(i).image;
                    v.reviewScore = scores.get(i);
                }
                if (i == 0) {
                    v.reviewContent = content.isEmpty() ? null : content;
                    v.reviewPictures.addAll(pictures);
                }
                v.createdAt = System.currentTimeMillis();
                st.score += v.reviewScore;
                s.reviews.add(v);
                out.add(v);
            }
        }
        return out;
    }

    /** The comments a query (classId or studentId/stuId, teacherId, period) selects, newest first. */
    private static List<State.Review> find(State s, State.User me, JsonObject q) {
        long stuId = Math.max(num(q, "studentId"), num(q, "stuId"));
        long classId = num(q, "classId");
        if (stuId != 0) student(s, me, stuId);
        else Classes.member(s, me, classId);
        long teacherId = num(q, "teacherId");
        long[] p = period(q);
        List<State.Review> out = new ArrayList<>();
        for (State.Review v : s.reviews)
            if ((stuId == 0 || v.studentId == stuId) && (stuId != 0 || v.classId == classId)
                    && (teacherId == 0 || v.authorId == teacherId) && v.createdAt >= p[0] && v.createdAt < p[1]) out.add(v);
        out.sort(Comparator.comparingLong((State.Review v) -> v.id).reversed());
        return out;
    }

    /** The header of a report (ReviewHeadVo): the period, its points, its text/photo comments, the class's teachers. */
    private static Map<String, Object> head(State s, List<State.Review> found, State.Clazz c, JsonObject q) {
        long[] p = period(q);
        int sum = 0, rich = 0;
        for (State.Review v : found) {
            sum += v.reviewScore;
            if (v.reviewContent != null || !v.reviewPictures.isEmpty()) rich++;
        }
        List<Map<String, Object>> teachers = new ArrayList<>();
        for (long id : c.teacherIds) {
            State.User u = s.accounts.get(id);
            if (u == null) continue;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("teacherId", u.userId);
            t.put("username", u.username);
            t.put("headUrl", u.headUrl);
            t.put("status", id == c.headTeacherId ? 1 : 0);
            teachers.add(t);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("classId", c.id);
        m.put("startDate", format(p[0]));
        m.put("endDate", format(p[1] - 1000));
        m.put("sumScore", sum);
        m.put("picAndContentReviewNum", rich);
        m.put("teacherList", teachers);
        return m;
    }

    private static List<State.Student> notReviewed(State s, State.Clazz c, List<State.Review> found) {
        List<State.Student> out = new ArrayList<>();
        for (State.Student st : s.studentsOf(c.id)) {
            boolean seen = false;
            for (State.Review v : found) seen |= v.studentId == st.id;
            if (!seen) out.add(st);
        }
        return out;
    }

    /** Comments as ReviewItemVo: itemType 0 with text or photos, else 1; commentDate in epoch seconds. */
    static List<Object> vos(State s, List<State.Review> reviews) {
        List<Object> out = new ArrayList<>();
        for (State.Review v : reviews) {
            State.User author = s.accounts.get(v.authorId);
            State.Student st = s.students.get(v.studentId);
            boolean rich = v.reviewContent != null || !v.reviewPictures.isEmpty();
            String who = author == null ? "" : author.username;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", v.id);
            m.put("itemType", rich ? 0 : 1);
            m.put("teacherName", who);
            m.put("picture", author == null ? null : author.headUrl);
            m.put("studentName", st == null ? "" : st.username);
            m.put("createDate", format(v.createdAt));
            m.put("commentDate", String.valueOf(v.createdAt / 1000));
            m.put("reviewItemId", v.reviewItemId);
            m.put("reviewItemName", v.reviewItemName);
            m.put("image", v.image);
            m.put("reviewScore", v.reviewScore);
            m.put("reviewContent", v.reviewContent);
            m.put("reviewPictures", v.reviewPictures);
            if (v.commentCardNo != null)
                m.put("remark", "由" + who + "激活点评卡");
            out.add(m);
        }
        return out;
    }

    /** [from, to) in epoch ms: the current day/week/month of tag, else startDate's day to endDate's day inclusive. */
    private static long[] period(JsonObject q) {
        String tag = str(q, "tag");
        String from = str(q, "startDate"), to = str(q, "endDate");
        if (tag.isEmpty() && !from.isEmpty() && !to.isEmpty())
            return new long[]{start(parse(from), "day"), end(start(parse(to), "day"), "day")};
        if (!tag.equals("day") && !tag.equals("month")) tag = "week";
        long start = start(System.currentTimeMillis(), tag);
        return new long[]{start, end(start, tag)};
    }

    /** The start of the day, week (Monday) or month holding t. */
    private static long start(long t, String tag) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (tag.equals("week")) c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        if (tag.equals("month")) c.set(Calendar.DATE, 1);
        return c.getTimeInMillis();
    }

    /** The end of the period starting at start. */
    private static long end(long start, String tag) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        c.add(tag.equals("month") ? Calendar.MONTH : Calendar.DATE, tag.equals("week") ? 7 : 1);
        return c.getTimeInMillis();
    }

    private static long parse(String date) {
        try {
            return new SimpleDateFormat(date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            throw fail("日期格式错误");
        }
    }

    private static String format(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    /** The key with the largest value, 0 when none. */
    private static long max(Map<Long, Long> m) {
        long key = 0, best = Long.MIN_VALUE;
        for (Map.Entry<Long, Long> e : m.entrySet()) if (e.getValue() > best) {
            best = e.getValue();
            key = e.getKey();
        }
        return key;
    }

    /** A list request's searchModel (the body itself when it has none). */
    private static JsonObject model(JsonObject b) {
        JsonElement e = b.get("searchModel");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : b;
    }

}
