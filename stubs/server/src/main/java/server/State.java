// Backend stand-in: the data the server keeps in memory, and its seed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class State {

    /** An account; Account.user gives its JSON form for the client. */
    static final class User {
        long userId;
        String tel;
        String password; // the hash the client sent, null until set
        String username;
        String nickname;
        String headUrl;
        String periodBranch;
        Integer role; // null until chosen, 3 teacher, 4 parent
        long schoolId; // the school whose application approved this teacher, 0 for none
        String token; // the token of the request being served
    }

    /** A one-time secret with an expiry: an SMS code, or a token proving the old phone. */
    static final class Ticket {
        final String secret;
        final long userId;
        final long until;

        Ticket(String secret, long userId, long minutes) {
            this.secret = secret;
            this.userId = userId;
            this.until = System.currentTimeMillis() + minutes * 60_000;
        }
    }

    static final class School {
        long id;
        String schoolNo;
        String schoolName;
    }

    /** A school section (gradeName null) or a grade of one, as SectionEntity reads them. */
    static final class Stage {
        long id;
        long sectionId;
        long gradeId;
        String name;
        String schoolSectionName;
        String gradeName;
    }

    /** One of the five comment labels; review items of type labelType belong to it. */
    static final class Label {
        long id;
        String labelName;
        int labelType;
    }

    /** A review item; ownerId 0 marks a default item every teacher has. */
    static final class Item {
        long id;
        long ownerId;
        long labelId;
        int type;
        String reviewName;
        int reviewScore;
        String image;
        final List<Long> hiddenBy = new ArrayList<>(); // teachers who deleted this default item
    }

    // ---- The school's data. Each area's endpoints live in their own file. ----

    /** A class; geziNo is its unique join code (格子号). */
    static final class Clazz {
        long id;
        long schoolId;
        String className;
        String classImage;
        String geziNo;
        long sectionId;
        long gradeId;
        String sectionName;
        String gradeName;
        long headTeacherId;
        int verifyStatus; // 0: joins wait for the head teacher's approval
        int parentUpdateHeadImageStatus;
        String createdAt;
        final List<Long> teacherIds = new ArrayList<>(); // the head teacher first
    }

    /** A request to join a class: roleId 3 teacher, 4 parent (for stuId, or a new child stuName). */
    static final class Application {
        long id;
        long classId;
        long userId;
        int roleId;
        long stuId;
        String stuName;
        int status; // 0 waiting, 1 agreed, 2 refused
        String createdAt;
    }

    static final class Student {
        long id;
        long classId;
        String username;
        String stuImage;
        String lastNameLetter;
        int score;
        String createdAt;
        String detailUrl; // the student-data page
        final List<Long> parentIds = new ArrayList<>();
    }

    /** One comment (points given or taken) for one student. */
    static final class Review {
        long id;
        long classId;
        long studentId;
        long authorId;
        int authorRole;
        long reviewItemId;
        String reviewItemName;
        String image;
        int reviewScore;
        String reviewContent;
        final List<String> reviewPictures = new ArrayList<>();
        long teamId;
        long categoryId;
        String commentCard;
        String commentCardNo;
        long createdAt; // epoch ms
    }

    /** A grouping scheme of a class, and its groups. */
    static final class Category {
        long id;
        long classId;
        String name;
        long creatorId;
    }

    static final class Team {
        long id;
        long categoryId;
        String name;
        String icon;
        int order;
        long creatorId;
        String createdAt;
        final List<Long> studentIds = new ArrayList<>();
    }

    static final class RedeemItem {
        long id;
        long ownerId;
        String redeemName;
        int redeemScore;
    }

    static final class Redemption {
        long id;
        long classId;
        long itemId;
        String itemName;
        int itemScore;
        long stuId;
        String stuName;
        long createdAtSec;
        String status = "0"; // "1" revoked
        long revokeDate;
    }

    static final class Notice {
        long id;
        long classId; // the class of its recipients
        long teacherId;
        String title;
        String content;
        String link;
        final List<String> picture = new ArrayList<>();
        JsonArray attachment = new JsonArray();
        int receiptFlag;
        int visibility;
        int sendType;
        long sendDate; // epoch ms
        String createdAt;
        int remind;
        boolean deleted;
    }

    /** A notice sent to one student's parents. */
    static final class Recipient {
        long id;
        long noticeId;
        long classId;
        long studentId;
        int receiptState; // 0 none, 1 done
        String receiptDate;
        long receiptParentId;
    }

    final Map<Long, Clazz> classes = new LinkedHashMap<>();
    final Map<Long, Application> applications = new LinkedHashMap<>();
    final Map<Long, Student> students = new LinkedHashMap<>();
    final List<Review> reviews = new ArrayList<>();
    final Map<Long, Category> categories = new LinkedHashMap<>();
    final Map<Long, Team> teams = new LinkedHashMap<>();
    final Map<Long, RedeemItem> redeemItems = new LinkedHashMap<>();
    final Map<Long, Redemption> redemptions = new LinkedHashMap<>();
    final Map<Long, Notice> notices = new LinkedHashMap<>();
    final Map<Long, Recipient> recipients = new LinkedHashMap<>();
    /** Uploaded files (the OSS stand-in): key -> bytes; served at baseUrl + "files/" + key. */
    final Map<String, byte[]> files = new HashMap<>();
    String baseUrl = "http://127.0.0.1/"; // set by StubServer once its port is known

    /** A PNG of one solid colour (seeded pictures). */
    static byte[] png(int width, int height, int rgb) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) img.setRGB(x, y, rgb & 0xFFFFFF);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The classes the user teaches in or has a child in. */
    List<Clazz> classesOf(User u) {
        List<Clazz> out = new ArrayList<>();
        for (Clazz c : classes.values()) {
            if (c.teacherIds.contains(u.userId)) out.add(c);
            else for (Student st : students.values())
                if (st.classId == c.id && st.parentIds.contains(u.userId)) { out.add(c); break; }
        }
        return out;
    }

    List<Student> studentsOf(long classId) {
        List<Student> out = new ArrayList<>();
        for (Student st : students.values()) if (st.classId == classId) out.add(st);
        return out;
    }

    /** The children the parent is linked to. */
    List<Student> childrenOf(User u) {
        List<Student> out = new ArrayList<>();
        for (Student st : students.values()) if (st.parentIds.contains(u.userId)) out.add(st);
        return out;
    }

    final Map<Long, User> accounts = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, Ticket> codes = new HashMap<>(); // "tel purpose" -> code
    final Map<String, String> lastCodes = new HashMap<>(); // tel -> last code sent
    final Map<String, Ticket> telTokens = new HashMap<>();
    final Map<Long, School> schools = new LinkedHashMap<>();
    final List<Stage> sections = new ArrayList<>();
    final List<Stage> grades = new ArrayList<>();
    final List<Label> labels = new ArrayList<>();
    final List<Item> items = new ArrayList<>();
    JsonObject update; // the newest app version (UpdateVo), null when none is newer
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100;

    State() {
        seed();
    }

    long id() {
        return nextId++;
    }

    /** The account the token belongs to, or null. */
    User session(String token) {
        Long id = token == null ? null : sessions.get(token);
        User a = id == null ? null : accounts.get(id);
        if (a != null) a.token = token;
        return a;
    }

    User byTel(String tel) {
        for (User a : accounts.values()) if (tel.equals(a.tel)) return a;
        return null;
    }

    User create(String tel) {
        User a = new User();
        a.userId = id();
        a.tel = tel;
        a.username = "用户" + tel.substring(tel.length() - 4);
        accounts.put(a.userId, a);
        return a;
    }

    /** Opens a session for the account; its token is then a.token. */
    void login(User a) {
        a.token = secret();
        sessions.put(a.token, a.userId);
    }

    static String secret() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    void remove(User a) {
        accounts.remove(a.userId);
        sessions.values().removeIf(id -> id == a.userId);
    }

    /** Makes a 6-digit code for the phone and purpose, valid 5 minutes, and "sends" it to the log. */
    void sendCode(String tel, String purpose) {
        if (tel == null || !tel.matches("\\d{11}")) throw Router.fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(tel + " " + purpose, new Ticket(code, 0, 5));
        lastCodes.put(tel, code);
        System.out.println("stub: SMS to " + tel + " (" + purpose + "): " + code);
    }

    /** Uses up the code sent to the phone for the purpose, or fails. */
    void checkCode(String tel, String purpose, String code) {
        Ticket t = codes.get(tel + " " + purpose);
        if (t == null || !t.secret.equals(code)) throw Router.fail("验证码错误");
        codes.remove(tel + " " + purpose);
        lastCodes.remove(tel, code);
        if (t.until < System.currentTimeMillis()) throw Router.fail("验证码已过期");
    }

    School schoolByNo(String schoolNo) {
        for (School s : schools.values()) if (s.schoolNo.equals(schoolNo)) return s;
        return null;
    }

    private void seed() {
        School school = new School();
        school.id = id();
        school.schoolNo = "61001";
        school.schoolName = "阳光实验小学";
        schools.put(school.id, school);

        String[] sectionNames = {"小学", "初中", "高中"};
        String[][] gradeNames = {{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"},
                {"七年级", "八年级", "九年级"}, {"高一", "高二", "高三"}};
        for (int i = 0; i < sectionNames.length; i++) {
            Stage section = new Stage();
            section.id = section.sectionId = id();
            section.name = section.schoolSectionName = sectionNames[i];
            sections.add(section);
            for (String gradeName : gradeNames[i]) {
                Stage grade = new Stage();
                grade.id = grade.gradeId = id();
                grade.sectionId = section.id;
                grade.schoolSectionName = section.name;
                grade.name = grade.gradeName = gradeName;
                grades.add(grade);
            }
        }

        String[] labelNames = {"品格素养", "学习能力", "身心健康", "劳动实践", "艺术素养"};
        String[][] itemNames = {{"诚实守信", "礼貌待人", "乐于助人", "遵守纪律"},
                {"积极发言", "认真听讲", "按时完成作业", "主动思考"},
                {"坚持锻炼", "按时午休", "讲究卫生", "心态阳光"},
                {"认真值日", "整理书包", "爱护公物", "参加家务"},
                {"热爱歌唱", "绘画创作", "书法练习", "才艺展示"}};
        int icon = 0;
        for (int i = 0; i < labelNames.length; i++) {
            Label label = new Label();
            label.id = id();
            label.labelName = labelNames[i];
            label.labelType = i + 1;
            labels.add(label);
            for (int j = 0; j < itemNames[i].length; j++) {
                Item item = new Item();
                item.id = id();
                item.labelId = label.id;
                item.type = label.labelType;
                item.reviewName = itemNames[i][j];
                item.reviewScore = j % 2 + 1;
                item.image = "icon/comment-" + (4026 + icon) + ".png"; // a key of files until StubServer knows its URL
                files.put(item.image, png(48, 48, 0x3CC48D + 0x2A0B17 * icon++));
                items.add(item);
            }
        }
    }
}
