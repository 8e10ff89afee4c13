// Backend stand-in: endpoints both roles use: QR scan and web login, contacts and phone numbers, stages and subjects, feedback.
package server;

import static server.Router.fail;
import static server.Router.num;
import static server.Router.str;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Common {
    /** What a web page's login QR code holds, followed by its key. */
    static final String LOGIN_PREFIX = "login:";
    /** What a printed comment card's QR code holds, followed by its number (2nd digit: card type 1-5). */
    static final String CARD_PREFIX = "card:";

    /** A login a web page asked for by QR code: waiting until a user of the app confirms it. */
    private static final class WebLogin {
        String key;
        int loginType; // 1 system admin, 2 school admin, 3 web comments
        long until;
        long userId; // the confirming user, 0 while waiting
    }

    private Common() {
    }

    static void routes(Router r, State s) {
        Map<String, WebLogin> logins = new HashMap<>();
        List<Map<String, Object>> feedback = new ArrayList<>();

        r.post("/api/sys/qr/scan", (b, me) -> {
            String content = str(b, "qrContent").trim();
            Map<String, Object> qr = new LinkedHashMap<>();
            qr.put("qrType", 0); // not a code of ours: the app says 无效二维码
            if (content.startsWith(Classes.QR_PREFIX)) {
                State.Clazz c = Classes.byGezi(s, content.substring(Classes.QR_PREFIX.length()));
                if (c == null) throw fail("班级不存在或已解散");
                qr.put("qrType", 1);
                qr.put("params", Classes.clazz(s, c, me));
            } else if (content.startsWith(LOGIN_PREFIX)) {
                WebLogin login = live(logins, content.substring(LOGIN_PREFIX.length()));
                qr.put("qrType", 2);
                qr.put("expireTime", login.until);
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("key", login.key);
                params.put("loginType", login.loginType);
                qr.put("params", params);
            } else if (content.matches(CARD_PREFIX + "\\d[1-5]\\d*")) {
                String no = content.substring(CARD_PREFIX.length());
                for (State.Review v : s.reviews) if (no.equals(v.commentCardNo)) throw fail("该点评卡已被激活");
                qr.put("qrType", 3);
                qr.put("params", Collections.singletonMap("id", Long.parseLong(no)));
            }
            return qr;
        });
        // Teachers of a school may log in to its admin and web comment pages; no app user is a system admin.
        r.post("/api/sys/qr/confirmLogin", (b, me) -> {
            WebLogin login = live(logins, str(b, "key"));
            if (login.loginType == 1 || me.role == null || me.role != 3 || me.schoolId == 0) {
                throw new Router.Fail(403, "您没有相关操作权限");
            }
            login.userId = me.userId;
            return 1;
        });
        // The web page's side: it asks for a login QR code, then polls until the app confirms it.
        r.open("/api/sys/qr/create", (b, me) -> {
            WebLogin login = new WebLogin();
            login.key = State.secret();
            login.loginType = (int) num(b, "loginType");
            if (login.loginType < 1 || login.loginType > 3) throw fail("登录端错误");
            login.until = System.currentTimeMillis() + 5 * 60_000;
            logins.put(login.key, login);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("key", login.key);
            m.put("qrContent", LOGIN_PREFIX + login.key);
            m.put("expireTime", login.until);
            return m;
        });
        r.open("/api/sys/qr/state", (b, me) -> {
            WebLogin login = logins.get(str(b, "key"));
            if (login == null) throw fail("二维码不存在");
            State.User u = s.accounts.get(login.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", u != null ? 1 : login.until < System.currentTimeMillis() ? 2 : 0); // 2 expired
            m.put("username", u == null ? null : u.username);
            return m;
        });

        r.post("/api/user/teacher/user/contacts", (b, me) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("teacherList", teachers(s, me, str(b, "userName")));
            m.put("parentList", parents(s, me, str(b, "userName")));
            return m;
        });
        r.post("/api/user/parent/user/contacts", (b, me) -> teachers(s, me, str(b, "userName")));
        r.post("/api/user/teacher/user/tel", (b, me) -> tel(s, me, num(b, "id")));
        r.post("/api/user/parent/user/tel", (b, me) -> tel(s, me, num(b, "id")));

        r.post("/api/sys/period/listWithBranch", (b, me) -> {
            String[][] periods = {{"小学", "语文,数学,英语,科学,道德与法治,音乐,美术,体育"},
                    {"初中", "语文,数学,英语,物理,化学,生物,历史,地理,道德与法治,体育"},
                    {"高中", "语文,数学,英语,物理,化学,生物,历史,地理,政治,体育"}};
            List<Map<String, Object>> out = new ArrayList<>();
            for (String[] p : periods) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("period", p[0]);
                m.put("branch", p[1]);
                out.add(m);
            }
            return out;
        });

        r.post("/api/user/user/feedback/submit", (b, me) -> {
            String content = str(b, "content").trim();
            if (content.isEmpty()) throw fail("建议不能为空");
            if (content.length() > 1000) throw fail("建议不能超过1000字");
            List<String> pictures = new ArrayList<>();
            if (b.has("pictureList") && b.get("pictureList").isJsonArray()) {
                b.getAsJsonArray("pictureList").forEach(p -> pictures.add(p.getAsString()));
            }
            if (pictures.size() > 9) throw fail("最多只能选择9张");
            for (String p : pictures) {
                String prefix = Files.url(s, "");
                if (!p.startsWith(prefix) || !s.files.containsKey(p.substring(prefix.length()))) throw fail("图片未上传");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", me.userId);
            m.put("content", content);
            m.put("pictureList", pictures);
            m.put("createDate", State.now());
            feedback.add(m);
            System.out.println("stub: feedback from " + me.tel + " with " + pictures.size() + " picture(s): " + content);
            return null;
        });
    }

    /** The web login of the key, while it can still be confirmed. */
    private static WebLogin live(Map<String, WebLogin> logins, String key) {
        WebLogin login = logins.get(key);
        if (login == null || login.until < System.currentTimeMillis()) throw fail("二维码已过期，请刷新后重新扫码");
        if (login.userId != 0) throw fail("二维码已使用，请刷新后重新扫码");
        return login;
    }

    /** The other teachers of my classes (a parent: of my children's classes), as ContactBean rows. */
    private static List<Map<String, Object>> teachers(State s, State.User me, String name) {
        Map<Long, Map<String, Object>> out = new LinkedHashMap<>();
        for (State.Clazz c : s.classesOf(me)) {
            for (long id : c.teacherIds) {
                State.User t = s.accounts.get(id);
                if (t == null || id == me.userId || out.containsKey(id) || !t.username.contains(name)) continue;
                out.put(id, contact(t, "", c, Classes.letter(t.username)));
            }
        }
        return new ArrayList<>(out.values());
    }

    /** The parents of the students of the classes I teach, by their child's initial. */
    private static List<Map<String, Object>> parents(State s, State.User me, String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Clazz c : s.classesOf(me)) {
            if (!c.teacherIds.contains(me.userId)) continue;
            for (State.Student st : s.studentsOf(c.id)) {
                for (long id : st.parentIds) {
                    State.User p = s.accounts.get(id);
                    if (p == null || !(p.username.contains(name) || st.username.contains(name))) continue;
                    out.add(contact(p, st.username, c, st.lastNameLetter));
                }
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> "#".equals(m.get("lastNameLetter")))
                .thenComparing(m -> (String) m.get("lastNameLetter")));
        return out;
    }

    private static Map<String, Object> contact(State.User u, String studentName, State.Clazz c, String letter) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userName", u.username);
        m.put("studentName", studentName);
        m.put("className", c.className);
        m.put("headUrl", u.headUrl);
        m.put("lastNameLetter", letter);
        return m;
    }

    /** The phone of one of my contacts: we share a class that one of us teaches in. */
    private static String tel(State s, State.User me, long id) {
        State.User u = s.accounts.get(id);
        if (u != null && u != me) {
            for (State.Clazz c : s.classesOf(u)) {
                boolean teaches = c.teacherIds.contains(me.userId) || c.teacherIds.contains(u.userId);
                if (teaches && s.classesOf(me).contains(c)) return u.tel;
            }
        }
        throw fail("无法获取该用户的电话");
    }
}
