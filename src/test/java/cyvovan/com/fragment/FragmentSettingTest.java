/*
 * Exercises the settings screen, reached from MainActivity's fifth tab, against the stub server.
 * It covers the switch whose state survives reopening, cache size and clearing, the version check
 * and update link, the agreement, help and contact rows with failing and late answers, and logout.
 * One MainActivity is kept in a field, launched on the first openSettings call and reused by later
 * calls in the same test. StubServer's static setVersion, fail and delay calls are made before the
 * taps whose requests they shape.
 */
package cyvovan.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cyvovan.com.AppTestBase;
import cyvovan.com.LoginActivity;
import cyvovan.com.MainActivity;
import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.other.UserUtil;
import cyvovan.com.vodplayerview.utils.database.DatabaseManager;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import stubserver.StubServer;

public class FragmentSettingTest extends AppTestBase {

    /**
     * Set by the first openSettings call. A second call in the same test only taps the settings
     * icon again on this activity.
     */
    private MainActivity main;

    /** MainActivity's 我的 tab (once its first tab's pictures are in), then its settings row. */
    private Activity openSettings() throws Exception {
        if (main == null) {
            main = launch(MainActivity.class, new Intent());
            // Waiting for picturesIn lets the first tab's image loads finish before settings
            // opens. The cache size shown therefore includes those pictures.
            waitFor(this::picturesIn);
            tap(((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(4));
        }
        tap(main.findViewById(R.id.iv_setting));
        return followStarted();
    }

    /** Whether the banner's and the course list's pictures are all in (Glide keeps each in its disk cache). */
    private boolean picturesIn() {
        List<View> pictures = new ArrayList<>();
        ViewGroup banner = main.findViewById(R.id.banner), courses = main.findViewById(R.id.floatlayout3);
        for (int i = 0; i < banner.getChildCount(); i++) pictures.add(banner.getChildAt(i));
        for (int i = 0; i < courses.getChildCount(); i++) pictures.add(courses.getChildAt(i).findViewById(R.id.iv1));
        // Both groups must be non-empty because allMatch on an empty list is true. Without the
        // counts, the wait would pass before the first tab's data arrived.
        return banner.getChildCount() > 0 && courses.getChildCount() > 0
                && pictures.stream().allMatch(v -> ((ImageView) v).getDrawable() != null);
    }

    /** Taps 确定 in the dialog shown last. */
    private static void confirm() {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole decor view of the latest dialog. found.get(0) throws if no view there
        // reads 确定.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
    }

    @Test
    public void showsSwitchCacheAndVersion() throws Exception {
        login();
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        cache.mkdirs();
        // A 4096-byte file in Glide's photo cache directory makes the cache non-empty. The size
        // then ends in KB, and clearing has something to delete.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "x"))) {
            out.write(new byte[4096]);
        }
        Activity settings = openSettings();
        View sw = settings.findViewById(R.id.iv_switch);
        // The switch's state is read from the resource its background drawable was created from.
        // Tapping must change it, and a reopened settings screen must show the new value, so the
        // choice outlives the activity.
        int before = shadowOf(sw.getBackground()).getCreatedFromResId();
        tap(sw);
        int after = shadowOf(sw.getBackground()).getCreatedFromResId();
        assertNotEquals(before, after);
        settings.finish();
        settings = openSettings();
        assertEquals(after, shadowOf(settings.findViewById(R.id.iv_switch).getBackground()).getCreatedFromResId());

        TextView size = settings.findViewById(R.id.tv_huancun);
        assertTrue(size.getText().toString().endsWith("KB"));  // the 4 KB file and the images seen so far
        tap(size);
        confirm();
        eventually(() -> {
            assertEquals("", size.getText().toString());
            // cache.list() returns null once the directory itself is gone, and that is counted as
            // zero files.
            assertEquals(0, cache.list() == null ? 0 : cache.list().length);
        });

        TextView ver = settings.findViewById(R.id.tv_ver);
        eventually(() -> assertEquals("已经是最新版本 1.0", ver.getText().toString()));
        // Switched back because the stored state outlives this test's activities.
        tap(settings.findViewById(R.id.iv_switch));  // and back, as other tests expect it
        assertEquals(before, shadowOf(settings.findViewById(R.id.iv_switch).getBackground()).getCreatedFromResId());
    }

    @Test
    public void newerVersionOffersUpdate() throws Exception {
        login();
        // Set before settings opens, since the version request is made as the screen loads and its
        // text is awaited right after.
        StubServer.setVersion(2, 1);
        Activity settings = openSettings();
        TextView ver = settings.findViewById(R.id.tv_ver);
        eventually(() -> assertTrue(ver.getText().toString().endsWith("更新")));
        tap(ver);
        Intent update = started();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // Only the update link's action and https scheme are checked.
        assertEquals("https", update.getData().getScheme());
    }

    @Test
    public void agreementHelpAndContact() throws Exception {
        login();
        Activity settings = openSettings();
        tap(settings.findViewById(R.id.tv_xieyi));
        Intent page = started();
        // The agreement row opens MyActivity's H5 page with the same title and url extras that
        // FragmentH5Test builds by hand.
        assertEquals(MyActivity.FRAGMENT_H5, page.getIntExtra("fragment", 0));
        assertEquals("示例学堂用户协议", page.getStringExtra("title"));
        assertEquals(url + "pages/agreement.html", page.getStringExtra("url"));

        tap(settings.findViewById(R.id.ll3));
        page = started();
        assertEquals("帮助", page.getStringExtra("title"));
        assertEquals(url + "pages/help.html", page.getStringExtra("url"));

        tap(settings.findViewById(R.id.ll7));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-6688", dial.getDataString());
    }

    @Test
    public void failedAgreementHelpAndContactRequestsCloseTheirDialogs() throws Exception {
        login();
        Activity settings = openSettings();
        List<Dialog> tips = new ArrayList<>();
        for (String path : new String[]{"app/index/agreement", "app/index/help", "app/index/service-contact"}) {
            // All three endpoints fail before any row is tapped, so each row's request gets an
            // error answer.
            StubServer.fail(path, 500, 500);
        }
        for (int row : new int[]{R.id.tv_xieyi, R.id.ll3, R.id.ll7}) {
            tap(settings.findViewById(row));
            // The latest dialog right after each tap is that row's loading dialog. All three must
            // close once the errors come back, and no activity may be started.
            tips.add(ShadowDialog.getLatestDialog());
        }
        eventually(() -> tips.forEach(tip -> assertFalse(tip.isShowing())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aContactAnswerAfterLeavingSettingsIsDropped() throws Exception {
        login();
        Activity settings = openSettings();
        // The 1500 ms delay and the 2500 ms wait put the contact answer after leave. A dial intent
        // started then would show in the null check below.
        StubServer.delay("app/index/service-contact", 1500);
        tap(settings.findViewById(R.id.ll7));
        leave(settings);
        waitAsUser(2500); // the answer comes after the user has left
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logoutAsksThenClearsTokenAndDownloads() throws Exception {
        login();
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid("v10101");
        info.setTitle("第一讲");
        Activity settings = openSettings();
        // The download record is written while settings is already open. Logout must still remove
        // it, leaving stored() empty.
        DatabaseManager.getInstance().insertOrUpdate(info);
        tap(settings.findViewById(R.id.tv_submit));
        // Still logged in after the tap, because logout goes ahead only on 确定 in its dialog.
        assertTrue(UserUtil.isLogin());
        confirm();
        eventually(() -> assertFalse(UserUtil.isLogin()));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals(0, stored().size());
    }
}
