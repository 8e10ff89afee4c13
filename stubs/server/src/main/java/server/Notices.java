// Backend stand-in: class notices and receipts, my school's figures, and the read-only content catalog.
package server;

import static server.Router.fail;
import static server.Router.num;
import static server.Router.page;
import static server.Router.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


final class Notices {

    private Notices() {
    }

    static void routes(Router r, State s) {
        String teacher = "/api/message/notice/teacher/", parent = "/api/message/notice/parent/";
        // One notice per class among the chosen students, with one recipient row per student.
        r.post(teacher + "send", (b, me) -> {
            if (str(b, "title").trim().isEmpty()) throw fail("标题不能为空");
            if (str(b, "content").trim().isEmpty()) throw fail("内容不能为空");
            JsonArray chosen = b.has("classStudents") && b.get("classStudents").isJsonArray()
                    ? b.getAsJsonArray("classStudents") : new JsonArray();
            if (chosen.size() == 0) throw fail("请选择学生");
            boolean later = num(b, "sendType") == 2;
            if (later && num(b, "sendDate") <= System.currentTimeMillis()) throw fail("不能选择早于现在的时间");
            List<State.Student> students = new ArrayList<>();
            for (JsonElement e : chosen) {
                JsonObject pick = e.getAsJsonObject();
                State.Student st = s.students.get(pick.has("stuId") ? num(pick, "stuId") : num(pick, "studentId"));
                State.Clazz c = s.classes.get(num(pick, "classId"));
                if (st == null || c == null || st.classId != c.id) throw fail("学生不存在");
                if (!c.teacherIds.contains(me.userId)) throw fail("您不在这个班级");
                students.add(st);
            }
            Map<Long, State.Notice> byClass = new LinkedHashMap<>();
            for (State.Student st : students) {
                State.Notice n = byClass.computeIfAbsent(st.classId, classId -> create(s, b, me, classId, later));
                State.Recipient rec = new State.Recipient();
                rec.id = s.id();
                rec.noticeId = n.id;
                rec.classId = st.classId;
                rec.studentId = st.id;
                s.recipients.put(rec.id, rec);
            }
            return null;
        });
        // searchType 2: only the notices I sent; else also those of the other teachers of my classes.
        r.post(teacher + "noticeList", (b, me) -> {
            boolean mine = num(obj(b, "searchModel"), "searchType") == 2;
            List<Object> out = new ArrayList<>();
            for (State.Notice n : newestFirst(s)) {
                if (n.teacherId == me.userId || !mine && teaches(s, me, n) && sent(n)) out.add(item(s, n, null));
            }
            return page(out, b);
        });
        r.post(parent + "noticeList", (b, me) -> {
            List<Object> out = new ArrayList<>();
            for (State.Notice n : newestFirst(s)) {
                if (!sent(n)) continue;
                for (State.Recipient rec : recipients(s, n)) if (isParent(s, me, rec)) out.add(item(s, n, rec));
            }
            return page(out, b);
        });
        r.post(teacher + "detail", (b, me) -> {
            State.Notice n = notice(s, b);
            if (n.teacherId != me.userId && !(teaches(s, me, n) && sent(n))) throw fail("通知不存在");
            return item(s, n, null);
        });
        r.post(parent + "detail", (b, me) -> {
            State.Notice n = notice(s, b);
            List<State.Recipient> mine = mine(s, me, n, num(b, "id"));
            if (mine.isEmpty() || !sent(n)) throw fail("通知不存在");
            return item(s, n, mine.get(0));
        });
        r.post(teacher + "detailCountByReceipt", (b, me) -> {
            State.Notice n = own(s, me, b);
            List<Object> done = new ArrayList<>(), waiting = new ArrayList<>();
            for (State.Recipient rec : recipients(s, n)) (rec.receiptState == 1 ? done : waiting).add(receipt(s, rec));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("receipted", done);
            m.put("noReceipt", waiting);
            return m;
        });
        r.post(teacher + "notify", (b, me) -> {
            State.Notice n = own(s, me, b);
            if (n.receiptFlag != 2) throw fail("此通知无需回执");
            n.remind = 2;
            for (State.Recipient rec : recipients(s, n)) {
                State.Student st = s.students.get(rec.studentId);
                if (rec.receiptState == 0 && st != null && !st.parentIds.isEmpty()) {
                    System.out.println("stub: reminded the parents of " + st.username + " of notice " + n.id);
                }
            }
            return null;
        });
        r.post(teacher + "remove", (b, me) -> {
            own(s, me, b).deleted = true;
            return null;
        });
        // The receipt for the row id, or for all of my children's rows when no id is given.
        r.post(parent + "receipt", (b, me) -> {
            State.Notice n = notice(s, b);
            List<State.Recipient> mine = mine(s, me, n, num(b, "id"));
            if (mine.isEmpty() || !sent(n)) throw fail("通知不存在");
            if (n.receiptFlag != 2) throw fail("此通知无需回执");
            for (State.Recipient rec : mine) {
                if (rec.receiptState == 1) continue;
                rec.receiptState = 1;
                rec.receiptDate = State.now();
                rec.receiptParentId = me.userId;
            }
            return null;
        });

        r.post("/api/sys/school/myschool", (b, me) -> {
            State.School school = s.schools.get(me.schoolId);
            if (school == null) throw fail("您还没有加入学校");
            int teachers = 0, total = 0, week = 0;
            for (State.User a : s.accounts.values()) if (a.schoolId == school.id) teachers++;
            long monday = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            for (State.Review v : s.reviews) {
                State.Clazz c = s.classes.get(v.classId);
                if (c == null || c.schoolId != school.id) continue;
                total++;
                if (v.createdAt >= monday) week++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", school.id);
            m.put("schoolNo", school.schoolNo);
            m.put("schoolName", school.schoolName);
            m.put("teacherNum", teachers);
            m.put("totalComments", total);
            m.put("thisWeekComments", week);
            return m;
        });

        Catalog c = new Catalog(s);
        r.post("/api/app/banner/bannerList", (b, me) -> c.banners((int) num(b, "module"), (int) num(b, "firstStatus")));
        r.post("/api/app/column/columnList", (b, me) -> c.seeded().columns);
        r.post("/api/app/library/getLibraryCategory", (b, me) -> c.seeded().categories);
        // module 1 courses (of columnId), 2 articles, 3 libraries, 0 all; condition searches the titles.
        r.post("/api/app/character/firstPage", (b, me) -> {
            JsonObject q = obj(b, "searchModel"), dto = obj(q, "queryDto");
            long module = num(q, "module"), column = num(dto, "columnId");
            String condition = str(dto, "condition");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : c.seeded().content) {
                if (module != 0 && !e.get("module").equals((int) module)) continue;
                if (column != 0 && !Long.valueOf(column).equals(e.get("columnId"))) continue;
                String name = String.valueOf(e.containsKey("title") ? e.get("title") : e.get("libraryName"));
                if (name.contains(condition)) out.add(e);
            }
            return page(out, b);
        });
        r.post("/api/app/library/libraryGroup", (b, me) -> {
            long category = num(obj(b, "searchModel"), "id");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : c.seeded().content) {
                if (e.get("module").equals(3) && (category == 0 || e.get("categoryId").equals(category))) out.add(e);
            }
            return page(out, b);
        });
        r.post("/api/app/file/getFileList", (b, me) -> {
            long library = num(obj(b, "searchModel"), "bindId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : c.seeded().files) if (f.get("bindId").equals(library)) out.add(f);
            return page(out, b);
        });
        r.post("/api/app/library/findLibrary", (b, me) -> c.find(num(b, "id"), 3));
        r.post("/api/app/course/findCourse", (b, me) -> c.find(num(b, "id"), 1));
        r.post("/api/app/information/findInformation", (b, me) -> c.find(num(b, "id"), 2));
    }

    private static State.Notice create(State s, JsonObject b, State.User me, long classId, boolean later) {
        State.Notice n = new State.Notice();
        n.id = s.id();
        n.classId = classId;
        n.teacherId = me.userId;
        n.title = str(b, "title").trim();
        n.content = str(b, "content");
        n.link = str(b, "link").isEmpty() ? null : str(b, "link");
        if (b.has("picture") && b.get("picture").isJsonArray()) {
            for (JsonElement p : b.getAsJsonArray("picture")) n.picture.add(p.getAsString());
        }
        if (b.has("attachment") && b.get("attachment").isJsonArray()) n.attachment = b.getAsJsonArray("attachment");
        n.receiptFlag = num(b, "receiptFlag") == 2 ? 2 : 1;
        n.visibility = (int) num(b, "visibility");
        n.sendType = later ? 2 : 1;
        n.sendDate = later ? num(b, "sendDate") : System.currentTimeMillis();
        n.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(n.sendDate));
        s.notices.put(n.id, n);
        return n;
    }

    /** A scheduled notice reaches parents (and the class's other teachers) at its sendDate. */
    private static boolean sent(State.Notice n) {
        return n.sendDate <= System.currentTimeMillis();
    }

    private static boolean teaches(State s, State.User me, State.Notice n) {
        State.Clazz c = s.classes.get(n.classId);
        return c != null && c.teacherIds.contains(me.userId);
    }

    private static boolean isParent(State s, State.User me, State.Recipient rec) {
        State.Student st = s.students.get(rec.studentId);
        return st != null && st.parentIds.contains(me.userId);
    }

    private static List<State.Notice> newestFirst(State s) {
        List<State.Notice> out = new ArrayList<>();
        for (State.Notice n : s.notices.values()) if (!n.deleted) out.add(n);
        out.sort((x, y) -> x.sendDate != y.sendDate ? Long.compare(y.sendDate, x.sendDate) : Long.compare(y.id, x.id));
        return out;
    }

    private static List<State.Recipient> recipients(State s, State.Notice n) {
        List<State.Recipient> out = new ArrayList<>();
        for (State.Recipient rec : s.recipients.values()) if (rec.noticeId == n.id) out.add(rec);
        return out;
    }

    /** My children's rows of the notice: the one with the id, or all when id is 0. */
    private static List<State.Recipient> mine(State s, State.User me, State.Notice n, long id) {
        List<State.Recipient> out = new ArrayList<>();
        for (State.Recipient rec : recipients(s, n)) if ((id == 0 || rec.id == id) && isParent(s, me, rec)) out.add(rec);
        return out;
    }

    private static State.Notice notice(State s, JsonObject b) {
        State.Notice n = s.notices.get(num(b, "noticeId"));
        if (n == null || n.deleted) throw fail("通知不存在");
        return n;
    }

    /** The notice, when the caller sent it. */
    private static State.Notice own(State s, State.User me, JsonObject b) {
        State.Notice n = notice(s, b);
        if (n.teacherId != me.userId) throw fail("只能操作自己发布的通知");
        return n;
    }

    /** The notice as NoticeItemVo; rec is the parent's row (receiptStatus 1 none needed, 2 due, 3 done), null for teachers. */
    static Map<String, Object> item(State s, State.Notice n, State.Recipient rec) {
        State.User author = s.accounts.get(n.teacherId);
        State.Clazz c = s.classes.get(n.classId);
        int size = 0, done = 0;
        for (State.Recipient x : recipients(s, n)) {
            size++;
            if (x.receiptState == 1) done++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", rec == null ? 0 : rec.id);
        m.put("noticeId", n.id);
        m.put("teacherId", n.teacherId);
        m.put("username", author == null ? null : author.username);
        m.put("headUrl", author == null ? null : author.headUrl);
        m.put("classId", n.classId);
        m.put("className", c == null ? null : c.className);
        m.put("geziNo", c == null ? null : c.geziNo);
        m.put("title", n.title);
        m.put("content", n.content);
        m.put("link", n.link);
        m.put("picture", n.picture);
        m.put("attachment", n.attachment);
        m.put("createDate", n.createdAt);
        m.put("receiptStatus", rec == null || n.receiptFlag != 2 ? 1 : rec.receiptState == 1 ? 3 : 2);
        m.put("receiptSize", String.valueOf(n.receiptFlag == 2 ? size : 0));
        m.put("receiptedSize", String.valueOf(done));
        m.put("remind", n.remind);
        m.put("visibility", n.visibility);
        return m;
    }

    /** A recipient row as ReceiptBean; parentId 0 when no parent has joined for the student. */
    private static Map<String, Object> receipt(State s, State.Recipient rec) {
        State.Student st = s.students.get(rec.studentId);
        long parentId = rec.receiptParentId != 0 ? rec.receiptParentId
                : st == null || st.parentIds.isEmpty() ? 0 : st.parentIds.get(0);
        State.User p = s.accounts.get(parentId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("studentId", rec.studentId);
        m.put("studentName", st == null ? "" : st.username);
        m.put("stuImage", st == null ? null : st.stuImage);
        m.put("classId", rec.classId);
        m.put("parentId", p == null ? 0 : parentId);
        m.put("parentName", p == null ? "" : p.username);
        m.put("receiptState", rec.receiptState);
        m.put("receiptDate", rec.receiptDate);
        return m;
    }

    private static JsonObject obj(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /**
     * The seeded content: columns, courses (module 1), articles (2), library categories, libraries (3)
     * with their files, and banners. Built on first use, when the base URL its links point at is known;
     * pages, pictures and files are served from State.files.
     */
    private static final class Catalog {
        private final State s;
        final List<Map<String, Object>> columns = new ArrayList<>();
        final List<Map<String, Object>> categories = new ArrayList<>();
        final List<Map<String, Object>> content = new ArrayList<>();
        final List<Map<String, Object>> files = new ArrayList<>();
        private final List<Map<String, Object>> banners = new ArrayList<>();

        Catalog(State s) {
            this.s = s;
        }

        Catalog seeded() {
            if (!banners.isEmpty()) return this;
            String[] columnNames = {"品格故事", "习惯养成", "家校共育"};
            for (String name : columnNames) columns.add(entry(0, "columnName", name));
            for (int i = 0; i < columnNames.length; i++) {
                Map<String, Object> course = entry(1, "title", columnNames[i] + "第一课");
                course.put("columnId", columns.get(i).get("id"));
                course.put("columnName", columnNames[i]);
                content.add(course);
            }
            content.add(entry(2, "title", "如何与孩子一起制定作息表"));
            content.add(entry(2, "title", "表扬孩子的五个小技巧"));
            for (String name : new String[]{"教案课件", "主题活动"}) categories.add(entry(0, "libraryCategory", name));
            long firstLibrary = 0;
            String[][] libraries = {{"诚信主题班会资源包", "lesson-plan.pdf", "worksheet.pdf"}, {"感恩节主题活动资源包", "activity-guide.pdf"}};
            for (int i = 0; i < libraries.length; i++) {
                Map<String, Object> library = entry(3, "libraryName", libraries[i][0]);
                library.put("categoryId", categories.get(i).get("id"));
                library.put("shareUser", "品格教育研究室");
                content.add(library);
                if (firstLibrary == 0) firstLibrary = (long) library.get("id");
                for (int j = 1; j < libraries[i].length; j++) {
                    String key = "catalog/" + library.get("id") + "/" + libraries[i][j];
                    byte[] pdf = pdf("Resource file " + libraries[i][j]);
                    s.files.put(key, pdf);
                    Map<String, Object> f = entry(0, "fileName", libraries[i][j]);
                    f.put("module", 3);
                    f.put("bindId", library.get("id"));
                    f.put("picture", library.get("picture"));
                    f.put("viewCount", 0);
                    f.put("fileSize", String.format("%.1fKB", pdf.length / 1024.0));
                    f.put("fileUrl", Files.url(s, key));
                    files.add(f);
                }
            }
            // module 1-4; firstStatus 2 also shows on the teacher home. Module 3 opens its library.
            String[] titles = {"品格课堂", "教育资讯", "品格文库", "亲子活动"};
            for (int m = 1; m <= titles.length; m++) {
                Map<String, Object> b = entry(m, "bannerName", titles[m - 1]);
                b.put("title", titles[m - 1]);
                b.put("explanation", "查看详情");
                b.put("type", 2);
                b.put("firstStatus", m == 1 || m == 3 ? 2 : 1);
                b.put("bindId", m == 3 ? firstLibrary : 0);
                banners.add(b);
            }
            return this;
        }

        List<Map<String, Object>> banners(int module, int firstStatus) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : seeded().banners) {
                if ((module == 0 || b.get("module").equals(module)) && (firstStatus == 0 || b.get("firstStatus").equals(firstStatus))) out.add(b);
            }
            return out;
        }

        /** The item of the module, counted as viewed once more. */
        Map<String, Object> find(long id, int module) {
            for (Map<String, Object> e : seeded().content) {
                if (e.get("id").equals(id) && e.get("module").equals(module)) {
                    e.put("viewCount", (int) e.get("viewCount") + 1);
                    return e;
                }
            }
            throw fail("内容不存在");
        }

        /** An entry with an id, its name under key and, for modules 1-4, a picture and a page served here. */
        private Map<String, Object> entry(int module, String key, String name) {
            Map<String, Object> e = new LinkedHashMap<>();
            long id = s.id();
            e.put("id", id);
            e.put(key, name);
            if (module == 0) return e;
            e.put("module", module);
            String picture = "catalog/" + id + ".png", page = "catalog/" + id + ".html";
            s.files.put(picture, State.png(320, 180, 0x3F51B5 + 0x151515 * (int) (id % 8)));
            s.files.put(page, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                    + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            e.put("picture", Files.url(s, picture));
            e.put("detailUrl", Files.url(s, page));
            e.put("viewCount", 0);
            e.put("createDate", State.now());
            return e;
        }

        /** A one-page PDF showing the (ASCII) text. */
        private static byte[] pdf(String text) {
            String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
            String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                    "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
            for (int i = 0; i < objects.length; i++) {
                xref.append(String.format("%010d 00000 n \n", pdf.length()));
                pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int at = pdf.length();
            pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                    .append(at).append("\n%%EOF\n");
            return pdf.toString().getBytes(StandardCharsets.US_ASCII);
        }
    }
}
