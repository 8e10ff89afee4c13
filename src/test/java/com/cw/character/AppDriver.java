package com.cw.character;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.SPUtils;
import com.cw.character.ui.home.SplashActivity;
import com.cw.character.ui.parent.ParentActivity;
import com.cw.character.ui.teacher.TeacherActivity;
import com.cw.character.ui.user.UserTypeActivity;
import com.cw.character.weight.LoadingDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;

/**
 * Drives the app under Robolectric as a user would: launches SplashActivity, follows the activities
 * the app starts (results handed back, CLEAR_TASK honoured), finds views by id name in the top
 * window first (dialog, popup) then the activity, and after each action runs the main looper in
 * real time until the screen rests and no request is on its way. The backend is the in-process
 * server.StubServer; no request leaves this machine.
 */
public final class AppDriver {
    /** Per idle the main looper runs STEP ms (fake clock) and the request threads REAL ms; rest = STABLE ms unchanged. */
    private static final long STEP = 50, REAL = 10, STABLE = 300, TIMEOUT = 10000;
    private static StubServer server;

    /** An activity on the back stack, the start that made it, and whether it is stopped. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        IntentForResult start;
        boolean stopped;
    }

    private final List<Screen> stack = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();

    private AppDriver() {
    }

    /** The in-process stand-in, started once per JVM (per Robolectric sandbox); api.base points at it. */
    public static StubServer server() {
        if (server == null) {
            guardNetwork();
            server = StubServer.start(0);
            System.setProperty("stub.inprocess", "true"); // a later sandbox starts its own too
        }
        System.setProperty("api.base", server.baseUrl());
        return server;
    }

    /** Sends every host but this machine to a closed loopback port, so outside loads fail at once. */
    private static void guardNetwork() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost() == null ? "" : uri.getHost().replaceAll("[\\[\\]]", "");
                boolean local = host.equals("localhost") || host.startsWith("127.") || host.equals("::1");
                return Collections.singletonList(local ? Proxy.NO_PROXY : new Proxy("socket".equals(uri.getScheme())
                        ? Proxy.Type.SOCKS : Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    /** Launches the app with fresh data (no user, no consent) against the stand-in (or -Dapi.base if no server was started). */
    public static AppDriver start() {
        if (server != null || System.getProperty("api.base") == null || Boolean.getBoolean("stub.inprocess")) {
            server();
        } else {
            guardNetwork();
        }
        // Static caches outlive a test: drop the SharedPreferences of the last app, its user and its EventBus.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(SPUtils.class, "SP_UTILS_MAP").clear();
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(UserInfoManager.class, "STORE"), "value", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        AppDriver app = new AppDriver();
        app.launch(new IntentForResult(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), -1));
        return app.settle();
    }

    /** Consent, SMS login, role teacher, school code 61001, name 老师<last 4 digits>: ends on TeacherActivity (an existing teacher just logs in). */
    public AppDriver loginTeacher(String tel) {
        return loginTeacher(tel, "老师" + tel.substring(tel.length() - 4));
    }

    /** As loginTeacher(tel), a new teacher taking this name. */
    public AppDriver loginTeacher(String tel, String name) {
        if (login(tel).current() instanceof UserTypeActivity) {
            click("iv_1").click("text_login").type("et_password", "61001")
                    .type("eidt_child_name", name).click("text_commit").click("ll_commit_1");
        }
        at(TeacherActivity.class);
        return this;
    }

    /** Consent, SMS login, role parent: ends on ParentActivity. */
    public AppDriver loginParent(String tel) {
        if (login(tel).current() instanceof UserTypeActivity) {
            click("iv_2").click("text_login");
        }
        at(ParentActivity.class);
        return this;
    }

    /** On the login screen: agrees to the terms if asked, then logs in with the SMS code sent to tel. */
    public AppDriver login(String tel) {
        if (windows().size() > 1 && find("text_right") != null) { // the consent dialog: 同意
            click("text_right");
        }
        if (!((Checkable) view("check")).isChecked()) {
            click("check");
        }
        return type("phone_1", tel).click("code_2").type("code_1", "@sms:" + tel).click("text_login");
    }

    /** Taps the view at this path (see view); a disabled view ignores the tap, as on a device. */
    public AppDriver click(String path) {
        return tap(view(path), "#" + path);
    }

    /** A long press on the view at this path. */
    public AppDriver longClick(String path) {
        view(path).performLongClick();
        return settle();
    }

    /** Touches the view at this path at (fx, fy), fractions of its width and height: a press and a release there. */
    public AppDriver touch(String path, float fx, float fy) {
        View v = view(path);
        float x = v.getWidth() * fx, y = v.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        // The frames a device draws after the touch: a wheel or scroller the touch started scrolls to its end.
        for (long ms = 0; ms < 1000; ms += STEP) {
            idle();
            computeScroll(v.getRootView());
        }
        return settle();
    }

    /** What drawing a frame does for scrolling views: each shown view takes its scroller's next offset. */
    private static void computeScroll(View v) {
        if (v.isShown()) {
            v.computeScroll();
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                computeScroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Taps the view showing this text (exactly, else containing it), top window first; rows go to their list. */
    public AppDriver clickText(String text) {
        View hit = null;
        for (int pass = 0; pass < 2 && hit == null; pass++) {
            boolean loose = pass > 0;
            for (View root : windowsTopFirst()) {
                if ((hit = search(root, v -> v instanceof TextView && matches(((TextView) v).getText(), text, loose))) != null) {
                    break;
                }
            }
        }
        if (hit == null) {
            throw new AssertionError("no view shows \"" + text + "\" on this screen\n" + tree());
        }
        return tap(hit, "\"" + text + "\"");
    }

    /**
     * Taps the element showing this text on the web page shown (the runner has no script engine): its onclick
     * "Bridge.method(arg)" calls the app's JavaScript interface, the arg a string literal, a variable of the page's
     * script ("var NAME = {...};") or JSON.stringify of one.
     */
    public AppDriver webClick(String text) {
        WebView web = (WebView) search(windowsTopFirst().get(0), v -> v instanceof WebView);
        if (web == null) {
            throw new AssertionError("no web page on this screen\n" + tree());
        }
        String html = page(web);
        Matcher m = Pattern.compile("<(\\w+)[^>]*onclick=\"([^\"]*)\"[^>]*>\\s*" + Pattern.quote(text) + "\\s*</\\1>").matcher(html);
        if (!m.find()) {
            throw new AssertionError("the page shows no button \"" + text + "\"\n" + tree());
        }
        Matcher call = Pattern.compile("\\s*(\\w+)\\.(\\w+)\\((.*)\\)\\s*;?\\s*").matcher(m.group(2));
        if (!call.matches()) {
            throw new AssertionError("the runner can't run this onclick: " + m.group(2));
        }
        String arg = call.group(3).trim().replaceFirst("^JSON\\.stringify\\((.*)\\)$", "$1");
        List<Object> args = new ArrayList<>();
        if (arg.matches("'.*'|\".*\"")) {
            args.add(arg.substring(1, arg.length() - 1));
        } else if (!arg.isEmpty()) {
            Matcher var = Pattern.compile("var\\s+" + Pattern.quote(arg) + "\\s*=\\s*(.*?);\\s*</script>", Pattern.DOTALL).matcher(html);
            if (!var.find()) {
                throw new AssertionError("the page's script defines no " + arg);
            }
            args.add(JsonParser.parseString(var.group(1)).toString());
        }
        Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
        if (bridge == null) {
            throw new AssertionError("the app gave the page no " + call.group(1));
        }
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(call.group(2)) && method.getParameterCount() == args.size()
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                try {
                    method.invoke(bridge, args.toArray());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return settle();
            }
        }
        throw new AssertionError("the app's " + call.group(1) + " has no " + call.group(2));
    }

    private static final Map<String, String> pages = new HashMap<>();

    /** The HTML the web view shows (loaded from its URL once per action, as the app loads it again), "" if it can't be loaded. */
    private static String page(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        if (url == null) {
            return shadowOf(web).getLastLoadData() == null ? "" : shadowOf(web).getLastLoadData().data;
        }
        return pages.computeIfAbsent(url, u -> {
            try (InputStream in = new URL(u).openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException | RuntimeException e) {
                return "";
            }
        });
    }

    private static boolean matches(CharSequence shown, String text, boolean loose) {
        return shown != null && (loose ? shown.toString().contains(text) : shown.toString().equals(text));
    }

    /**
     * A tap: a view that takes no click passes it to its nearest ancestor that does, as a touch on a device;
     * a row of a list or grid that takes no click itself goes to its list.
     */
    private AppDriver tap(View hit, String name) {
        View v = hit;
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        v = v.isClickable() || v.getParent() instanceof AdapterView ? v : hit;
        if (!v.isEnabled()) {
            System.out.println("(" + name + " is disabled: the tap does nothing)");
        } else if (v.getParent() instanceof AdapterView && !v.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        return settle();
    }

    /**
     * Sets the text field's text; "@sms:<tel>" in the text stands for the last SMS code the stand-in sent to tel,
     * "@clip" for the text on the clipboard (what a paste puts there).
     */
    public AppDriver type(String path, String text) {
        if (text.contains("@clip")) {
            ClipData clip = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
            text = text.replace("@clip", clip == null ? "" : clip.getItemAt(0).coerceToText(current()));
        }
        ((TextView) view(path)).setText(sms(text));
        return settle();
    }

    /** Back: closes the top dialog or popup, else the activity's back. */
    public AppDriver back() {
        View top = windowsTopFirst().get(0);
        if (top == current().getWindow().getDecorView()) {
            current().onBackPressed();
        } else {
            Dialog dialog = dialogOf(top);
            if (dialog != null) {
                dialog.onBackPressed();
            } else { // a PopupWindow closes on the back key
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        }
        return settle();
    }

    /** The system makes the top activity again from its saved state, fragments included, as after a rotation. */
    public AppDriver recreate() {
        stack.get(stack.size() - 1).controller.recreate();
        return settle();
    }

    /**
     * Puts an 8x8 PNG of that name in the device's Pictures folder, where the image picker finds it, and allows
     * the permissions the picker asks for; returns the file.
     */
    public static File photo(String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        grantStorage();
        return file;
    }

    /** The user allows the storage and camera permissions (the picker, downloads, the scanner). */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A push notification as the push SDK hands it on: to the service the manifest registers for the SDK's message
     * action, as arriving while the app runs, or (opened) as tapped in the tray; extras is the JSON the app reads.
     */
    public AppDriver push(String title, String content, String extras, boolean opened) {
        Context context = RuntimeEnvironment.getApplication();
        Intent action = new Intent("cn.jpush.android.intent.SERVICE_MESSAGE").addCategory(context.getPackageName()).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(action, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest registers no service for the push SDK's messages");
        }
        JPushMessageService service;
        try {
            service = Robolectric.buildService(Class.forName(found.get(0).serviceInfo.name).asSubclass(JPushMessageService.class)).create().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = title;
        message.notificationContent = content;
        message.notificationExtras = extras;
        if (opened) {
            service.onNotifyMessageOpened(context, message);
        } else {
            service.onNotifyMessageArrived(context, message);
        }
        return settle();
    }

    /** Lets the app run ms (its clock), then settles. */
    public AppDriver sleep(long ms) {
        for (long t = 0; t < ms; t += STEP) {
            idle();
        }
        return settle();
    }

    /**
     * Runs the main looper in real time until the screen rests and no request is on its way
     * (bounded), starting the activities the app started and closing the finished ones.
     */
    public AppDriver settle() {
        pages.clear();
        for (boolean changed = true; changed && !stack.isEmpty(); ) {
            rest();
            IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
            changed = next != null;
            if (changed) {
                launch(next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                Activity a = s.controller.get();
                if (a.isFinishing()) {
                    stack.remove(i);
                    if (i > 0 && s.start.requestCode >= 0) {
                        shadowOf(stack.get(i - 1).controller.get())
                                .receiveResult(s.start.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    (s.stopped ? s.controller : s.controller.pause().stop()).destroy();
                    changed = true;
                }
            }
            if (!stack.isEmpty() && stack.get(stack.size() - 1).stopped) {
                stack.get(stack.size() - 1).controller.restart().resume();
                stack.get(stack.size() - 1).stopped = false;
            }
        }
        return this;
    }

    private void launch(IntentForResult start) {
        ComponentName c = start.intent.getComponent();
        if (c == null) {
            System.out.println("(outside the app: " + start.intent + ")");
            return;
        }
        for (Screen s : stack) {
            if ((start.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                s.controller.get().finish();
            }
            if (!s.stopped) {
                s.controller.pause().stop();
                s.stopped = true;
            }
        }
        Screen s = new Screen();
        s.start = start;
        try {
            s.controller = Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class), start.intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        stack.add(s);
        s.controller.setup();
    }

    private void rest() {
        String last = null;
        long same = 0;
        for (long end = System.currentTimeMillis() + TIMEOUT; same < STABLE && System.currentTimeMillis() < end; ) {
            idle();
            String now = tree();
            same = now.equals(last) && !busy() && !loading() ? same + STEP : 0;
            last = now;
        }
        if (same < STABLE) {
            System.out.println("(the screen did not rest in " + TIMEOUT + " ms)");
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
        LockSupport.parkNanos(REAL * 1000000); // real time, for the request threads
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        while (toasts.size() < shown.size()) { // each toast's own text, when several show in one idle
            toasts.add(ReflectionHelpers.getField(Shadow.extract(shown.get(toasts.size())), "text"));
        }
    }

    /** True while an RxJava, OkHttp, OkDownload, async or QR decoding worker has work (it is not waiting for its next task). */
    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            String name = e.getKey().getName();
            if (name.matches("Rx.*|OkHttp.*|OkDownload.*|ForkJoinPool.*|scan|camera-scan") && !name.equals("OkHttp ConnectionPool")
                    && !waitsForWork(e.getValue())) {
                return true;
            }
        }
        return false;
    }

    /** True while the app's loading dialog shows (a request it waits for). */
    private static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LoadingDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static boolean waitsForWork(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            if (frame.getMethodName().equals("getTask") || frame.getMethodName().equals("awaitWork")) {
                return true;
            }
        }
        return false;
    }

    private String sms(String text) {
        Matcher m = Pattern.compile("@sms:(\\d+)").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            if (server == null) {
                throw new IllegalStateException("@sms needs the in-process stand-in (no -Dapi.base)");
            }
            String code = server.smsCode(m.group(1));
            for (long end = System.currentTimeMillis() + TIMEOUT; code == null && System.currentTimeMillis() < end; code = server.smsCode(m.group(1))) {
                idle();
            }
            if (code == null) {
                throw new AssertionError("no SMS code was sent to " + m.group(1) + "\n" + tree());
            }
            m.appendReplacement(out, code);
        }
        return m.appendTail(out).toString();
    }

    /**
     * The shown view at this path, top window first; fails the test if there is none. A path is an id name,
     * then per "/n" the row or cell at adapter position n of the list, grid or pager at or in the view so far,
     * per "/name" the view with that id inside it: "recy_contact/0", "items/2/rb_score".
     */
    public View view(String path) {
        View v = find(path);
        if (v == null) {
            throw new AssertionError("no view #" + path + " on this screen\n" + tree());
        }
        return v;
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    private View find(String path) {
        String[] parts = path.split("/");
        View v = null;
        for (View root : windowsTopFirst()) {
            if ((v = search(root, c -> parts[0].equals(idName(c)))) != null) {
                break;
            }
        }
        for (int i = 1; i < parts.length && v != null; i++) {
            String part = parts[i];
            v = part.matches("\\d+") ? row(v, Integer.parseInt(part)) : search(v, c -> part.equals(idName(c)));
        }
        return v;
    }

    /** The row or cell at adapter position n of the list, grid or pager at or in v, scrolled to first as a user would. */
    private View row(View v, int n) {
        View list = search(v, c -> c instanceof AdapterView || c instanceof RecyclerView);
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            if (n < a.getFirstVisiblePosition() || n > a.getLastVisiblePosition()) {
                a.setSelection(n);
                idle();
            }
            return a.getChildAt(n - a.getFirstVisiblePosition());
        } else if (list instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) list;
            if (r.getParent() instanceof ViewPager2) {
                ((ViewPager2) r.getParent()).setCurrentItem(n, false);
            } else if (r.findViewHolderForAdapterPosition(n) == null) {
                r.scrollToPosition(n);
            }
            idle();
            RecyclerView.ViewHolder holder = r.findViewHolderForAdapterPosition(n);
            return holder == null ? null : holder.itemView;
        }
        return null;
    }

    private interface Match {
        boolean test(View v);
    }

    /** Depth first among the shown views. */
    private static View search(View v, Match test) {
        if (!v.isShown()) {
            return null;
        }
        if (test.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = search(((ViewGroup) v).getChildAt(i), test);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The top activity. */
    public Activity current() {
        if (stack.isEmpty()) {
            throw new AssertionError("no activity is showing");
        }
        return stack.get(stack.size() - 1).controller.get();
    }

    /** Asserts the current activity is cls and returns it. */
    public <T extends Activity> T at(Class<T> cls) {
        if (stack.isEmpty() || !cls.isInstance(current())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", showing:\n" + tree());
        }
        return cls.cast(current());
    }

    /** The text of the last toast shown, or null. */
    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the toasts shown so far, oldest first. */
    public List<String> toasts() {
        return toasts;
    }

    /** The windows of the current activity, its own first, then its dialogs and popups in the order shown. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        if (stack.isEmpty()) {
            return out;
        }
        View decor = current().getWindow().getDecorView();
        out.add(decor);
        for (View root : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (root != decor && root.isShown() && activityOf(root.getContext()) == current()) {
                out.add(root);
            }
        }
        return out;
    }

    private static Dialog dialogOf(View window) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView() == window) {
                return d;
            }
        }
        return null;
    }

    private List<View> windowsTopFirst() {
        List<View> out = windows();
        Collections.reverse(out);
        return out;
    }

    private static Activity activityOf(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The screen as text: the activity's views (class, #id, "text", [x] if checked), then each window over it. */
    public String tree() {
        if (stack.isEmpty()) {
            return "== (no activity) ==\n";
        }
        StringBuilder b = new StringBuilder("== ").append(current().getClass().getSimpleName()).append(" ==\n");
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            View content = windows.get(i).findViewById(android.R.id.content);
            Dialog dialog = i > 0 ? dialogOf(windows.get(i)) : null;
            if (i > 0) {
                b.append(dialog != null ? "-- dialog " + dialog.getClass().getName() : "-- window").append(" --\n");
            }
            tree(content != null ? content : windows.get(i), "", b);
        }
        return b.toString();
    }

    private static void tree(View v, String indent, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = v.getClass().getSimpleName(), id = idName(v);
        b.append(indent).append(name.isEmpty() ? v.getClass().getName() : name).append(id == null ? "" : " #" + id);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            b.append(tv.length() > 0 ? " \"" + tv.getText().toString().replace("\n", "\\n") + "\""
                    : tv.getHint() == null ? "" : " hint=\"" + tv.getHint() + "\"");
        }
        int count = v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null ? ((RecyclerView) v).getAdapter().getItemCount()
                : v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null ? ((AdapterView<?>) v).getAdapter().getCount() : -1;
        if (count > (v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() : 0)) { // rows a user would scroll to: "<id>/<n>"
            b.append(" (").append(count).append(" rows, ").append(((ViewGroup) v).getChildCount()).append(" shown)");
        }
        if (v.getClass().getSimpleName().endsWith("RatingBar")) { // the stars given, as a user sees them
            b.append(" stars=").append(ReflectionHelpers.<Object>callInstanceMethod(v, "getRating"));
        }
        b.append(v instanceof Checkable ? ((Checkable) v).isChecked() ? " [x]\n" : " [ ]\n" : "\n");
        if (v instanceof WebView) { // the page's headings, paragraphs and buttons
            Matcher m = Pattern.compile("<(h\\d|p|button|a)\\b[^>]*>([^<]*)</\\1>").matcher(page((WebView) v));
            while (m.find()) {
                b.append(indent).append("  page ").append(m.group(1)).append(" \"").append(m.group(2).trim()).append("\"\n");
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            tree(((ViewGroup) v).getChildAt(i), indent + "  ", b);
        }
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** POSTs the JSON to the stand-in as the logged-in user and returns the envelope's data; for preconditions only. */
    public JsonElement api(String path, String json) {
        try {
            URL url = new URL(System.getProperty("api.base") + path.replaceFirst("^/", ""));
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            String token = UserInfoManager.get().getAccessToken();
            if (token != null) {
                http.setRequestProperty("Authorization", token);
            }
            try (OutputStream out = http.getOutputStream()) {
                out.write((json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8));
            }
            JsonObject envelope;
            try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
                envelope = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            if (envelope.get("code").getAsInt() != 200) {
                throw new AssertionError(path + " answered " + envelope);
            }
            return envelope.get("data");
        } catch (IOException e) {
            throw new AssertionError(path + " failed", e);
        }
    }
}
