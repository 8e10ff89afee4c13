// The app runner, the program's start: mvn -q test -Dtest=AppRunner [-Dapp.steps="..."] [-Dapi.base=URL]
// Without -Dapi.base the backend stand-in (server.StubServer) runs in-process on a free loopback port.
// It launches SplashActivity, follows the started activities, prints each screen's view tree (class, #id name,
// "text", [x] if checked) with the dialogs showing over it, and saves the last screen to <build dir>/app-screen.png.
// Steps, ';'-separated; a view is named by its id, looked up in the top dialog first, else in the activity:
//   click:<id>        performClick() on that view
//   type:<id>=<text>  set that EditText's text; @sms:<tel> in <text> is the SMS code the stand-in sent to <tel>
//   back              press back (the top dialog, else the activity)
//   wait:<ms>         let the app run that long
// e.g. "click:text_right;click:check;type:phone_1=13800000001;click:code_2;type:code_1=@sms:13800000001;click:text_login"

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.TextView;

import com.cw.character.ui.home.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    private static final long STEP = 50, STABLE = 600, TIMEOUT = 10000;
    private static StubServer server;

    /** An activity on the back stack, the start that made it, and whether it is stopped. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        IntentForResult start;
        boolean stopped;
    }

    private final List<Screen> stack = new ArrayList<>();
    private String shown = "";
    private int toasts;

    @BeforeClass
    public static void startServer() { // before the Application exists: GlobalConfiguration and OkApi read api.base
        if (System.getProperty("api.base") == null) {
            server = StubServer.start(0);
            System.setProperty("api.base", server.baseUrl());
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void run() throws Exception {
        try {
            launch(new IntentForResult(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), -1));
            follow();
            for (String step : System.getProperty("app.steps", "").trim().split("\\s*;\\s*")) {
                if (!step.isEmpty()) {
                    System.out.println("> " + step);
                    step(step);
                    follow();
                }
            }
        } finally {
            savePng();
        }
    }

    private void step(String step) {
        String cmd = step.replaceFirst(":.*", ""), arg = step.substring(Math.min(cmd.length() + 1, step.length()));
        List<Dialog> dialogs = dialogs();
        if (cmd.equals("click")) {
            find(arg).performClick();
        } else if (cmd.equals("type") && arg.contains("=")) {
            ((TextView) find(arg.substring(0, arg.indexOf('=')))).setText(text(arg.substring(arg.indexOf('=') + 1)));
        } else if (step.equals("back")) {
            if (dialogs.isEmpty()) {
                top().onBackPressed();
            } else {
                dialogs.get(dialogs.size() - 1).onBackPressed();
            }
        } else if (cmd.equals("wait")) {
            settle(Long.parseLong(arg), false);
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** Replaces each @sms:<tel> by the code the stand-in sent to tel, waiting for the request to arrive. */
    private String text(String text) {
        Matcher m = Pattern.compile("@sms:(\\d+)").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            if (server == null) {
                throw new IllegalStateException("@sms needs the in-process stand-in (no -Dapi.base)");
            }
            String code = server.smsCode(m.group(1));
            for (long t = 0; code == null && t < TIMEOUT; t += STEP, code = server.smsCode(m.group(1))) {
                idle();
            }
            if (code == null) {
                throw new IllegalStateException("no SMS code was sent to " + m.group(1));
            }
            m.appendReplacement(out, code);
        }
        return m.appendTail(out).toString();
    }

    /** The shown view with that id name: in the dialogs, top first, then in the activity. */
    private View find(String id) {
        List<View> roots = new ArrayList<>();
        for (Dialog d : dialogs()) {
            roots.add(0, d.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        for (int i = 0; i < roots.size(); i++) {
            View v = roots.get(i);
            if (v.isShown() && id.equals(idName(v))) {
                return v;
            }
            for (int c = 0; v.isShown() && v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                roots.add(i + 1 + c, ((ViewGroup) v).getChildAt(c)); // depth first, dialogs before the activity
            }
        }
        throw new IllegalStateException("no view #" + id + " on this screen");
    }

    private Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    private static List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !showing.contains(d)) {
                showing.add(d);
            }
        }
        return showing;
    }

    private void launch(IntentForResult start) throws Exception {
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
        s.controller = Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class), start.intent);
        stack.add(s);
        s.controller.setup();
    }

    /** Lets the app run, starts the activities it started, closes the finished ones (results go back), prints the screen. */
    private void follow() throws Exception {
        for (boolean changed = true; changed && !stack.isEmpty(); ) {
            settle(TIMEOUT, true);
            IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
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
        if (!screen().equals(shown)) {
            System.out.print(shown = screen());
        }
    }

    /** Runs the main looper in real time for ms or, if untilStable, until the screen rests and no request is on its way. */
    private void settle(long ms, boolean untilStable) {
        String last = null;
        for (long t = 0, same = 0; t < ms && !(untilStable && same >= STABLE); t += STEP) {
            idle();
            String now = screen();
            same = now.equals(last) && !busy() ? same + STEP : 0;
            last = now;
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
        LockSupport.parkNanos(STEP * 1000000); // real time, for the request threads
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** True while an RxJava or OkHttp thread runs (a request on its way). */
    private static boolean busy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().matches("Rx.*|OkHttp.*") && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    private String screen() {
        if (stack.isEmpty()) {
            return "== (no activity) ==\n";
        }
        StringBuilder b = new StringBuilder("== ").append(top().getClass().getSimpleName()).append(" ==\n");
        tree(top().findViewById(android.R.id.content), "", b);
        for (Dialog d : dialogs()) {
            b.append("-- dialog ").append(d.getClass().getName()).append(" --\n");
            tree(d.getWindow().getDecorView().findViewById(android.R.id.content), "", b);
        }
        return b.toString();
    }

    private static void tree(View v, String indent, StringBuilder b) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = v.getClass().getSimpleName(), id = idName(v);
        b.append(indent).append(name.isEmpty() ? v.getClass().getName() : name).append(id == null ? "" : " #" + id);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            b.append(tv.length() > 0 ? " \"" + tv.getText().toString().replace("\n", "\\n") + "\""
                    : tv.getHint() == null ? "" : " hint=\"" + tv.getHint() + "\"");
        }
        b.append(v instanceof Checkable ? ((Checkable) v).isChecked() ? " [x]\n" : " [ ]\n" : "\n");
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

    /** Draws the top activity and its dialogs (placed by gravity, dimmed behind) into <build dir>/app-screen.png. */
    private void savePng() throws Exception {
        File file = new File(System.getProperty("build.dir", "target"), "app-screen.png");
        file.delete();
        if (stack.isEmpty()) {
            System.out.println("(no screen to save)");
            return;
        }
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : dialogs()) {
            View v = d.getWindow().getDecorView();
            WindowManager.LayoutParams p = d.getWindow().getAttributes();
            if ((p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (p.dimAmount * 255), 0, 0, 0));
            }
            Rect r = new Rect();
            Gravity.apply(p.gravity, v.getWidth(), v.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), p.x, p.y, r);
            canvas.save();
            canvas.translate(r.left, r.top);
            v.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
    }
}
