/*
 * Drives the app end to end under Robolectric through AppDriver, for jobs that teachers and
 * parents share: QR scanning, contacts, settings, profile editing, in-app update, push notices,
 * the web-page bridge, feedback and the message centre. Each test starts the app and logs in with
 * its own phone number. It then acts on views by id or by text, and checks both the screen and the
 * server's state through app.api. The helpers at the end build request bodies, collect started
 * intents, render QR images for the scanner and log out by clearing the saved token. Some steps
 * set global state that later steps read: the qr.image system property and the server's pending
 * update.
 */
package com.cw.character.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.PathUtils;
import com.cw.character.AppDriver;
import com.cw.character.ui.common.AboutActivity;
import com.cw.character.jpush.JpushService;
import com.cw.character.ui.common.ContactsActivity;
import com.cw.character.ui.common.ContactsInfoActivity;
import com.cw.character.ui.common.ContactsSearchActivity;
import com.cw.character.ui.common.FeedbackActivity;
import com.cw.character.ui.common.JoinClassParentActivity;
import com.cw.character.ui.common.MessageActivity;
import com.cw.character.ui.common.MessageLikeActivity;
import com.cw.character.ui.common.MessageSysActivity;
import com.cw.character.ui.common.QRScanNew3Activity;
import com.cw.character.ui.common.SettingActivity;
import com.cw.character.ui.common.StuSearchActivity;
import com.cw.character.ui.common.UserInfoActivity;
import com.cw.character.ui.common.WebViewActivity;
import com.cw.character.ui.teacher.TeacherActivity;
import com.google.gson.JsonObject;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.imageio.ImageIO;

/** The jobs of both roles: QR scan, contacts, settings, profile, update, push, web pages, feedback, messages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonJobsTest {

    @Test
    public void scanQrCode() throws Exception {
        AppDriver app = AppDriver.start().loginTeacher("13900021001");
        // classWithStudents returns the created students, and the first one's classId lets clazz
        // fetch the class record, whose geziNo and className the parent half of the test needs.
        JsonObject c = clazz(app, NoticeJobsTest.classWithStudents(app, "王小明").get(0).getAsJsonObject());
        // The server answers with a qrContent to encode and a key, which is polled below to check
        // that the scan confirmed the login.
        JsonObject web = app.api("/api/sys/qr/create", "{\"loginType\":3}").getAsJsonObject(); // a web page asks to log in
        scan(app, web.get("qrContent").getAsString());
        assertTrue(app.text("text_content").startsWith("即将登录品格精灵网页评价端"));
        app.click("text_right").at(TeacherActivity.class);
        assertEquals("登录成功", app.lastToast());
        assertEquals(1, app.api("/api/sys/qr/state", "{\"key\":\"" + web.get("key").getAsString() + "\"}")
                .getAsJsonObject().get("status").getAsInt());
        scan(app, "card:12345").at(StuSearchActivity.class); // a comment card: find the student to comment
        assertTrue(app.view("card_hint").isShown());
        // back() leaves the student search first, so the arbitrary text is scanned from the home
        // screen; the scanner rejects it with a toast and stays open.
        scan(app.back(), "hello").at(QRScanNew3Activity.class);
        assertEquals("无效二维码", app.lastToast());

        // logout restarts the app with no token, so the parent logs in on a fresh login screen.
        app = logout().loginParent("13800021001");
        scan(app, "class:" + c.get("geziNo").getAsString()).at(JoinClassParentActivity.class); // the class's own QR code
        assertTrue(app.tree().contains(c.get("className").getAsString()));
    }

    @Test
    public void contacts() throws Exception {
        AppDriver app = AppDriver.start().loginTeacher("13900023001", "赵老师");
        JsonObject child = NoticeJobsTest.classWithStudents(app, "王小明", "李小红").get(0).getAsJsonObject();
        String gezi = clazz(app, child).get("geziNo").getAsString();
        app = logout().loginParent("13800023001");
        // The parent is bound to 王小明 only; stuId goes in as a raw JSON number, while geziNo is
        // quoted.
        app.api("/api/app/parentStu/joinClassByGeZiAndStu", "{\"geziNo\":\"" + gezi + "\",\"username\":\"王小明\",\"stuId\":" + child.get("id") + "}");
        app.click("iv_center_menu").click("ll_4").at(ContactsActivity.class);
        app.clickText("赵老师");
        assertEquals("是否拨打 赵老师老师 的电话？", app.text("text_content"));
        // started drains every queued activity start and keeps the last dial intent; its data must
        // be a tel: URI of the teacher's phone.
        assertEquals("tel:13900023001", started(app.click("text_right"), Intent.ACTION_DIAL).getDataString());

        app = logout().loginTeacher("13900023001").click("iv_center_menu").click("ll_4");
        app.click("toolbar_right_img").at(ContactsSearchActivity.class);
        app.type("toolbar_search", "李");
        // Searching 李 must show no parent entry, because only 王小明's parent joined the class.
        assertFalse(app.tree().contains("的家长"));
        app.type("toolbar_search", "王").clickText("王小明的家长");
        assertEquals("tel:13800023001", started(app.click("text_right"), Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void settingsClearCache() throws Exception {
        // External storage is marked mounted so that the external app cache directory used below
        // is available to the app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver app = AppDriver.start().loginParent("13800025001");
        File junk = new File(PathUtils.getExternalAppCachePath(), "old.tmp");
        junk.getParentFile().mkdirs();
        java.nio.file.Files.write(junk.toPath(), new byte[4096]);
        app.click("home_mine_rb").click("iv_setting").at(SettingActivity.class);
        assertEquals("13800025001", app.text("text_phone"));
        // The 4096 zero bytes written above show as 4096 / 1024 = 4 KB, with three decimals.
        assertEquals("4.000KB", app.text("text_cache"));
        app.click("rl_6");
        assertEquals("清理成功", app.lastToast());
        assertFalse(junk.exists());
        // After the clear the file is gone and the size label reads zero bytes.
        assertEquals("0.000B", app.text("text_cache"));
    }

    @Test
    public void editProfile() throws Exception {
        AppDriver app = AppDriver.start().loginTeacher("13900026001").click("home_mine_rb").click("cl_info");
        app.at(UserInfoActivity.class);
        app.click("rl_name").type("edit_stu_name", "");
        // An empty name must leave the commit button disabled.
        assertFalse(app.view("text_commit").isEnabled());
        app.type("edit_stu_name", "孙老师").click("text_commit").at(UserInfoActivity.class);
        assertEquals("孙老师", app.text("text_name"));
        byte[] photo = pickPhoto(app.click("rl_head"), "text_commit", "me.png");
        assertEquals("头像修改成功", app.lastToast());
        JsonObject info = app.api("/api/user/teacher/user/info", "{}").getAsJsonObject();
        assertEquals("孙老师", info.get("username").getAsString());
        // The headUrl that the server now reports must serve exactly the bytes that were picked.
        assertArrayEquals(photo, get(info.get("headUrl").getAsString()));
        app.back().click("rl_stage").clickText("初中").clickText("物理").click("text_commit").at(UserInfoActivity.class);
        assertEquals("修改成功", app.lastToast());
    }

    @Test
    public void updateApk() throws Exception {
        // The test_config.properties file that the Android Gradle plugin writes for Robolectric
        // names the built resource APK, whose bytes the server then offers as the download.
        Properties build = new Properties(); // the app's own package, as the build made it
        build.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        byte[] apk = java.nio.file.Files.readAllBytes(new File(build.getProperty("android_resource_apk")).toPath());
        // A versionCode of 99999 sits above the installed build, so the app sees the update as
        // newer; updateWay and the other fields are passed through as the app expects them.
        AppDriver.server().setUpdate("{\"versionCode\":99999,\"versionName\":\"9.9.9\",\"updateWay\":2,\"updateContent\":\"新版本\"}", apk);
        try {
            Robolectric.setupContentProvider(OkDownloadProvider.class); // made at app start on a device
            // The package manager must allow install requests, or the flow would not reach the
            // installer intent.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            AppDriver.grantStorage();
            AppDriver app = AppDriver.start(); // the login screen checks for a newer version
            assertEquals("新版本", app.text("text_content"));
            // The 2000 ms sleep gives the download time to finish before the queued starts are
            // searched for the installer.
            Intent install = started(app.click("text_commit").sleep(2000), Intent.ACTION_VIEW); // the installer
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded file is expected in the Documents external files directory, under the
            // last segment of the install URI.
            File saved = new File(app.current().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), install.getData().getLastPathSegment());
            assertArrayEquals(apk, java.nio.file.Files.readAllBytes(saved.toPath()));
        } finally {
            // Clearing the update keeps later tests' app starts from showing the update prompt.
            AppDriver.server().setUpdate(null);
        }
    }

    @Test
    public void pushMessages() {
        AppDriver app = AppDriver.start().loginTeacher("13900028001");
        // The push SDK finds the app's services by the actions it documents (AppDriver.push: its message service).
        Intent core = new Intent("cn.jiguang.user.service.action").setPackage("com.cw.character");
        // The first service that resolves the push SDK's action must be the app's JpushService.
        assertEquals(JpushService.class.getName(), app.current().getPackageManager().queryIntentServices(core, 0).get(0).serviceInfo.name);
        // targetRole 3 is the role that the logged-in teacher sees directly, and false means the
        // notice arrives while the app is open, so a dialog shows its title.
        app.push("入班申请", "有人申请加入班级", note("2", "3"), false);
        assertEquals("入班申请", app.text("tv_title"));
        app.click("tv_confirm").at(ContactsInfoActivity.class); // 去查看: the verification messages
        app.back().at(TeacherActivity.class);
        app.push("作业通知", "请查看", note("1", "4"), false); // for the parent role
        assertEquals("请切换角色查看", app.text("tv_content"));
        app.click("tv_confirm");
        app.push("春游通知", "请查看", note("1", "3"), true); // opened from the tray
        app.click("tv_confirm").at(TeacherActivity.class);
        assertTrue(app.view("iv_message").isShown()); // the 发现 tab, reloaded
    }

    @Test
    public void webPageBridge() throws Exception {
        AppDriver app = AppDriver.start().loginParent("13800029001").click("home_mine_rb").click("rl_2");
        WebViewActivity web = app.at(WebViewActivity.class);
        // The X5 view wraps a platform WebView; its Robolectric shadow records loaded URLs,
        // evaluated scripts and registered JavaScript interfaces.
        ShadowWebView page = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) app.view("x5_webView")).getView());
        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) app.view("x5_webView")).getView();
        view.getWebViewClient().shouldOverrideUrlLoading(view, "https://h5.example/webview-pages/guide"); // a link on the page
        assertEquals("https://h5.example/webview-pages/guide", page.getLastLoadedUrl());
        view.getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/"); // a link to another site: the browser
        assertEquals("https://other.example/", shadowOf(web).getNextStartedActivity().getDataString());
        // The outside link opens the browser and leaves the page's last loaded URL unchanged.
        assertEquals("https://h5.example/webview-pages/guide", page.getLastLoadedUrl());
        WebViewActivity.AndroidJSClass bridge = (WebViewActivity.AndroidJSClass) page.getJavascriptInterface("PGAndroid");
        bridge.appInitPage("{\"key\":\"appUerToken\"}"); // the page asks for the login
        // settle runs the posted work, so the reply script has been evaluated before the check.
        app.settle();
        assertEquals("window.appUerToken('{\"Authorization\":\"" + UserInfoManager.get().getAccessToken() + "\"}')",
                page.getLastEvaluatedJavascript());
        bridge.initPage("{\"key\":\"showRole\"}");
        app.settle();
        // Logged in as a parent, showRole reports type 4, the same value the push notices use for
        // the parent role.
        assertEquals("window.showRole('{\"type\":4}')", page.getLastEvaluatedJavascript());
        bridge.activityRegistration("{\"id\":1}"); // sign up for an activity, with no child yet
        assertEquals("你尚未添加孩子，请添加后参与活动", app.settle().lastToast());
        bridge.appShare("{\"shareImage\":\"iVBORw0KGgo=\"}");
        assertEquals("分享到", app.settle().text("text_invite_title"));
        app.click("ll_2").at(WebViewActivity.class);
        // Sharing must return to the same WebViewActivity instance instead of opening a new one.
        assertEquals(web, app.current());
    }

    @Test
    public void feedback() throws Exception {
        AppDriver app = AppDriver.start().loginTeacher("13900030001").click("home_mine_rb").click("rl_4");
        app.click("rl_feedback").at(FeedbackActivity.class);
        // Commit stays disabled until content is entered.
        assertFalse(app.view("text_commit").isEnabled());
        byte[] photo = pickPhoto(app, "ll_img", "bug.png");
        app.type("edit_content", "点评后希望能撤销").click("text_commit");
        assertEquals("您的意见反馈已成功提交", app.text("text_title"));
        app.click("text_right").at(AboutActivity.class);
        // The server stores the feedback image under files/app/, then the user id, then the file
        // name.
        assertArrayEquals(photo, get(AppDriver.server().baseUrl() + "files/app/" + UserInfoManager.get().getUserId() + "/bug.png"));
    }

    @Test
    public void messageCentre() {
        AppDriver app = AppDriver.start().loginTeacher("13900031001").click("home_square_rb").click("iv_message");
        app.at(MessageActivity.class);
        // The first two rows of the contact list open system messages and likes, in that order.
        app.click("recy_contact/0").at(MessageSysActivity.class);
        assertEquals("系统消息", app.text("toolbar_title"));
        app.back().click("recy_contact/1").at(MessageLikeActivity.class);
    }

    /** Puts a photo in the Pictures folder, opens the picker with the view and picks it; returns its bytes. */
    private static byte[] pickPhoto(AppDriver app, String opener, String name) throws Exception {
        // AppDriver.photo places the file; list/0 picks the first photo and button1, the dialog's
        // positive button, confirms it.
        File file = AppDriver.photo(name);
        app.click(opener).click("list/0").click("button1");
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    /** The bytes the stand-in serves at the URL. */
    private static byte[] get(String url) throws Exception {
        // try-with-resources closes the stream even if reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Builds the push extras JSON; all three values are strings and targetId is always "0".
     */
    private static String note(String msgType, String targetRole) {
        return "{\"msgType\":\"" + msgType + "\",\"targetRole\":\"" + targetRole + "\",\"targetId\":\"0\"}";
    }

    /** The last activity start with this action: one outside the app (the dialer, the installer). */
    private static Intent started(AppDriver app, String action) {
        // Draining every queued start means that later calls only see newer starts; found stays
        // null if none of them matches the action.
        Intent started, found = null;
        while ((started = shadowOf(app.current()).getNextStartedActivity()) != null) {
            if (action.equals(started.getAction())) found = started;
        }
        return found;
    }

    /**
     * The student's classId goes into the body as a raw JSON value.
     */
    private static JsonObject clazz(AppDriver app, JsonObject student) {
        return app.api("/api/app/classConfig/findClassByIdAndGeZi", "{\"clazzId\":" + student.get("classId") + "}").getAsJsonObject();
    }

    /** Logs out as SettingActivity does, and starts the app again. */
    private static AppDriver logout() {
        UserInfoManager.get().setAccessToken(null);
        // Saving the cleared token makes the next AppDriver.start come up logged out.
        UserInfoManager.saveCurrent();
        return AppDriver.start();
    }

    /** Points the scanner stand-in's camera at a QR code of the text and opens it from the centre menu. */
    private static AppDriver scan(AppDriver app, String text) throws Exception {
        // Encodes the text as a 300 x 300 QR bit matrix.
        BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // Set modules become black (0) and the rest white (0xFFFFFF), giving a plain RGB image the
        // scanner can decode.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
        File file = File.createTempFile("scan", ".png");
        ImageIO.write(img, "png", file);
        // The image path reaches the scanner through the qr.image system property, so it must be
        // set before the scanner opens.
        System.setProperty("qr.image", file.getPath());
        AppDriver.grantStorage();
        // The centre menu's ll_1 opens the scanner, and the 1500 ms sleep leaves time to decode
        // and act on the result.
        return app.click("iv_center_menu").click("ll_1").sleep(1500);
    }
}
