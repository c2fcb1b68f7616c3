package cyvovan.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The start, as the app's host does it: starts the stand-in server, launches the manifest's
 * launcher activity pointed at it, lets the main looper run as a user would wait, follows each
 * activity the app starts, and writes each window reached (PNG) and its visible texts to
 * target/start/. A user's taps are given by view id name: -Dtaps=tv_right,...
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File out = new File("target/start");
    private int shot;

    @Test
    public void start() throws Exception {
        String url = StubServer.start(Integer.getInteger("port", 0));
        System.setProperty("cyvovan.baseurl", url);
        System.setProperty("aliyun.vod.url", url);
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String[] taps = System.getProperty("taps", "").split(",");
        int tap = 0;
        for (int step = 0; intent != null && step < 10; step++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            while (true) {
                waitAsUser(3000);
                capture(activity.getClass().getSimpleName());
                if (tap >= taps.length || taps[tap].isEmpty() || !click(app, taps[tap])) break;
                tap++;
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void waitAsUser(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the shown view with that id name in the top window that has one. */
    private static boolean click(Application app, String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View v = WindowManagerGlobal.getInstance().getRootView(names[i]).findViewById(id);
            if (v != null && v.isShown()) {
                return v.performClick();
            }
        }
        return false;
    }

    private void capture(String name) throws Exception {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // one more frame: what changed last is laid out
        for (String root : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View view = WindowManagerGlobal.getInstance().getRootView(root);
            if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) continue;
            String file = String.format("%02d-%s", ++shot, name);
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, file + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            try (PrintWriter txt = new PrintWriter(new File(out, file + ".txt"), "UTF-8")) {
                texts(view, txt);
            }
        }
    }

    private static void texts(View view, PrintWriter txt) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            txt.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), txt);
            }
        }
    }
}
