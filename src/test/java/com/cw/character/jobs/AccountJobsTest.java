/*
 * Drives the account flows of the app under Robolectric: consent, SMS and password login,
 * register, reset, binding and changing a phone, choosing and switching roles, joining a school,
 * logout and deletion. Each test starts the app with AppDriver.start() and taps views by id name.
 * It then checks the screen reached with at() and the state left in UserInfoManager, SPUtils or
 * AppDriver.server(). Each test uses its own phone number, so no two tests touch the same account.
 * registered and passwordLogin hold the setup that several tests share.
 */
package com.cw.character.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.SPUtils;
import com.cw.character.AppDriver;
import com.cw.character.http.util.NetUtil;
import com.cw.character.ui.common.InfoSchoolCodeActivity;
import com.cw.character.ui.common.JoinSchoolActivity;
import com.cw.character.ui.common.JoinWaitActivity;
import com.cw.character.ui.common.SettingActivity;
import com.cw.character.ui.parent.ParentActivity;
import com.cw.character.ui.teacher.TeacherActivity;
import com.cw.character.ui.user.BindActivity;
import com.cw.character.ui.user.LoginActivity;
import com.cw.character.ui.user.RegisterActivity;
import com.cw.character.ui.user.ResetActivity;
import com.cw.character.ui.user.ResetPhone2Activity;
import com.cw.character.ui.user.UserTypeActivity;
import com.cw.character.utils.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account jobs, through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Meets Verify.password with a capital, digits and eight characters. changePassword sets it
     * again as the new password.
     */
    private static final String PASSWORD = "Abc12345";

    /** Registers tel with PASSWORD on the stand-in (precondition). */
    private static void registered(AppDriver app, String tel) {
        // The SMS request must come first so that server().smsCode(tel) has a code for the
        // register call. The password goes out already hashed with NetUtil.sha.
        app.api("/api/message/sms/register", "{\"tel\":\"" + tel + "\"}");
        app.api("/api/app/userAccount/tel_register", "{\"tel\":\"" + tel + "\",\"verifyCode\":\""
                + AppDriver.server().smsCode(tel) + "\",\"password\":\"" + NetUtil.sha(PASSWORD) + "\"}");
    }

    /** From the login screen (consent given): password mode, phone and password, agreement, log in. */
    private static AppDriver passwordLogin(AppDriver app, String tel, String password) {
        // toolbar_right switches the login screen to password mode and check ticks the agreement.
        // The caller asserts where the chain ends.
        return app.click("toolbar_right").type("phone_1", tel).type("psd_1", password).click("check").click("text_login");
    }

    @Test
    public void consentGate() {
        String tel = "13500000101";
        AppDriver app = AppDriver.start();
        // A fresh start stays on LoginActivity with the consent dialog up.
        app.at(LoginActivity.class);
        app.click("text_left"); // 不同意 only closes the dialog
        app.click("check").type("phone_1", tel).click("code_2");
        assertEquals("同意", app.text("text_right")); // asked again, the request dropped
        // The server holds no code for this phone, so the code_2 tap never reached it.
        assertNull(AppDriver.server().smsCode(tel));
        app.click("text_right").click("code_2");
        // Agreeing stores IS_ACCESS_PRIVACY in SPUtils, and the second code_2 tap goes through.
        assertTrue(SPUtils.getInstance().getBoolean("IS_ACCESS_PRIVACY"));
        assertNotNull(AppDriver.server().smsCode(tel));
    }

    @Test
    public void smsLogin() {
        String tel = "13500000102";
        // Tests that drive the login screen themselves begin by tapping text_right in the consent
        // dialog.
        AppDriver app = AppDriver.start().click("text_right");
        app.click("check").type("phone_1", tel).click("code_2").type("code_1", "12345").click("text_login");
        app.at(LoginActivity.class); // a 5-digit code is refused on the screen
        // The code field gets "@sms:" plus the phone instead of digits. The login then succeeds
        // and lands on UserTypeActivity, where a new account picks its role, as chooseRole shows.
        app.type("code_1", "@sms:" + tel).click("text_login").at(UserTypeActivity.class);
        assertEquals(tel, UserInfoManager.get().getTel());
        assertNotNull(UserInfoManager.get().getAccessToken());
    }

    @Test
    public void passwordLogin() {
        String tel = "13500000103";
        AppDriver app = AppDriver.start().click("text_right");
        registered(app, tel);
        passwordLogin(app, tel, "abc12345").at(LoginActivity.class); // no capital: refused on the screen
        // Only the password is retyped, because the phone and the agreement tick stay from the
        // refused attempt.
        app.type("psd_1", PASSWORD).click("text_login").at(UserTypeActivity.class);
        assertEquals(tel, UserInfoManager.get().getTel());
    }

    @Test
    public void register() {
        String tel = "13500000104";
        // The chain is consent, then password mode, then the register link.
        AppDriver app = AppDriver.start().click("text_right").click("toolbar_right").click("register");
        app.at(RegisterActivity.class);
        app.type("phone_1", tel).click("code_2").type("code_1", "@sms:" + tel)
                .type("psd_1", PASSWORD).type("psd_21", PASSWORD).click("check").click("text_login");
        app.at(UserTypeActivity.class);
        assertTrue(app.toasts().contains("注册成功"));
        // Logging in through the API with the hashed password is the check that the account exists
        // with this password. The returned value is not inspected.
        app.api("/api/app/login/pwd_sign", "{\"tel\":\"" + tel + "\",\"password\":\"" + NetUtil.sha(PASSWORD) + "\"}");
    }

    @Test
    public void resetPassword() {
        String tel = "13500000105", newPassword = "Xyz98765";
        AppDriver app = AppDriver.start().click("text_right");
        registered(app, tel);
        // From password mode on the login screen, forget_psd opens the reset screen.
        app.click("toolbar_right").click("forget_psd").at(ResetActivity.class);
        app.type("phone_1", tel).click("code_2").type("code_1", "@sms:" + tel)
                .type("psd_1", newPassword).type("psd_21", newPassword).click("text_login");
        // A reset returns to LoginActivity, still in password mode, so the next line types no
        // toolbar_right before the new password.
        app.at(LoginActivity.class);
        app.type("phone_1", tel).type("psd_1", newPassword).click("check").click("text_login").at(UserTypeActivity.class);
    }

    @Test
    public void bindPhone() {
        String tel = "13500000106", newTel = "13500000116";
        AppDriver app = AppDriver.start().loginParent(tel);
        Intents.toBind(app.current()); // as toLoginFlow does for an account without a phone
        // settle lets the started activity come up before at checks it.
        app.settle().at(BindActivity.class);
        app.type("phone_1", newTel).click("code_2").type("code_1", "@sms:" + newTel).click("text_login");
        // After binding, the app goes on to the parent home, and the stored phone is the new one.
        app.at(ParentActivity.class);
        assertEquals(newTel, UserInfoManager.get().getTel());
    }

    @Test
    public void chooseRole() {
        AppDriver app = AppDriver.start().login("13500000107");
        app.click("text_login").at(UserTypeActivity.class); // nothing chosen: nothing happens
        // iv_2 picks the role that leads to ParentActivity, and the stored role id is then 4.
        app.click("iv_2").click("text_login").at(ParentActivity.class);
        assertEquals(4, UserInfoManager.get().getRole().getId());
    }

    @Test
    public void joinSchool() {
        // iv_1 picks the teacher role, which first asks for a school number on
        // InfoSchoolCodeActivity.
        AppDriver app = AppDriver.start().login("13500000108").click("iv_1").click("text_login");
        app.at(InfoSchoolCodeActivity.class);
        // Typing alone starts the lookup, with no tap. The result for this number shows in
        // text_content_1 and the screen stays.
        app.type("et_password", "00000");
        assertTrue(app.text("text_content_1").contains("00000 不存在"));
        // 61001 is a number the server knows. It opens JoinSchoolActivity, and committing a name
        // there stores that school's name.
        app.type("et_password", "61001").at(JoinSchoolActivity.class);
        app.type("eidt_child_name", "李老师").click("text_commit").at(JoinWaitActivity.class);
        assertEquals("阳光实验小学", UserInfoManager.get().getSchoolName());
    }

    @Test
    public void waitForApproval() {
        // Same path as joinSchool, chained into one expression.
        AppDriver app = AppDriver.start().login("13500000109").click("iv_1").click("text_login")
                .type("et_password", "61001").type("eidt_child_name", "赵老师").click("text_commit");
        app.at(JoinWaitActivity.class);
        assertTrue(app.tree().contains("阳光实验小学"));
        app.click("ll_commit_1").at(TeacherActivity.class); // re-check: approved
        assertTrue(UserInfoManager.get().isTea());
    }

    @Test
    public void switchRole() {
        AppDriver app = AppDriver.start().loginTeacher("13500000110");
        // text_change on the mine tab moves a teacher to the parent home, and a second tap moves
        // back.
        app.click("home_mine_rb").click("text_change").at(ParentActivity.class);
        assertEquals(4, UserInfoManager.get().getRole().getId());
        app.click("home_mine_rb").click("text_change").at(TeacherActivity.class);
        assertTrue(UserInfoManager.get().isTea());
    }

    @Test
    public void changePassword() {
        String tel = "13500000111";
        AppDriver app = AppDriver.start().loginTeacher(tel);
        app.click("home_mine_rb").click("iv_setting").at(SettingActivity.class);
        // rl_2 opens the change-password form. A change logs out to LoginActivity with a 修改成功
        // toast, and the password must then work for a login.
        app.click("rl_2").type("psd_1", PASSWORD).type("psd_21", PASSWORD).click("text_login");
        app.at(LoginActivity.class);
        assertTrue(app.toasts().contains("修改成功"));
        passwordLogin(app, tel, PASSWORD).at(TeacherActivity.class);
    }

    @Test
    public void changePhone() {
        String tel = "13500000112", newTel = "13500000122";
        AppDriver app = AppDriver.start().loginTeacher(tel);
        app.click("home_mine_rb").click("iv_setting").click("rl_3");
        // The old phone must first be confirmed by its own SMS code before ResetPhone2Activity
        // takes the new one.
        app.click("code_2").type("code_1", "@sms:" + tel).click("text_login").at(ResetPhone2Activity.class);
        app.type("phone_1", newTel).click("code_2").type("code_1", "@sms:" + newTel).click("text_login");
        app.at(LoginActivity.class);
        // The changed phone logs in straight to the teacher home, so the account kept its role.
        app.login(newTel).at(TeacherActivity.class);
        assertEquals(newTel, UserInfoManager.get().getTel());
    }

    @Test
    public void logout() {
        AppDriver app = AppDriver.start().loginParent("13500000113");
        app.click("home_mine_rb").click("iv_setting").click("text_exit").at(LoginActivity.class);
        // Logout clears the access token.
        assertNull(UserInfoManager.get().getAccessToken());
    }

    @Test
    public void deleteAccount() {
        String tel = "13500000114";
        AppDriver app = AppDriver.start().loginParent(tel);
        // Kept to compare with the id of the account the same phone gets after deletion.
        long userId = UserInfoManager.get().getUserId();
        // Settings, then rl_7, rl_1 and text_commit reach a dialog whose 确定 button deletes.
        app.click("home_mine_rb").click("iv_setting").click("rl_7").click("rl_1").click("text_commit");
        app.clickText("确定").at(LoginActivity.class);
        app.login(tel).at(UserTypeActivity.class); // the account is gone: a new one is made
        assertNotEquals(userId, UserInfoManager.get().getUserId());
    }
}
