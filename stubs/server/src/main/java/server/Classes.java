// Backend stand-in: classes, memberships and join applications, students, sections and grades.
package server;

import static server.Router.fail;
import static server.Router.num;
import static server.Router.str;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

final class Classes {

    private Classes() {
    }

    /** What the class QR code holds; the scan endpoint maps it back to the class (qrType 1). */
    static final String QR_PREFIX = "class:";

    private static final Random RANDOM = new Random();

    static void routes(Router r, State s) {
        r.post("/api/app/classConfig/findSchoolSection", (b, me) -> s.sections);
        r.post("/api/app/classConfig/findGradeBySchoolSectionId", (b, me) -> {
            List<State.Stage> out = new ArrayList<>();
            for (State.Stage g : s.grades) if (g.sectionId == num(b, "schoolSectionId")) out.add(g);
            return out;
        });

        // The caller becomes the head teacher of a new class with a fresh 6-digit 格子号.
        r.post("/api/app/classConfig/createClass", (b, me) -> {
            if (me.role == null || me.role != 3 || me.schoolId == 0) throw fail("只有老师可以创建班级");
            String name = str(b, "className").trim();
            if (name.isEmpty()) throw fail("班级名称不能为空");
            if (num(b, "sectionId") == 0 || num(b, "gradeId") == 0) throw fail("请选择学段和年级");
            State.Clazz c = new State.Clazz();
            c.id = s.id();
            c.schoolId = me.schoolId;
            c.className = name;
            c.classImage = str(b, "classImage");
            c.sectionId = num(b, "sectionId");
            c.gradeId = num(b, "gradeId");
            c.sectionName = str(b, "sectionName");
            c.gradeName = str(b, "gradeName");
            c.headTeacherId = me.userId;
            c.teacherIds.add(me.userId);
            c.createdAt = State.now();
            do c.geziNo = String.format("%06d", RANDOM.nextInt(1_000_000)); while (byGezi(s, c.geziNo) != null);
            s.classes.put(c.id, c);
            return clazz(s, c, me);
        });
        r.post("/api/app/classConfig/findClassByUserId", (b, me) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Clazz c : s.classesOf(me)) out.add(clazz(s, c, me));
            return out;
        });
        r.post("/api/app/classConfig/findClassByIdAndGeZi", (b, me) -> {
            State.Clazz c = num(b, "clazzId") != 0 ? s.classes.get(num(b, "clazzId")) : byGezi(s, str(b, "geziNo"));
            if (c == null) throw fail("班级格子号不存在");
            return clazz(s, c, me);
        });
        r.post("/api/app/classConfig/findStuAndScoreList", (b, me) -> withStudents(s, member(s, me, num(b, "classId")), me));
        r.post("/api/app/student/manageStuByClassId", (b, me) -> withStudents(s, member(s, me, num(b, "classId")), me));
        r.post("/api/app/student/findStuByClassId", (b, me) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String condition = str(b, "condition");
            for (State.Student st : s.studentsOf(member(s, me, num(b, "classId")).id))
                if (st.username.contains(condition)) out.add(student(st));
            return out;
        });
        r.post("/api/app/classConfig/findParentsInfoAndTeacherByClassId", (b, me) -> {
            State.Clazz c = member(s, me, num(b, "classId"));
            Map<String, Object> m = clazz(s, c, me);
            List<Map<String, Object>> teachers = new ArrayList<>();
            for (long id : c.teacherIds) {
                State.User t = s.accounts.get(id);
                if (t == null) continue;
                Map<String, Object> ti = new LinkedHashMap<>();
                ti.put("id", t.userId);
                ti.put("teacherId", t.userId);
                ti.put("username", t.username);
                ti.put("headUrl", t.headUrl);
                ti.put("status", id == c.headTeacherId ? 1 : 0);
                teachers.add(ti);
            }
            List<Map<String, Object>> parents = new ArrayList<>();
            int parentNum = 0, notJoined = 0;
            for (State.Student st : s.studentsOf(c.id)) {
                if (st.parentIds.isEmpty()) {
                    notJoined++;
                    parents.add(student(st));
                }
                for (long pid : st.parentIds) {
                    State.User p = s.accounts.get(pid);
                    if (p == null) continue;
                    parentNum++;
                    Map<String, Object> row = student(st);
                    row.put("parentId", p.userId);
                    row.put("parentName", p.username);
                    row.put("headUrl", p.headUrl);
                    parents.add(row);
                }
            }
            m.put("teacherInfos", teachers);
            m.put("stuParentInfos", parents);
            m.put("teacherNum", teachers.size());
            m.put("parentNum", parentNum);
            m.put("notJoinParentNum", notJoined);
            return m;
        });
        r.post("/api/app/classConfig/updateClassInfo", (b, me) -> {
            State.Clazz c = head(s, me, num(b, "id"));
            if (b.has("className") && str(b, "className").trim().isEmpty()) throw fail("班级名称不能为空");
            if (b.has("className")) c.className = str(b, "className").trim();
            if (b.has("classImage")) c.classImage = str(b, "classImage");
            if (b.has("verifyStatus")) c.verifyStatus = (int) num(b, "verifyStatus");
            if (b.has("parentUpdateHeadImageStatus")) c.parentUpdateHeadImageStatus = (int) num(b, "parentUpdateHeadImageStatus");
            return null;
        });
        r.post("/api/app/classConfig/transferAuthority", (b, me) -> {
            State.Clazz c = head(s, me, num(b, "classId"));
            long to = num(b, "teacherId");
            if (to == me.userId || !c.teacherIds.contains(to)) throw fail("请选择本班的其他老师");
            c.headTeacherId = to;
            c.teacherIds.remove(to);
            c.teacherIds.add(0, to);
            return null;
        });
        r.post("/api/app/classConfig/qrcode", (b, me) -> {
            State.Clazz c = member(s, me, num(b, "classId"));
            String key = "qrcode/" + c.geziNo + ".png";
            s.files.put(key, qr(QR_PREFIX + c.geziNo));
            return Files.url(s, key);
        });
        r.post("/api/app/classConfig/disbandClass", (b, me) -> {
            State.Clazz c = head(s, me, num(b, "classId"));
            s.checkCode(me.tel, "disbandClass", str(b, "verifyCode"));
            s.classes.remove(c.id);
            s.students.values().removeIf(st -> st.classId == c.id);
            s.applications.values().removeIf(a -> a.classId == c.id);
            return null;
        });

        // A non-head teacher leaves; the head teacher removes another teacher or a parent.
        r.post("/api/app/teacherStu/teaExitClass", (b, me) -> {
            State.Clazz c = member(s, me, num(b, "id"));
            if (c.headTeacherId == me.userId) throw fail("班主任不能退出班级，请先转让班级");
            c.teacherIds.remove(me.userId);
            return null;
        });
        r.post("/api/app/teacherStu/teaRemoveClass", (b, me) -> {
            State.Clazz c = head(s, me, num(b, "classId"));
            long t = num(b, "teacherId");
            if (t == me.userId || !c.teacherIds.remove(t)) throw fail("该老师不在本班");
            return null;
        });
        r.post("/api/app/teacherStu/removeParent", (b, me) -> {
            State.Clazz c = head(s, me, num(b, "classId"));
            State.Student st = s.students.get(num(b, "stuId"));
            if (st == null || st.classId != c.id || !st.parentIds.remove(num(b, "parentId"))) throw fail("该家长不在本班");
            return null;
        });

        // Joining: a teacher or a parent applies; with 入班审核 off (verifyStatus != 0) it is agreed at once.
        r.post("/api/app/teacherStu/joinClassByGeZi", (b, me) -> {
            State.Clazz c = byGezi(s, str(b, "geziNo"));
            if (c == null) throw fail("班级格子号不存在");
            if (me.role == null || me.role != 3) throw fail("只有老师可以加入");
            if (c.teacherIds.contains(me.userId)) throw fail("您已加入这个班级");
            apply(s, c, me, 3, 0, null);
            return null;
        });
        r.post("/api/app/parentStu/joinClassByGeZiAndStu", (b, me) -> {
            State.Clazz c = byGezi(s, str(b, "geziNo"));
            if (c == null) throw fail("班级格子号不存在");
            String name = str(b, "username").trim();
            if (name.isEmpty()) throw fail("孩子姓名不能为空");
            long stuId = num(b, "stuId");
            if (stuId != 0) {
                State.Student st = s.students.get(stuId);
                if (st == null || st.classId != c.id) throw fail("该学生不在这个班级");
                if (st.parentIds.contains(me.userId)) throw fail("您已是该学生的家长");
                apply(s, c, me, 4, stuId, st.username);
                return null;
            }
            if (num(b, "status") == 0) {
                List<Map<String, Object>> same = new ArrayList<>();
                for (State.Student st : s.studentsOf(c.id)) {
                    if (!st.username.equals(name)) continue;
                    Map<String, Object> m = student(st);
                    m.put("parentsInfoList", parentsOf(s, st));
                    same.add(m);
                }
                if (!same.isEmpty()) return same;
            }
            apply(s, c, me, 4, 0, name);
            return null;
        });
        r.post("/api/app/teacherStu/joinClassApplication", (b, me) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Application a : s.applications.values()) {
                State.Clazz c = s.classes.get(a.classId);
                if (a.status == 0 && c != null && c.headTeacherId == me.userId) out.add(application(s, a, c));
            }
            return out;
        });
        r.post("/api/app/parentStu/joinClassApplication", (b, me) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Application a : s.applications.values()) {
                State.Clazz c = s.classes.get(a.classId);
                if (a.userId == me.userId && c != null) out.add(application(s, a, c));
            }
            return out;
        });
        r.post("/api/app/teacherStu/agreeJoinClass", (b, me) -> {
            State.Clazz c = head(s, me, num(b, "classId"));
            for (State.Application a : s.applications.values()) {
                if (a.classId == c.id && a.status == 0 && a.stuId == num(b, "stuId")
                        && (num(b, "userId") == 0 || a.userId == num(b, "userId"))) {
                    agree(s, c, a);
                    return null;
                }
            }
            throw fail("申请不存在或已处理");
        });

        // Students: typed names, or copies of students of another of my classes.
        r.post("/api/app/student/addStudent", (b, me) -> {
            State.Clazz c = head(s, me, num(b, "clazzId"));
            JsonArray list = b.has("studentNameDtoList") && b.get("studentNameDtoList").isJsonArray()
                    ? b.getAsJsonArray("studentNameDtoList") : new JsonArray();
            for (JsonElement e : list) if (str(e.getAsJsonObject(), "username").trim().isEmpty()) throw fail("名字不能为空");
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                addStudent(s, c, str(o, "username").trim(), str(o, "stuImage"));
            }
            return null;
        });
        r.post("/api/app/student/importStudent", (b, me) -> {
            State.Clazz c = head(s, me, num(b, "clazzId"));
            JsonArray list = b.has("stuIds") && b.get("stuIds").isJsonArray() ? b.getAsJsonArray("stuIds") : new JsonArray();
            if (list.size() == 0) throw fail("请选择学生");
            for (JsonElement e : list) {
                State.Student from = s.students.get(num(e.getAsJsonObject(), "id"));
                if (from == null) throw fail("学生不存在");
                member(s, me, from.classId);
            }
            for (JsonElement e : list) {
                State.Student from = s.students.get(num(e.getAsJsonObject(), "id"));
                addStudent(s, c, from.username, from.stuImage);
            }
            return null;
        });
    }

    static State.Clazz byGezi(State s, String geziNo) {
        for (State.Clazz c : s.classes.values()) if (c.geziNo.equals(geziNo)) return c;
        return null;
    }

    /** The class, when the caller teaches in it or has a child in it. */
    static State.Clazz member(State s, State.User me, long classId) {
        State.Clazz c = s.classes.get(classId);
        if (c == null) throw fail("班级不存在");
        if (!s.classesOf(me).contains(c)) throw fail("您不在这个班级");
        return c;
    }

    /** The class, when the caller is its head teacher. */
    static State.Clazz head(State s, State.User me, long classId) {
        State.Clazz c = s.classes.get(classId);
        if (c == null) throw fail("班级不存在");
        if (c.headTeacherId != me.userId) throw fail("班主任才可以操作");
        return c;
    }

    /** The class as ClassEntity; status for the caller: 1 head teacher, 0 member, 2 applied, 3 none. */
    static Map<String, Object> clazz(State s, State.Clazz c, State.User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<State.Student> students = s.studentsOf(c.id);
        int score = 0;
        for (State.Student st : students) score += st.score;
        State.School school = s.schools.get(c.schoolId);
        int status = c.headTeacherId == me.userId ? 1 : s.classesOf(me).contains(c) ? 0 : 3;
        if (status == 3) for (State.Application a : s.applications.values())
            if (a.classId == c.id && a.userId == me.userId && a.status == 0) status = 2;
        m.put("id", c.id);
        m.put("className", c.className);
        m.put("classImage", c.classImage);
        m.put("geziNo", c.geziNo);
        m.put("classScore", score);
        m.put("num", students.size());
        m.put("status", status);
        m.put("userId", String.valueOf(c.headTeacherId));
        m.put("school", school == null ? null : school.schoolName);
        m.put("section", c.sectionName);
        m.put("grade", c.gradeName);
        m.put("verifyStatus", c.verifyStatus);
        m.put("parentUpdateHeadImageStatus", c.parentUpdateHeadImageStatus);
        long weekAgo = System.currentTimeMillis() - 7 * Reviews.DAY;
        int week = 0;
        for (State.Review v : s.reviews) if (v.classId == c.id && v.createdAt >= weekAgo) week++;
        m.put("weekNum", week);
        return m;
    }

    private static Map<String, Object> withStudents(State s, State.Clazz c, State.User me) {
        Map<String, Object> m = clazz(s, c, me);
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Student st : s.studentsOf(c.id)) list.add(student(st));
        m.put("stuInfoList", list);
        return m;
    }

    /** A student as StudentBean. */
    static Map<String, Object> student(State.Student st) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", st.id);
        m.put("classId", st.classId);
        m.put("username", st.username);
        m.put("stuImage", st.stuImage);
        m.put("stuScore", st.score);
        m.put("score", st.score);
        m.put("redeemScore", st.score); // the points a reward can take
        m.put("lastNameLetter", st.lastNameLetter);
        m.put("detailUrl", st.detailUrl);
        return m;
    }

    private static List<Map<String, Object>> parentsOf(State s, State.Student st) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (long pid : st.parentIds) {
            State.User p = s.accounts.get(pid);
            if (p == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("parentId", p.userId);
            m.put("parentName", p.username);
            m.put("headUrl", p.headUrl);
            m.put("childId", st.id);
            m.put("childName", st.username);
            out.add(m);
        }
        return out;
    }

    static State.Student addStudent(State s, State.Clazz c, String name, String image) {
        State.Student st = new State.Student();
        st.id = s.id();
        st.classId = c.id;
        st.username = name;
        st.stuImage = image;
        st.lastNameLetter = letter(name);
        st.createdAt = State.now();
        st.detailUrl = Files.url(s, STUDENT_PAGE + st.id + ".html");
        s.students.put(st.id, st);
        return st;
    }

    private static final String STUDENT_PAGE = "h5/student-";

    /** The student-data page at key, made from the student's data as it is now; null when key names none. */
    static byte[] studentPage(State s, String key) {
        if (!key.matches(STUDENT_PAGE + "\\d+\\.html")) return null;
        State.Student st = s.students.get(Long.parseLong(key.substring(STUDENT_PAGE.length(), key.length() - ".html".length())));
        if (st == null) return null;
        // Its buttons call the app's JavaScript bridge (PGAndroid).
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>学生数据</title></head><body>"
                + "<h2>" + st.username + "</h2>"
                + "<button onclick=\"PGAndroid.appUpdateStudent('{}')\">编辑学生</button>"
                + "<button onclick=\"PGAndroid.appShowCommentDetail('{}')\">查看点评</button>"
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static void apply(State s, State.Clazz c, State.User me, int roleId, long stuId, String stuName) {
        for (State.Application a : s.applications.values())
            if (a.classId == c.id && a.userId == me.userId && a.status == 0 && a.stuId == stuId
                    && (stuId != 0 || roleId == 3 || a.stuName.equals(stuName))) throw fail("已提交过申请,请耐心等待");
        State.Application a = new State.Application();
        a.id = s.id();
        a.classId = c.id;
        a.userId = me.userId;
        a.roleId = roleId;
        a.stuId = stuId;
        a.stuName = stuName;
        a.createdAt = State.now();
        s.applications.put(a.id, a);
        if (c.verifyStatus != 0) agree(s, c, a);
    }

    /** Agrees: a teacher joins; a parent is linked to the student, or to a new student of that name. */
    private static void agree(State s, State.Clazz c, State.Application a) {
        a.status = 1;
        if (a.roleId == 3) {
            if (!c.teacherIds.contains(a.userId)) c.teacherIds.add(a.userId);
            return;
        }
        State.Student st = a.stuId != 0 ? s.students.get(a.stuId) : null;
        if (st == null) st = addStudent(s, c, a.stuName, null);
        if (!st.parentIds.contains(a.userId)) st.parentIds.add(a.userId);
    }

    /** An application as ApplyEntity. */
    private static Map<String, Object> application(State s, State.Application a, State.Clazz c) {
        State.User u = s.accounts.get(a.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("classId", c.id);
        m.put("className", c.className);
        m.put("classImage", c.classImage);
        m.put("userId", a.userId);
        m.put("username", u == null ? null : u.username);
        m.put("userFullname", u == null ? null : u.username);
        m.put("headUrl", u == null ? null : u.headUrl);
        m.put("roleId", a.roleId);
        m.put("stuId", a.stuId);
        m.put("stuName", a.stuName);
        m.put("status", a.status);
        return m;
    }

    /** A PNG of the QR code holding the content. */
    private static byte[] qr(String content) {
        try {
            BitMatrix bits = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 400, 400);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++)
                for (int y = 0; y < bits.getHeight(); y++) img.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The initial letter a name is indexed under (pinyin for Chinese), "#" for anything else. */
    static String letter(String name) {
        char first = name.isEmpty() ? '#' : name.charAt(0);
        String letter = Pinyin.isChinese(first) ? Pinyin.toPinyin(first).substring(0, 1) : String.valueOf(first).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
