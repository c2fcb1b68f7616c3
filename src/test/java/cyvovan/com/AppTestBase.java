package cyvovan.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cyvovan.com.bean.UserInfoBean;
import cyvovan.com.other.UserUtil;
import cyvovan.com.vodplayerview.utils.database.DatabaseManager;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** The stand-in server, fresh for each test, with the app pointed at it; and what a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected static final String PHONE = "13800138000";
    protected String url;
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() {
        url = StubServer.start(0);
        StubServer.reset();
        System.setProperty("cyvovan.baseurl", url);
        System.setProperty("aliyun.vod.url", url);
    }

    /** Ends the activities the test opened, so their EventBus subscribers do not act on a later test's events. */
    @After
    public void endActivities() {
        for (int i = launched.size() - 1; i >= 0; i--) launched.get(i).pause().stop().destroy();
    }

    /** Lets the main looper run while real time passes, as a user would wait. */
    public static void waitAsUser(long ms) {
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Lets the main looper run while real time passes, until check passes; after 10 s its failure stands. */
    public static void eventually(Runnable check) {
        for (long end = System.currentTimeMillis() + 10000; ; waitAsUser(50)) {
            try {
                check.run();
                return;
            } catch (AssertionError | RuntimeException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }

    /** Lets the main looper run until done holds (at most 10 s of real time). */
    public static void waitFor(BooleanSupplier done) {
        eventually(() -> assertTrue(done.getAsBoolean()));
    }

    /** Logs in as the one-click login does: the server's token and profile stored by the app. */
    protected void login() throws Exception {
        FormBody form = new FormBody.Builder().add("authcode", "a").add("geetest_token", "t").add("process_id", "p").build();
        String body = new OkHttpClient().newCall(new Request.Builder().url(url + "app/index/one-login").post(form).build())
                .execute().body().string();
        UserInfoBean bean = new Gson().fromJson(body, UserInfoBean.class);
        UserUtil.setToken(bean.data.token);
        App.initUserVo(bean);
    }

    /** Posts a form (name, value, ...) with the stored token straight to the server: sets up its state. */
    protected String serverPost(String path, String... nameValues) {
        FormBody.Builder form = new FormBody.Builder().add("token", UserUtil.getToken());
        for (int i = 0; i < nameValues.length; i += 2) form.add(nameValues[i], nameValues[i + 1]);
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(url + path).post(form.build()).build())
                    .execute().body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reports both lessons of course 105 watched to the end (300 s), with seconds of study each. */
    protected void finishCourse105(String seconds) {
        for (String lesson : new String[]{"10501", "10502"}) {
            serverPost("app/video/upload-progress", "coursewareId", lesson, "timeSecond", seconds, "timeSeconding", "300", "type", "TASK");
        }
    }

    /** The download records the database holds, once it has answered. */
    protected static List<AliyunDownloadMediaInfo> stored() {
        List<List<AliyunDownloadMediaInfo>> rows = new ArrayList<>();
        DatabaseManager.getInstance().selectAll(rows::add);
        waitFor(() -> !rows.isEmpty());
        return rows.get(0);
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Opens a MyActivity screen with the extras its caller passes, as the app's screens open it. */
    protected MyActivity screen(int fragment, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtra(MyActivity.ARG_FRAGMENT, fragment);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return launch(MyActivity.class, intent);
    }

    /** The user leaves an activity the test opened: it pauses, stops and is destroyed. */
    protected void leave(Activity activity) {
        for (ActivityController<?> controller : launched) {
            if (controller.get() == activity) {
                launched.remove(controller);
                controller.pause().stop().destroy();
                return;
            }
        }
    }

    /** Once the app's answers are in, no dialog (a loading spinner) is left showing. */
    protected static void noSpinnerStays() {
        eventually(() -> assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
    }

    /** What the app starts next, once it has (after a server's answer, say). */
    protected static Intent started() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity the app last started, once it has, as the system would. */
    protected Activity followStarted() throws Exception {
        Intent intent = started();
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
