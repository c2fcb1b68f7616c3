/*
 * Exercises lesson downloads against StubServer from several places: the study tab's player
 * buttons, a bought course's lesson list, and the downloading and downloaded tabs of MyActivity's
 * download screen. It also covers the network going away during a download. Network type and state
 * are set through the ConnectivityManager shadow, and storage permissions through the application
 * shadow. The mobile-data setting "wifiswitch" is forced off around each test. watch steps the
 * main looper one task at a time and samples a probe after each task, so short-lived states such
 * as a percentage or "下载中" are seen before a download finishes. Records are read back through
 * stored() and compared with the files they name.
 */
package cyvovan.com.fragment;

import static cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo.Status.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.*;
import android.os.*;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.aliyun.player.source.VidAuth;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;
import java.util.function.*;

import cyvovan.com.*;
import cyvovan.com.bean.PlayauthBean;
import cyvovan.com.vodplayerview.constants.PlayParameter;
import cyvovan.com.vodplayerview.utils.download.*;
import cyvovan.com.vodplayerview.view.download.*;
import stubserver.StubServer;

/** Downloading lessons (player, lesson list), the downloads screens, and the network going away meanwhile. */
public class DownloadJobsTest extends AppTestBase {
    /**
     * Both storage permissions, in the order the player's request is expected to list them.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Running both before and after keeps one test's mobile-data setting from leaking into the
     * next.
     */
    @Before
    @After
    public void mobileDataSettingOff() {
        SPUtils.getInstance().put("wifiswitch", false);
    }

    /**
     * Replaces the active network info; type is a ConnectivityManager TYPE_ constant, and up picks
     * CONNECTED or DISCONNECTED for both the detailed and the coarse state. Tests that need the
     * app to react also send CONNECTIVITY_ACTION.
     */
    private void network(int type, boolean up) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, up,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Logged in, on Wi-Fi, having studied lesson 10401 of an assigned course (the study tab plays it). */
    private void user(boolean storageGranted) throws Exception {
        login();
        // Reports progress on lesson 10401, so the study tab has a lesson to play.
        serverPost("app/video/upload-progress", "coursewareId", "10401", "timeSecond", "1", "timeSeconding", "0", "type", "TASK");
        network(ConnectivityManager.TYPE_WIFI, true);
        // When storage is not granted, the first download asks for it, as the first test checks.
        if (storageGranted) shadowOf(app).grantPermissions(STORAGE);
    }

    /**
     * Opens tab 2 and stops as soon as the player holds media info, which the download buttons
     * need.
     */
    private MainActivity studyTab() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        tap(((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(2));
        runUntil(() -> find(main, Fragment3.class).mAliyunVodPlayerView.getCurrentMediaInfo() != null);
        return main;
    }

    /** Taps a download button of the study tab (1 s after any earlier tap) and answers the dialog it brings. */
    private Dialog tapDownload(MainActivity main, int button) throws Exception {
        waitAsUser(1000);
        Dialog before = ShadowDialog.getLatestDialog();
        tap(main.findViewById(button));
        // QMUITipDialog spinners appear while a download is prepared, so they are passed over; the
        // wait ends at the first other dialog that is new since the tap.
        runUntil(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof QMUITipDialog));
        return ShadowDialog.getLatestDialog();
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // Breadth-first over fragments: the children of each visited fragment are appended to the
        // list being walked, so nested fragments are reached. It throws AssertionError naming the
        // type when none matches.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static View withText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case;
        // the first match is returned.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Runs the main looper one task at a time as real time passes, noting what the probe shows, until done. */
    private static Set<String> watch(Supplier<String> probe, BooleanSupplier done) throws Exception {
        Set<String> seen = new LinkedHashSet<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 1000 rounds of 10 ms, about 10 s of real time, before the final assert fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Moves the wall clock along with uptime so code timing itself with the current time
            // sees the time pass.
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 10);
            // done is checked before each task, so the loop stops right after the task that makes
            // it true and later tasks stay queued.
            while (!looper.isIdle() && !done.getAsBoolean()) {
                looper.runOneTask();
                // LinkedHashSet keeps first-seen order and drops repeats; samples "", "5%", "5%",
                // "12%" give [, 5%, 12%].
                seen.add(probe.get());
            }
        }
        assertTrue(done.getAsBoolean());
        return seen;
    }

    /** Like waitFor, but stops as soon as done holds, before later tasks (a download's next steps) run. */
    private static void runUntil(BooleanSupplier done) throws Exception {
        // With a constant probe, seen holds only "", so only the stop condition matters.
        watch(() -> "", done);
    }

    /** A download of the lesson's first track started through the app's download layer (as the lesson list does). */
    private AliyunDownloadMediaInfo startDownload(String lesson) throws Exception {
        VidAuth auth = new VidAuth();
        auth.setVid("v" + lesson);
        // The play auth comes from the server's play-auth answer for "v" + lesson; lesson "10101"
        // gives vid "v10101".
        auth.setPlayAuth(new Gson().fromJson(serverPost("app/video/play-auth-cover-by-video", "videoId", "v" + lesson), PlayauthBean.class).data.playAuth);
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid("v" + lesson);
        info.setVidSts(auth);
        info.setQuality("LD");
        info.setFormat("mp4");
        // Title, course name and vid are what the later row and record checks read back.
        info.setTitle("lesson " + lesson);
        info.setKejianid(lesson);
        info.setCourseId("101");
        info.setCourseName("course 101");
        info.setTaskType("STUD");
        // Starts as Prepare before it is handed to the manager singleton.
        info.setStatus(Prepare);
        AliyunDownloadManager.getInstance(app).startDownload(info);
        return info;
    }

    /** The row of the 下载中 list showing the title, after a frame has drawn the list anew. */
    private static View row(DownloadView2 list, String title) {
        RecyclerView rows = list.findViewById(R.id.download_list_view);
        // Measures and lays out the RecyclerView at its current size, so adapter changes become
        // child views without waiting for a frame. Returns null when no row shows the title.
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(text(rows.getChildAt(i), R.id.tv_video_title))) return rows.getChildAt(i);
        }
        return null;
    }

    @Test
    public void playerDownloadAsksForStorageThenDownloadsTheChosenQuality() throws Exception {
        user(false);
        MainActivity main = studyTab();
        Dialog choice = tapDownload(main, R.id.iv_zaixue5);
        assertTrue(choice instanceof DownloadChoiceDialog);
        RadioGroup qualities = choice.findViewById(R.id.alivc_rg_quality_list);
        assertEquals(2, qualities.getChildCount());
        // Child 1 of the two qualities; the stored record later shows it as SD.
        qualities.getChildAt(1).performClick();
        tap(choice.findViewById(R.id.alivc_tv_download));

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        shadowOf(app).grantPermissions(STORAGE);
        // Grants first, then delivers the result as the system would, so the activity carries on
        // with the pending download.
        main.onRequestPermissionsResult(asked.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        TextView percent = main.findViewById(R.id.tv_pro);
        // The percent label is sampled only while shown; the run ends at the completion toast.
        Set<String> shown = watch(() -> percent.isShown() ? percent.getText().toString() : "",
                () -> "第一讲 识别钓鱼邮件缓存完成".equals(ShadowToast.getTextOfLatestToast()));
        // At least one percentage from 1% to 99% showed along the way; the seen set is printed on
        // failure.
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.matches("[1-9][0-9]?%")));
        AliyunDownloadMediaInfo record = stored().get(0);
        assertEquals(Arrays.asList("v10401", "SD", Complete), Arrays.asList(record.getVid(), record.getQuality(), record.getStatus()));
        // The saved file's length equals the recorded size.
        assertEquals(record.getSize(), new File(record.getSavePath()).length());
    }

    @Test
    public void onMobileDataTheDownloadIsConfirmedFirstUnlessTheSettingAllowsIt() throws Exception {
        user(true);
        network(ConnectivityManager.TYPE_MOBILE, true);
        MainActivity main = studyTab();
        Dialog ask = tapDownload(main, R.id.iv_zaixue5);
        assertNotNull(withText(ask, "当前为移动网络，是否下载？"));
        tap(withText(ask, "确定"));
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof DownloadChoiceDialog);
        Dialog choice = ShadowDialog.getLatestDialog();
        // Dismissed without downloading: only the mobile-data prompt is under test here.
        choice.dismiss();

        SPUtils.getInstance().put("wifiswitch", true);
        // With the setting on, no prompt appears and the choice dialog comes at once.
        assertTrue(tapDownload(main, R.id.iv_zaixue5) instanceof DownloadChoiceDialog);
    }

    @Test
    public void losingTheNetworkStopsTheDownloadAndReconnectingAsksToRestartIt() throws Exception {
        user(true);
        MainActivity main = studyTab();
        tapDownload(main, R.id.alivc_download).findViewById(R.id.alivc_tv_download).performClick();
        network(ConnectivityManager.TYPE_WIFI, false);
        // The broadcast makes the app notice the new state; the download then stops without
        // finishing.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        eventually(() -> assertEquals(Stop, stored().get(0).getStatus()));
        assertNotEquals("第一讲 识别钓鱼邮件缓存完成", ShadowToast.getTextOfLatestToast());
        network(ConnectivityManager.TYPE_WIFI, true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Reconnecting does not restart the download; a toast asks the user to restart it.
        eventually(() -> assertEquals("网络恢复, 请手动开启下载任务...", ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lessonListDownloadsABoughtCoursesLesson() throws Exception {
        login();
        serverPost("app/pay/order-free", "courseId", "101");
        network(ConnectivityManager.TYPE_WIFI, true);
        shadowOf(app).grantPermissions(STORAGE);
        launch(MainActivity.class, null);
        // The course detail opens through screen with course 101 and task type STUD; floatlayout1
        // holds one row per lesson.
        FragmentGoodsDetailright detail = find(screen(MyActivity.FRAGMENT_DETAIL, "id", "101", "taskType", "STUD"), FragmentGoodsDetailright.class);
        ViewGroup lessons = detail.floatlayout1;
        Supplier<String> state = () -> ((TextView) lessons.getChildAt(0).findViewById(R.id.tv_xiazai)).getText().toString();
        eventually(() -> assertEquals("点此下载", state.get())); // once the stored downloads are looked up
        lessons.getChildAt(0).findViewById(R.id.ll_down).performClick();
        // The run stops at "下载完成", and the set must also hold the "下载中" state shown in between.
        Set<String> shown = watch(state, () -> "下载完成".equals(state.get()));
        assertTrue(shown.toString(), shown.contains("下载中"));
        AliyunDownloadMediaInfo record = stored().get(0);
        assertEquals(Arrays.asList("v10101", Complete), Arrays.asList(record.getVid(), record.getStatus()));
        assertTrue(new File(record.getSavePath()).isFile());
    }

    @Test
    public void downloadingTabShowsProgressPausesResumesStopsAllAndDeletes() throws Exception {
        user(true);
        launch(MainActivity.class, null);
        AliyunDownloadManager manager = AliyunDownloadManager.getInstance(app);
        AliyunDownloadMediaInfo a = startDownload("10101");
        // a is stopped after some progress so it shows as paused with a partial value; b is
        // stopped right after starting.
        runUntil(() -> a.getProgress() > 0);
        manager.stopDownload(a);
        AliyunDownloadMediaInfo b = startDownload("10102");
        manager.stopDownload(b);
        File partA = new File(a.getSavePath());
        MyActivity screen = screen(MyActivity.FRAGMENT_XIAZAI);
        // Title 1 selects the downloading list.
        tap(find(screen, FragmentXiazai.class).tab.getTitleView(1));
        DownloadView2 list = find(screen, FragmentXiazai2.class).downloadView;

        eventually(() -> assertEquals("暂停", text(row(list, "lesson 10101"), R.id.tv_download_video_stats)));
        int progress = ((ProgressBar) row(list, "lesson 10101").findViewById(R.id.progress_download_video)).getProgress();
        // The bar shows the record's own progress, strictly between 0 and 100.
        assertTrue(progress > 0 && progress < 100 && progress == a.getProgress());
        // Each tap on a row toggles it between downloading and paused.
        row(list, "lesson 10101").performClick();
        assertEquals("下载中", text(row(list, "lesson 10101"), R.id.tv_download_video_stats));
        row(list, "lesson 10101").performClick();
        assertEquals("暂停", text(row(list, "lesson 10101"), R.id.tv_download_video_stats));

        row(list, "lesson 10101").performClick();
        row(list, "lesson 10102").performClick();
        assertEquals(Arrays.asList(Start, Start), Arrays.asList(a.getStatus(), b.getStatus()));
        // After both rows are started, ll_left stops every download.
        list.findViewById(R.id.ll_left).performClick();
        assertEquals(Arrays.asList(Stop, Stop), Arrays.asList(a.getStatus(), b.getStatus()));

        // Confirming the clear removes every row, shows the empty view, leaves no stored record
        // and deletes the partial file.
        tap(list.findViewById(R.id.ll_right));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(withText(confirm, "确认清除下载中的视频吗"));
        tap(confirm.findViewById(R.id.alivc_tv_dialog_confirm));
        assertNull(row(list, "lesson 10101"));
        assertTrue(list.findViewById(R.id.tv_empty).isShown());
        assertTrue(stored().isEmpty());
        assertFalse(partA.exists());
    }

    @Test
    public void downloadedTabListsFinishedLessonsByCoursePlaysOneAndDeletes() throws Exception {
        user(true);
        serverPost("app/pay/order-free", "courseId", "101");
        AliyunDownloadMediaInfo done = startDownload("10101");
        // One finished and one partial download; only the finished one is listed under its course.
        runUntil(() -> done.getStatus() == Complete);
        AliyunDownloadMediaInfo part = startDownload("10102");
        runUntil(() -> part.getProgress() > 0);
        AliyunDownloadManager.getInstance(app).stopDownload(part);
        File file = new File(done.getSavePath());
        MainActivity main = launch(MainActivity.class, null);
        MyActivity screen = screen(MyActivity.FRAGMENT_XIAZAI);

        ViewGroup courses = find(screen, FragmentXiazai1.class).downloadView.findViewById(R.id.floatlayout1);
        eventually(() -> assertEquals(1, courses.getChildCount()));
        // tv2 gives the number of finished lessons in the course.
        assertEquals(Arrays.asList("course 101", "已下载1条(收起)"), Arrays.asList(text(courses.getChildAt(0), R.id.tv1), text(courses.getChildAt(0), R.id.tv2)));
        ViewGroup lessons = courses.getChildAt(0).findViewById(R.id.floatlayout1);
        assertEquals(1, lessons.getChildCount());
        assertEquals("lesson 10101", text(lessons.getChildAt(0), R.id.tv1));
        tap(lessons.getChildAt(0));
        // Tapping the lesson plays the local file; the wait ends when the player parameter names
        // it, after which the download screen finishes and the study tab shows.
        runUntil(() -> file.getPath().equals(PlayParameter.PLAY_PARAM_URL));
        assertTrue(screen.isFinishing());
        assertFalse(find(main, Fragment3.class).isHidden());
        assertEquals(Arrays.asList("localSource", file.getPath()), Arrays.asList(PlayParameter.PLAY_PARAM_TYPE, PlayParameter.PLAY_PARAM_URL));

        // The download screen is opened again because the earlier one finished.
        DownloadView1 list = find(screen(MyActivity.FRAGMENT_XIAZAI), FragmentXiazai1.class).downloadView;
        runUntil(() -> ((ViewGroup) list.findViewById(R.id.floatlayout1)).getChildCount() == 1);
        tap(list.findViewById(R.id.ll_right));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(withText(confirm, "确认删除视频吗"));
        tap(confirm.findViewById(R.id.alivc_tv_dialog_confirm));
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.floatlayout1)).getChildCount());
        assertTrue(list.findViewById(R.id.tv_empty).isShown());
        assertFalse(file.exists());
        List<AliyunDownloadMediaInfo> left = stored();
        // Deleting the finished lesson leaves the partial record as it was.
        assertEquals(Arrays.asList("v10102", Stop), Arrays.asList(left.get(0).getVid(), left.get(0).getStatus()));
    }

    @Test
    public void downloadTappedBeforeThePlayerHasTheLessonOrFailingToPrepareLeavesNoSpinner() throws Exception {
        user(true);
        // Media info answers only after 4 s, so the download tap comes before the player has the
        // lesson.
        StubServer.delay("vod/media-info", 4000);
        MainActivity main = launch(MainActivity.class, null);
        tap(((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(2));
        waitFor(() -> "第一讲 识别钓鱼邮件".equals(text(main.getWindow().getDecorView(), R.id.tv_title222)));
        Dialog before = ShadowDialog.getLatestDialog();
        tap(main.findViewById(R.id.iv_zaixue5));
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog spinner = ShadowDialog.getLatestDialog();
        // The spinner shown for the early tap must close rather than stay up.
        eventually(() -> assertFalse(spinner.isShowing()));

        waitFor(() -> find(main, Fragment3.class).mAliyunVodPlayerView.getCurrentMediaInfo() != null);
        // This time the player has the lesson, but media info now fails.
        StubServer.fail("vod/media-info", 404, 404); // and preparing the download fails
        waitAsUser(1000);
        tap(main.findViewById(R.id.iv_zaixue5));
        waitFor(() -> ShadowDialog.getLatestDialog() != spinner);
        Dialog failed = ShadowDialog.getLatestDialog();
        eventually(() -> assertFalse(failed.isShowing()));
    }

    @Test
    public void failedReportOnTappingADownloadedLessonClosesTheSpinner() throws Exception {
        user(true);
        AliyunDownloadMediaInfo done = startDownload("10101");
        runUntil(() -> done.getStatus() == Complete);
        MyActivity screen = screen(MyActivity.FRAGMENT_XIAZAI);
        ViewGroup courses = find(screen, FragmentXiazai1.class).downloadView.findViewById(R.id.floatlayout1);
        eventually(() -> assertEquals(1, courses.getChildCount()));
        // The progress report fails; the spinner must still close, and the download screen stays
        // open.
        StubServer.fail("app/video/upload-progress", 500, 500);
        tap(((ViewGroup) courses.getChildAt(0).findViewById(R.id.floatlayout1)).getChildAt(0));
        Dialog spinner = ShadowDialog.getLatestDialog();
        eventually(() -> assertFalse(spinner.isShowing()));
        assertFalse(screen.isFinishing());
    }
}
