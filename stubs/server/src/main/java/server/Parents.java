// Backend stand-in: the parent's pages: the child dashboard and leaving a class, parent-child tasks and activities, self-evaluation, parent courses (module 5).
package server;

import static server.Router.fail;
import static server.Router.num;
import static server.Router.page;
import static server.Router.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * Serves a parent's side of the app from memory. routes builds one Parents over the shared State,
 * and its constructor seeds task cards, activities with generated HTML pages and PNG images, and
 * lectures with chapters and generated WAV lessons into the State's file store before POST
 * handlers are registered that turn JSON bodies into maps or lists. Handlers that touch a child's
 * data go through child, which fails unless the caller's user id is among that student's
 * parentIds; myRecord and myDoc reuse it for task records and self-evaluation invitations.
 * submitTask keeps at most one record per task and student, so the task list splits cards into lit
 * and unlit by whether record finds one, and the score route sums their scores, giving null when
 * there are none. doc creates a student's invitation the first time sclist sees that student, and
 * sclist leaves the invitation out once a submission is stored; recommendations rank lectures by
 * view counts that only the viewCount route raises.
 */
final class Parents {

    /** A card of the parent-child task catalog (module 6). */
    static final class Task {
        long id;
        String taskName;
    }

    /** A child's record of a completed task (its detailId). */
    static final class Record {
        long id;
        long taskId;
        long stuId;
        String finishDate; // epoch ms
        String old;
        String address;
        String companion;
        String content;
        int score;
        final List<String> picture = new ArrayList<>();
    }

    /** An activity; its page (detailUrl) hands the sign-up data to the app's JavaScript bridge. */
    static final class Activity {
        long id;
        String activityName;
        String explanation;
        boolean latest;
    }

    /** A lecture of the parent courses, its chapters (labels) and its audio lessons. */
    static final class Lecture {
        long id;
        String lectureName;
        String description;
        String old;
        int viewCount;
    }

    static final class Chapter {
        long id;
        long lectureId;
        String label;
    }

    static final class Lesson {
        long id;
        long lectureId;
        long labelId;
        String fileName;
        int seconds;
    }

    /** A self-evaluation invitation of a student for this term; submission null until sent. */
    static final class Doc {
        long id;
        long studentId;
        JsonObject submission;
    }

    private final State s;
    private final Map<Long, Task> tasks = new LinkedHashMap<>();
    private final Map<Long, Record> records = new LinkedHashMap<>();
    private final Map<Long, Activity> activities = new LinkedHashMap<>();
    private final List<JsonObject> signups = new ArrayList<>();
    private final Map<Long, Lecture> lectures = new LinkedHashMap<>();
    private final List<Chapter> chapters = new ArrayList<>();
    private final List<Lesson> lessons = new ArrayList<>();
    private final Map<Long, Doc> docs = new LinkedHashMap<>(); // by student id

    private Parents(State s) {
        this.s = s;
        seed();
    }

    static void routes(Router r, State s) {
        Parents p = new Parents(s);
        r.post("/api/app/parentStu/firstPage", (b, me) -> p.home(me, num(b, "id")));
        r.post("/api/app/parentStu/findReviewingClass", (b, me) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Application a : s.applications.values()) {
                State.Clazz c = s.classes.get(a.classId);
                if (a.userId == me.userId && a.roleId == 4 && a.status == 0 && c != null) out.add(Classes.clazz(s, c, me));
            }
            return out;
        });
        r.post("/api/app/parentStu/exitClass", (b, me) -> {
            p.child(me, num(b, "id")).parentIds.remove(me.userId);
            return null;
        });

        // Parent-child tasks: status 0 lists the cards the child has not lit yet, status 1 the lit ones.
        r.post("/api/app/parentChildTask/list", (b, me) -> {
            JsonObject m = model(b);
            long stuId = num(m, "id");
            if (stuId != 0) p.child(me, stuId);
            List<Object> out = new ArrayList<>();
            for (Task t : p.tasks.values()) {
                Record done = p.record(t.id, stuId);
                if ((done != null) != (num(m, "status") == 1)) continue;
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("id", t.id);
                card.put("taskName", t.taskName);
                card.put("icon", Files.url(s, "parent/task-" + t.id + ".png"));
                if (done != null) card.put("detailId", done.id);
                out.add(card);
            }
            return page(out, b);
        });
        r.post("/api/app/parentChildTask/submitTask", (b, me) -> {
            State.Student st = p.child(me, num(b, "stuId"));
            Task t = p.tasks.get(num(b, "taskId"));
            if (t == null) throw fail("请选择要记录的亲子活动");
            if (p.record(t.id, st.id) != null) throw fail("该卡片已点亮");
            long when = num(b, "finishDate");
            if (when <= 0) throw fail("时间不能为空");
            if (when > System.currentTimeMillis()) throw fail("不能选择晚于现在的时间");
            Record rec = new Record();
            rec.finishDate = String.valueOf(when);
            rec.address = required(b, "address", "地点");
            rec.old = required(b, "old", "孩子年龄");
            rec.companion = required(b, "companion", "陪伴者");
            rec.content = required(b, "content", "内容");
            rec.score = (int) num(b, "score");
            if (rec.score < 10 || rec.score > 50) throw fail("请点亮你的星星");
            rec.picture.addAll(urls(b, "picture"));
            if (rec.picture.size() > 9) throw fail("最多只能选择9张");
            rec.id = s.id();
            rec.taskId = t.id;
            rec.stuId = st.id;
            p.records.put(rec.id, rec);
            return null;
        });
        r.post("/api/app/parentChildTask/findById", (b, me) -> {
            Record rec = p.myRecord(me, num(b, "id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", rec.id);
            m.put("taskId", rec.taskId);
            m.put("stuId", rec.stuId);
            m.put("finishDate", rec.finishDate);
            m.put("old", rec.old);
            m.put("address", rec.address);
            m.put("companion", rec.companion);
            m.put("content", rec.content);
            m.put("score", rec.score);
            m.put("picture", rec.picture);
            m.put("status", 0); // 0: the parent may still delete it
            return m;
        });
        r.post("/api/app/parentChildTask/delete", (b, me) -> {
            p.records.remove(p.myRecord(me, num(b, "id")).id);
            return null;
        });
        r.post("/api/app/parentChildTask/getParentChildScore", (b, me) -> {
            long stuId = p.child(me, num(b, "id")).id;
            Integer sum = null;
            for (Record rec : p.records.values()) if (rec.stuId == stuId) sum = (sum == null ? 0 : sum) + rec.score;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("score", sum);
            return m;
        });

        // Activities: status 1 lists the latest ones; sign-ups make them "my activities".
        r.post("/api/app/parentChildTask/activityList", (b, me) -> {
            List<Object> out = new ArrayList<>();
            for (Activity a : p.activities.values()) if (num(model(b), "status") != 1 || a.latest) out.add(p.activity(a));
            return page(out, b);
        });
        r.post("/api/user/parent/user/getMyActivities", (b, me) -> {
            List<Object> out = new ArrayList<>();
            for (Activity a : p.activities.values())
                for (JsonObject su : p.signups)
                    if (num(su, "activityId") == a.id && num(su, "parentId") == me.userId) {
                        out.add(p.activity(a));
                        break;
                    }
            return page(out, b);
        });
        r.post("/api/app/parentChildTask/apply", (b, me) -> {
            Activity a = p.activities.get(num(b, "activityId"));
            if (a == null) throw fail("活动不存在");
            if (s.childrenOf(me).isEmpty()) throw fail("你尚未添加孩子，请添加后参与活动");
            String name = required(b, "name", "姓名");
            required(b, "grade", "年级");
            required(b, "clazz", "班级");
            required(b, "area", "城市");
            required(b, "school", "学校");
            if (!required(b, "phone", "手机").matches("\\d{11}")) throw fail("手机号格式错误");
            required(b, "workTitle", "作品名");
            if (urls(b, "workChain").isEmpty()) throw fail("请至少选择一张图片");
            for (JsonObject su : p.signups)
                if (num(su, "activityId") == a.id && str(su, "name").equals(name)) throw fail(name + "已报名该活动");
            JsonObject su = b.deepCopy();
            su.remove("img"); // the phone's own paths
            su.addProperty("id", s.id());
            su.addProperty("parentId", me.userId);
            su.addProperty("createDate", State.now());
            p.signups.add(su);
            return null;
        });

        // Self-evaluation: every child of a class has this term's invitation until it is sent.
        r.post("/api/app/growthDoc/sclist", (b, me) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Student st : s.childrenOf(me)) {
                State.Clazz c = s.classes.get(st.classId);
                Doc d = p.doc(st);
                if (c == null || d.submission != null) continue;
                State.User head = s.accounts.get(c.headTeacherId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", d.id);
                m.put("className", c.className);
                m.put("teacherName", head == null ? "" : head.username);
                m.put("username", st.username);
                out.add(m);
            }
            return out;
        });
        r.post("/api/app/growthDoc/commentItems", (b, me) -> {
            p.myDoc(me, num(b, "id"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : p.docItems().entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("labelName", e.getKey());
                m.put("itemName", "[" + String.join(",", e.getValue()) + "]");
                m.put("score", 0);
                out.add(m);
            }
            return out;
        });
        r.post("/api/app/growthDoc/scSubmit", (b, me) -> {
            Doc d = p.myDoc(me, num(b, "id"));
            if (d.submission != null) throw fail("已提交过自评");
            if (str(b, "comment").trim().length() < 80) throw fail("自评内容应不少于80字");
            int pictures = urls(b, "commentPictures").size();
            if (pictures < 1 || pictures > 4) throw fail("请选择1-4张图片");
            JsonObject given = b.has("commentItems") && b.get("commentItems").isJsonObject() ? b.getAsJsonObject("commentItems") : new JsonObject();
            for (Map.Entry<String, List<String>> e : p.docItems().entrySet()) {
                List<String> rated = new ArrayList<>();
                JsonArray list = given.has(e.getKey()) && given.get(e.getKey()).isJsonArray() ? given.getAsJsonArray(e.getKey()) : new JsonArray();
                for (JsonElement it : list) {
                    JsonObject o = it.getAsJsonObject();
                    if (num(o, "commentItemValue") > 0) rated.add(str(o, "commentItemName"));
                }
                if (!rated.containsAll(e.getValue())) throw fail("请为所有点评项打分");
            }
            JsonObject sub = new JsonObject();
            sub.addProperty("comment", str(b, "comment"));
            sub.add("commentPictures", b.get("commentPictures"));
            sub.add("commentItems", given);
            sub.addProperty("createDate", State.now());
            d.submission = sub;
            return null;
        });

        // Parent courses: lectures by child, chapters, audio lessons served from here, view counts.
        r.post("/api/app/parentLectureApp/findByStu", (b, me) -> {
            List<Object> out = new ArrayList<>();
            for (Lecture l : p.lectures.values()) out.add(p.lecture(l));
            return page(out, b);
        });
        r.post("/api/app/parentLectureApp/getRecommend", (b, me) -> {
            List<Lecture> all = new ArrayList<>(p.lectures.values());
            all.sort(Comparator.comparingInt((Lecture l) -> l.viewCount).reversed());
            List<Object> out = new ArrayList<>();
            for (Lecture l : all.subList(0, Math.min(3, all.size()))) out.add(p.lecture(l));
            return out;
        });
        r.post("/api/app/parentLectureApp/listByLec", (b, me) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Chapter c : p.chapters) {
                if (c.lectureId != num(b, "id")) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("label", c.label);
                out.add(m);
            }
            return out;
        });
        r.post("/api/app/parentLectureApp/videoList", (b, me) -> {
            JsonObject m = model(b);
            List<Object> out = new ArrayList<>();
            for (Lesson v : p.lessons) {
                if (v.lectureId != num(m, "bindId") || num(m, "labelId") != 0 && v.labelId != num(m, "labelId")) continue;
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", v.id);
                o.put("fileName", v.fileName);
                o.put("fileUrl", Files.url(s, "parent/lesson-" + v.id + ".wav"));
                o.put("remark", String.valueOf(v.seconds));
                o.put("viewCount", 0); // lessons are not counted, lectures are
                o.put("labelId", v.labelId);
                out.add(o);
            }
            return page(out, b);
        });
        r.post("/api/app/viewCount", (b, me) -> {
            Lecture l = p.lectures.get(num(b, "id"));
            if (num(b, "module") != 5 || l == null) throw fail("内容不存在");
            l.viewCount++;
            return null;
        });
    }

    /** The dashboard of the chosen child (else the first): score, ranking, recent comments, latest notice. */
    private Map<String, Object> home(State.User me, long childId) {
        List<State.Student> kids = s.childrenOf(me);
        if (kids.isEmpty()) return null;
        State.Student st = kids.get(0);
        for (State.Student k : kids) if (k.id == childId) st = k;
        List<State.Student> mates = s.studentsOf(st.classId);
        int above = 0, below = 0;
        for (State.Student m : mates) {
            if (m.score > st.score) above++;
            if (m.score < st.score) below++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", st.id);
        m.put("username", st.username);
        m.put("stuImage", st.stuImage);
        m.put("className", className(st));
        m.put("ranking", String.valueOf(above + 1));
        m.put("ratio", mates.size() > 1 ? below * 100 / (mates.size() - 1) : 0);
        m.put("score", st.score);
        List<Map<String, Object>> kidList = new ArrayList<>();
        List<Map<String, Object>> classList = new ArrayList<>();
        List<Long> classIds = new ArrayList<>();
        for (State.Student k : kids) {
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("id", k.id);
            vo.put("classId", k.classId);
            vo.put("username", k.username);
            vo.put("stuImage", k.stuImage);
            vo.put("className", className(k));
            kidList.add(vo);
            State.Clazz c = s.classes.get(k.classId);
            if (c != null && !classIds.contains(c.id)) {
                classIds.add(c.id);
                classList.add(Classes.clazz(s, c, me));
            }
        }
        m.put("stuIdAndNames", kidList);
        m.put("classInfoVos", classList);
        // The latest three point comments, and the latest comment with words or photos.
        List<State.Review> points = new ArrayList<>();
        State.Review pic = null;
        for (int i = s.reviews.size() - 1; i >= 0; i--) {
            State.Review v = s.reviews.get(i);
            if (v.studentId != st.id) continue;
            boolean rich = v.reviewContent != null || !v.reviewPictures.isEmpty();
            if (rich && pic == null) pic = v;
            if (!rich && points.size() < 3) points.add(v);
        }
        m.put("reviewItem", Reviews.vos(s, points));
        m.put("picReview", pic == null ? null : Reviews.vos(s, List.of(pic)).get(0));
        // The newest notice sent to the child's parents (id: the recipient row).
        List<State.Recipient> rows = new ArrayList<>(s.recipients.values());
        for (int i = rows.size() - 1; i >= 0 && !m.containsKey("lastNoticeVo"); i--) {
            State.Notice n = s.notices.get(rows.get(i).noticeId);
            if (rows.get(i).studentId == st.id && n != null && !n.deleted && n.sendDate <= System.currentTimeMillis())
                m.put("lastNoticeVo", Notices.item(s, n, rows.get(i)));
        }
        return m;
    }

    private String className(State.Student st) {
        State.Clazz c = s.classes.get(st.classId);
        return c == null ? "" : c.className;
    }

    /** The caller's child with that id, or fails. */
    private State.Student child(State.User me, long id) {
        State.Student st = s.students.get(id);
        if (st == null || !st.parentIds.contains(me.userId)) throw fail("你尚未添加孩子，请先添加孩子");
        return st;
    }

    private Record record(long taskId, long stuId) {
        for (Record rec : records.values()) if (rec.taskId == taskId && rec.stuId == stuId) return rec;
        return null;
    }

    private Record myRecord(State.User me, long id) {
        Record rec = records.get(id);
        if (rec == null) throw fail("记录不存在");
        child(me, rec.stuId);
        return rec;
    }

    private Map<String, Object> activity(Activity a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("activityName", a.activityName);
        m.put("explanation", a.explanation);
        m.put("picture", Files.url(s, "parent/activity-" + a.id + ".png"));
        m.put("detailUrl", Files.url(s, "parent/activity-" + a.id + ".html"));
        return m;
    }

    private Map<String, Object> lecture(Lecture l) {
        int videos = 0;
        for (Lesson v : lessons) if (v.lectureId == l.id) videos++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.id);
        m.put("lectureName", l.lectureName);
        m.put("description", l.description);
        m.put("picture", Files.url(s, "parent/lecture-" + l.id + ".png"));
        m.put("old", l.old);
        m.put("videoNum", videos);
        m.put("viewCount", l.viewCount);
        return m;
    }

    /** The student's invitation, made on first sight. */
    private Doc doc(State.Student st) {
        return docs.computeIfAbsent(st.id, k -> {
            Doc d = new Doc();
            d.id = s.id();
            d.studentId = st.id;
            return d;
        });
    }

    private Doc myDoc(State.User me, long id) {
        for (Doc d : docs.values()) if (d.id == id) {
            child(me, d.studentId);
            return d;
        }
        throw fail("自评邀请不存在");
    }

    /** The items a student rates: the first two default review items of each comment label. */
    private Map<String, List<String>> docItems() {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (State.Label l : s.labels) {
            List<String> names = new ArrayList<>();
            for (State.Item it : s.items) if (it.ownerId == 0 && it.labelId == l.id && names.size() < 2) names.add(it.reviewName);
            out.put(l.labelName, names);
        }
        return out;
    }

    private static JsonObject model(JsonObject b) {
        return b.has("searchModel") && b.get("searchModel").isJsonObject() ? b.getAsJsonObject("searchModel") : new JsonObject();
    }

    private static String required(JsonObject b, String key, String what) {
        String v = str(b, key).trim();
        if (v.isEmpty()) throw fail(what + "不能为空");
        return v;
    }

    /** The non-empty strings of the array at key (failed uploads arrive as null). */
    private static List<String> urls(JsonObject b, String key) {
        List<String> out = new ArrayList<>();
        if (b.has(key) && b.get(key).isJsonArray())
            for (JsonElement e : b.getAsJsonArray(key)) if (!e.isJsonNull() && !e.getAsString().isEmpty()) out.add(e.getAsString());
        return out;
    }

    private void seed() {
        String[] taskNames = {"一起做早餐", "亲子共读", "户外徒步", "整理房间", "种一盆花", "看一场电影",
                "家庭运动会", "参观博物馆", "一起包饺子", "亲子绘画", "做一件手工", "写一封家书"};
        for (int i = 0; i < taskNames.length; i++) {
            Task t = new Task();
            t.id = s.id();
            t.taskName = taskNames[i];
            s.files.put("parent/task-" + t.id + ".png", State.png(96, 96, 0x3F51B5 + i * 0x0B1300));
            tasks.put(t.id, t);
        }

        String[][] acts = {{"亲子阅读月", "和孩子一起读完一本书，分享读后感", "绘本组,读后感组"},
                {"小小科学家", "在家完成一个科学小实验并拍照记录", "低年级组,高年级组"},
                {"家庭运动会", "全家一起运动，记录精彩瞬间", "跳绳,踢毽子,亲子接力"}};
        for (int i = 0; i < acts.length; i++) {
            Activity a = new Activity();
            a.id = s.id();
            a.activityName = acts[i][0];
            a.explanation = acts[i][1];
            a.latest = i < 2;
            JsonArray categories = new JsonArray();
            for (String cat : acts[i][2].split(",")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s.id());
                o.addProperty("activityId", a.id);
                o.addProperty("categoryName", cat);
                categories.add(o);
            }
            JsonObject data = new JsonObject(); // what the page hands to the app's sign-up form
            data.addProperty("id", a.id);
            data.add("activityCategoryList", categories);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.activityName + "</title></head><body>"
                    + "<h2>" + a.activityName + "</h2><p>" + a.explanation + "</p>"
                    + "<button onclick=\"PGAndroid.activityRegistration(JSON.stringify(DATA))\">我要报名</button>"
                    + "<script>var DATA = " + data + ";</script></body></html>";
            s.files.put("parent/activity-" + a.id + ".html", html.getBytes(StandardCharsets.UTF_8));
            s.files.put("parent/activity-" + a.id + ".png", State.png(96, 96, 0xFF7043 + i * 0x000A20));
            activities.put(a.id, a);
        }

        String[][] lects = {{"好习惯养成记", "帮助孩子养成受益一生的好习惯", "3,6", "作息习惯,学习习惯"},
                {"读懂孩子的情绪", "学会倾听与回应，陪孩子管理情绪", "6,9", "认识情绪,情绪疏导"},
                {"高效陪伴的秘密", "少而精的陪伴胜过长时间的守候", "9,12", "陪伴方法,亲子沟通"}};
        int tone = 0;
        for (String[] l : lects) {
            Lecture lec = new Lecture();
            lec.id = s.id();
            lec.lectureName = l[0];
            lec.description = l[1];
            lec.old = l[2];
            lectures.put(lec.id, lec);
            s.files.put("parent/lecture-" + lec.id + ".png", State.png(96, 96, 0x26A69A + tone * 0x101000));
            for (String label : l[3].split(",")) {
                Chapter c = new Chapter();
                c.id = s.id();
                c.lectureId = lec.id;
                c.label = label;
                chapters.add(c);
                for (int k = 1; k <= 2; k++) {
                    Lesson v = new Lesson();
                    v.id = s.id();
                    v.lectureId = lec.id;
                    v.labelId = c.id;
                    v.fileName = label + "（第" + k + "讲）";
                    v.seconds = 2 + k;
                    lessons.add(v);
                    s.files.put("parent/lesson-" + v.id + ".wav", wav(v.seconds, 330 + 40 * tone++));
                }
            }
        }
    }

    /** A soft sine tone as 8 kHz 8-bit mono PCM WAV. */
    private static byte[] wav(int seconds, int hz) {
        int n = 8000 * seconds;
        ByteBuffer buf = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        buf.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) buf.put((byte) (128 + 40 * Math.sin(2 * Math.PI * hz * i / 8000.0)));
        return buf.array();
    }
}
