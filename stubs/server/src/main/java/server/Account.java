// Backend stand-in: the account endpoints (SMS codes, login, register, passwords, phone, role, school, upgrade).
package server;

import static server.Router.fail;
import static server.Router.num;
import static server.Router.str;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class Account {

    private Account() {
    }

    static void routes(Router r, State s) {
        r.open("/api/message/sms/login", (b, me) -> sms(s, str(b, "tel"), "login"));
        r.open("/api/message/sms/register", (b, me) -> {
            if (s.byTel(str(b, "tel")) != null) throw fail("该手机号已注册");
            return sms(s, str(b, "tel"), "register");
        });
        r.open("/api/message/sms/bindTel", (b, me) -> sms(s, str(b, "tel"), "bindTel"));
        r.open("/api/message/sms/resetPwd", (b, me) -> sms(s, registered(s, str(b, "tel")).tel, "resetPwd"));
        r.post("/api/message/sms/validUserTel", (b, me) -> sms(s, me.tel, "validUserTel"));
        r.post("/api/message/sms/newTel", (b, me) -> sms(s, free(s, str(b, "tel"), me), "newTel"));
        // These two send to the caller's phone whatever tel the body holds.
        r.post("/api/message/sms/disbandClass", (b, me) -> sms(s, me.tel, "disbandClass"));
        r.post("/api/message/sms/classteam/removeCategory", (b, me) -> sms(s, me.tel, "removeCategory"));

        // A code login opens an account for a phone not seen before.
        r.open("/api/app/login/code_sign", (b, me) -> {
            String tel = str(b, "tel");
            s.checkCode(tel, "login", str(b, "code"));
            State.User a = s.byTel(tel);
            return signIn(s, a != null ? a : s.create(tel));
        });
        r.open("/api/app/login/pwd_sign", (b, me) -> {
            State.User a = registered(s, str(b, "tel"));
            if (a.password == null) throw fail("该账号尚未设置密码，请使用验证码登录");
            if (!a.password.equals(str(b, "password"))) throw fail("密码错误");
            return signIn(s, a);
        });
        r.open("/api/app/userAccount/tel_register", (b, me) -> {
            String tel = str(b, "tel");
            if (s.byTel(tel) != null) throw fail("该手机号已注册");
            String password = password(b);
            s.checkCode(tel, "register", str(b, "verifyCode"));
            State.User a = s.create(tel);
            a.password = password;
            return signIn(s, a);
        });
        r.open("/api/app/userAccount/updatePwd", (b, me) -> {
            State.User a = registered(s, str(b, "tel"));
            String password = password(b);
            s.checkCode(a.tel, "resetPwd", str(b, "verifyCode"));
            a.password = password;
            return null;
        });
        // BindActivity's bind: the placeholder path, with a code from the login SMS endpoint.
        r.post("/_", (b, me) -> {
            String tel = free(s, str(b, "tel"), me);
            s.checkCode(tel, "login", str(b, "code"));
            me.tel = tel;
            return user(s, me);
        });

        // A teacher role needs a school; until then the user comes back without a role.
        r.post("/api/app/userAccount/initUserRole", (b, me) -> {
            long role = num(b, "role");
            if (role != 3 && role != 4) throw fail("角色错误");
            if (role == 4 || me.schoolId != 0) me.role = (int) role;
            return user(s, me);
        });
        r.post("/api/app/login/switch", (b, me) -> {
            if (me.role != null && me.role == 3) me.role = 4;
            else if (me.schoolId != 0) me.role = 3;
            else throw new Router.Fail(20062, "您还没有加入学校");
            return user(s, me);
        });
        // Without a name this looks the school up; with one it applies, and as school
        // applications are approved outside the app, the stand-in approves it at once.
        r.post("/api/app/teacherStu/joinSchool", (b, me) -> {
            State.School school = s.schoolByNo(str(b, "schoolNo"));
            if (school == null) throw new Router.Fail(20066, "校园码错误，请重新输入");
            String name = str(b, "username").trim();
            if (name.isEmpty()) return school;
            if (me.schoolId == school.id) {
                me.role = 3;
                throw new Router.Fail(20016, "您已是该校老师", user(s, me));
            }
            if (me.schoolId != 0) throw new Router.Fail(20067, "已提交过申请,请耐心等待");
            me.schoolId = school.id;
            me.username = name;
            System.out.println("stub: " + name + " (" + me.tel + ") approved as a teacher of " + school.schoolName);
            return school;
        });

        r.post("/api/user/teacher/user/info", (b, me) -> info(s, me));
        r.post("/api/user/parent/user/info", (b, me) -> info(s, me));
        r.post("/api/user/user/hasBeenSetPwd", (b, me) -> me.password == null ? 0 : 1);
        r.post("/api/user/user/validOriginTel", (b, me) -> {
            s.checkCode(me.tel, "validUserTel", str(b, "code"));
            State.Ticket t = new State.Ticket(State.secret(), me.userId, 10);
            s.telTokens.put(t.secret, t);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("telToken", t.secret);
            m.put("result", 1);
            m.put("validDate", t.until);
            return m;
        });
        // Applies the fields the body sets: profile fields, a password, or a new phone.
        r.post("/api/user/user/modifyPersonalInfo", (b, me) -> {
            String newTel = str(b, "newTel");
            if (!newTel.isEmpty()) {
                State.Ticket t = s.telTokens.get(str(b, "telToken"));
                if (t == null || t.userId != me.userId || t.until < System.currentTimeMillis()) {
                    throw fail("请先验证原手机号");
                }
                s.checkCode(free(s, newTel, me), "newTel", str(b, "newTelVerifyCode"));
                s.telTokens.remove(t.secret);
                me.tel = newTel;
            }
            String newPassword = str(b, "newPassword");
            if (!newPassword.isEmpty()) {
                if (me.password != null && !me.password.equals(str(b, "oldPassword"))) throw fail("原密码错误");
                me.password = newPassword;
            }
            me.username = or(str(b, "username"), me.username);
            me.nickname = or(str(b, "nickname"), me.nickname);
            me.headUrl = or(str(b, "headUrl"), me.headUrl);
            me.periodBranch = or(str(b, "periodBranch"), me.periodBranch);
            return null;
        });
        r.post("/api/user/user/cancellation", (b, me) -> {
            s.remove(me);
            return null;
        });
        r.open("/api/sys/app/android/upgradeCheck", (b, me) ->
                s.update != null && num(s.update, "versionCode") > num(b, "versionCode") ? s.update : null);
    }

    /** The account as the login endpoints return it (com.basis.entity.User). */
    static Map<String, Object> user(State s, State.User a) {
        Map<String, Object> m = info(s, a);
        m.put("userId", a.userId);
        m.put("nickname", a.nickname);
        m.put("accessToken", a.token);
        m.put("role", a.role == null ? null : Collections.singletonMap("id", a.role));
        m.put("isNew", a.role == null);
        m.put("periodBranch", a.periodBranch);
        return m;
    }

    /** The profile the info endpoints return (UserInfo). */
    static Map<String, Object> info(State s, State.User a) {
        Map<String, Object> m = new LinkedHashMap<>();
        State.School school = s.schools.get(a.schoolId);
        m.put("username", a.username);
        m.put("headUrl", a.headUrl);
        m.put("tel", a.tel);
        m.put("schoolName", school == null ? null : school.schoolName);
        return m;
    }

    private static Object signIn(State s, State.User a) {
        s.login(a);
        return user(s, a);
    }

    private static Object sms(State s, String tel, String purpose) {
        s.sendCode(tel, purpose);
        return null;
    }

    private static State.User registered(State s, String tel) {
        State.User a = s.byTel(tel);
        if (a == null) throw fail("该手机号未注册");
        return a;
    }

    /** The phone, when no account other than me holds it. */
    private static String free(State s, String tel, State.User me) {
        State.User a = s.byTel(tel);
        if (a != null && a != me) throw fail("该手机号已被其他账号使用");
        return tel;
    }

    private static String password(JsonObject b) {
        String password = str(b, "password");
        if (password.isEmpty()) throw fail("请输入密码");
        return password;
    }

    private static String or(String value, String old) {
        return value.isEmpty() ? old : value;
    }
}
