// The app runner, the program's start: mvn -q test -Dtest=AppRunner [-Dapp.steps="..."] [-Dapi.base=URL]
// Without -Dapi.base the backend stand-in (server.StubServer) runs in-process on a free loopback port.
// It launches SplashActivity, follows the started activities, prints each screen's view tree (class, #id name,
// "text", [x] if checked) with the dialogs showing over it, and saves the last screen to <build dir>/app-screen.png.
// Every permission the app asks for is allowed, and installing a downloaded app, as by a user tapping allow.
// -Dapp.pictures=<file>,<file> copies those images into the device's Pictures folder before the app starts.
// Steps, ';'-separated; a view is named by its id, looked up in the top dialog first, else in the activity,
// then "/n" names the row or cell at position n of that list, grid or pager, "/<id>" a view inside (AppDriver.view):
//   click:<view>      a tap: performClick() on that view, or on its nearest clickable ancestor when it takes no
//                     clicks itself, as a touch (a disabled view ignores the tap; a list row goes to its list)
//   long:<view>       a long press on that view
//   touch:<view>=<fx>,<fy>  a press and release at that point, fractions of the view's width and height
//   text:<text>       taps the view showing that text (a row of a list, a menu entry), as AppDriver.clickText
//   camera:<file>     points the scanner's camera at that image file from now on (as -Dqr.image); "camera:" alone
//                     at the newest picture in the device's Pictures folder (a QR code the app saved)
//   push:<title>,<content>,<extras JSON>  a push notification arrives while the app runs, handed by the push SDK
//                     to the service the manifest registers for it; extras as the app reads them, e.g.
//                     {"msgType":"2","targetRole":"3","targetId":"0","stuName":""} (AppDriver.push)
//   tray:<title>,<content>,<extras JSON>  the same notification, tapped in the notification tray
//   web:<text>        taps the button showing that text on the web page shown (its onclick calling the app), as AppDriver.webClick
//   type:<view>=<text>  set that EditText's text; @sms:<tel> in <text> is the SMS code the stand-in sent to <tel>,
//                     @clip the text on the clipboard
//   back              press back (the top dialog, else the activity)
//   rotate            the device turns: the top screen is made again from its saved state (AppDriver.recreate)
//   wait:<ms>         let the app run that long
// e.g. "click:text_right;click:check;type:phone_1=13800000001;click:code_2;type:code_1=@sms:13800000001;click:text_login"

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cw.character.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    private String shown = "";
    private int toasts;

    @Test
    public void run() throws Exception {
        AppDriver app = null;
        try {
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            for (String path : System.getProperty("app.pictures", "").split("\\s*,\\s*")) {
                if (!path.isEmpty()) {
                    pictures.mkdirs();
                    File file = new File(path);
                    Files.copy(file.toPath(), new File(pictures, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // The device makes the providers the manifest declares when the app's process starts.
            Application application = RuntimeEnvironment.getApplication();
            PackageManager pm = application.getPackageManager();
            PackageInfo info = pm.getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
            // The user allows every permission the app asks for: the runner can't tap the system prompt.
            shadowOf(application).grantPermissions(info.requestedPermissions);
            shadowOf(pm).setCanRequestPackageInstalls(true);
            app = AppDriver.start(); // the stand-in in-process unless -Dapi.base names a server
            print(app);
            for (String step : System.getProperty("app.steps", "").trim().split("\\s*;\\s*")) {
                if (!step.isEmpty()) {
                    System.out.println("> " + step);
                    step(app, step);
                    print(app);
                }
            }
        } finally {
            savePng(app);
        }
    }

    private static void step(AppDriver app, String step) {
        String cmd = step.replaceFirst(":.*", ""), arg = step.substring(Math.min(cmd.length() + 1, step.length()));
        if (cmd.equals("click")) {
            app.click(arg);
        } else if (cmd.equals("long")) {
            app.longClick(arg);
        } else if (cmd.equals("touch") && arg.matches(".*=[\\d.]+,[\\d.]+")) {
            String[] at = arg.substring(arg.lastIndexOf('=') + 1).split(",");
            app.touch(arg.substring(0, arg.lastIndexOf('=')), Float.parseFloat(at[0]), Float.parseFloat(at[1]));
        } else if (cmd.equals("text")) {
            app.clickText(arg);
        } else if ((cmd.equals("push") || cmd.equals("tray")) && arg.split(",", 3).length == 3) {
            String[] note = arg.split(",", 3);
            app.push(note[0], note[1], note[2], cmd.equals("tray"));
        } else if (cmd.equals("web")) {
            app.webClick(arg);
        } else if (cmd.equals("camera")) {
            System.setProperty("qr.image", arg.isEmpty() ? newestPicture().getPath() : arg);
        } else if (cmd.equals("type") && arg.contains("=")) {
            app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        } else if (step.equals("back")) {
            app.back();
        } else if (step.equals("rotate")) {
            app.recreate();
        } else if (cmd.equals("wait")) {
            app.sleep(Long.parseLong(arg));
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** The newest file in the device's Pictures folder. */
    private static File newestPicture() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(File::isFile);
        File newest = null;
        for (File file : files == null ? new File[0] : files) {
            if (newest == null || file.lastModified() >= newest.lastModified()) {
                newest = file;
            }
        }
        if (newest == null) {
            throw new IllegalArgumentException("no picture in the device's Pictures folder");
        }
        return newest;
    }

    /** Prints the toasts shown since the last step, and the screen if it changed. */
    private void print(AppDriver app) {
        for (; toasts < app.toasts().size(); toasts++) {
            System.out.println("toast: " + app.toasts().get(toasts));
        }
        if (!app.tree().equals(shown)) {
            System.out.print(shown = app.tree());
        }
    }

    /** Draws the top activity and the windows over it (placed by gravity, dimmed behind) into <build dir>/app-screen.png. */
    private static void savePng(AppDriver app) throws Exception {
        File file = new File(System.getProperty("build.dir", "target"), "app-screen.png");
        file.delete();
        List<View> windows = app == null ? null : app.windows();
        if (windows == null || windows.isEmpty()) {
            System.out.println("(no screen to save)");
            return;
        }
        View decor = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View v : windows.subList(1, windows.size())) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) v.getLayoutParams();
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
