/*
 * Tests the study tab (Fragment3) and its video player, using course 103. Most tests first record
 * progress on the server with study, which makes that lesson the last studied. start then launches
 * MainActivity and binds main and player, and openStudyTab switches to tab 2 and waits for the
 * empty view or for the player's media. The helpers read views from main, compare arrow icons by
 * their centre pixel, and tell the play button's state from its background resource. Time moves on
 * with playFor, which advances the main looper, or with waitAsUser. recorded reads the server's
 * copy of a lesson back.
 */
package cyvovan.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cyvovan.com.AppTestBase;
import cyvovan.com.MainActivity;
import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.bean.CoursewareListBean;
import cyvovan.com.bean.GoodsDetailBean;
import cyvovan.com.vodplayerview.widget.AliyunVodPlayerView;
import stubserver.StubServer;

/** The study tab (在学, Fragment3) and its player. Course 103 (a company task) has lessons 10301 (240 s, training), 10302, 10303 (no training). */
public class Fragment3Test extends AppTestBase {
    /**
     * Set by start, which must run (directly or through openStudyTab) before view, text or the
     * player are used.
     */
    private MainActivity main;
    private AliyunVodPlayerView player;

    /** Reports progress for a lesson as the app's lesson list does; it becomes the last-studied one. */
    private void study(String lesson, int position) throws Exception {
        // The position is sent in seconds as timeSeconding; the other fields are fixed.
        serverPost("app/video/upload-progress", "coursewareId", lesson, "timeSecond", "1", "timeSeconding", "" + position, "type", "TASK");
    }

    /** The server's record of a lesson of course 103. */
    private CoursewareListBean recorded(int index) {
        // Parses the course-detail answer for course 103 as a TASK. Index 0 is lesson 10301 and
        // index 1 is lesson 10302, as the tests below use them.
        return new Gson().fromJson(serverPost("app/course/course-detail", "id", "103", "taskType", "TASK"), GoodsDetailBean.class)
                .data.coursewareList.get(index);
    }

    /** The app as it starts, logged in, on the discover tab. */
    private void start() {
        main = launch(MainActivity.class, new Intent());
        player = main.findViewById(R.id.video_view);
    }

    private void openStudyTab() {
        start();
        tap(((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(2));
        // The condition allows both outcomes, so the same helper serves the empty-tab test and the
        // playing tests.
        waitFor(() -> view(R.id.ll_empty).isShown() || player.getCurrentMediaInfo() != null); // the lesson is ready, or none
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Prev/next arrows wait 1 s between taps. */
    private void tapArrow(int id) {
        waitAsUser(1100);
        tap(view(id));
    }

    /** The arrow shows that (flat-coloured) icon. */
    private boolean shows(int id, int res) {
        // Only the centre pixels are compared, which is enough because the icons are
        // flat-coloured. A drawable that is not a BitmapDrawable throws ClassCastException here.
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap();
        Bitmap want = BitmapFactory.decodeResource(main.getResources(), res);
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == want.getPixel(want.getWidth() / 2, want.getHeight() / 2);
    }

    /** The state the play button shows: its background, or 0 while an animation frame covers it. */
    private int playIcon() {
        ImageView button = (ImageView) view(R.id.iv_zaixue3);
        // Returns the resource the background was created from. The tests below expect
        // ic_zaixue_zt while a lesson plays and ic_zaixue3 after a tap has paused it.
        return button.getDrawable() != null ? 0 : shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private void playFor(long seconds) {
        // Advances the main looper's clock by the given seconds and runs every task that falls
        // due, which drives the player's timed callbacks such as the 15 s report.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void playsTheLastStudiedLesson() throws Exception {
        login();
        // Lesson 10302 at 0 s becomes the last studied lesson, so it is the one the tab opens.
        study("10302", 0);
        openStudyTab();
        assertEquals(View.VISIBLE, view(R.id.ll_content).getVisibility());
        assertEquals("Excel 数据透视表入门", text(R.id.tv_title111));
        assertEquals("第二讲 拖拽字段", text(R.id.tv_title222));
        assertTrue(text(R.id.html_text).contains("把字段拖入行、列、值与筛选四个区域"));
        tap(view(R.id.iv_zaixue3));
        eventually(() -> {
            assertEquals(3, player.getPlayerState());
            assertEquals("v10302", player.getCurrentMediaInfo().getVideoId());
            assertTrue(player.getmCurrentPosition() > 0);
            assertEquals(R.drawable.ic_zaixue_zt, playIcon());
        });
    }

    @Test
    public void showsTheEmptyViewWhenNothingIsStudied() throws Exception {
        login();
        openStudyTab();
        assertEquals(View.VISIBLE, view(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_content).getVisibility());
    }

    @Test
    public void arrowsMoveThroughTheLessonsAndDimAtTheEnds() throws Exception {
        login();
        study("10302", 0);
        openStudyTab();
        // The middle lesson is shown, so both arrows show their active icons.
        assertTrue(shows(R.id.iv_zaixue2, R.drawable.ic_zaixue2) && shows(R.id.iv_zaixue4, R.drawable.ic_zaixue4));
        tapArrow(R.id.iv_zaixue4);
        eventually(() -> {
            assertEquals("第三讲 分组与筛选", text(R.id.tv_title222));
            assertEquals(3, player.getPlayerState());
            // On the last lesson the next arrow switches to its off icon.
            assertTrue(shows(R.id.iv_zaixue4, R.drawable.ic_zaixue4off));
            assertEquals(R.drawable.ic_zaixue_zt, playIcon());
        });
        // A tap while the lesson plays pauses it, and the button background becomes ic_zaixue3.
        tap(view(R.id.iv_zaixue3));
        eventually(() -> assertEquals(R.drawable.ic_zaixue3, playIcon()));
        tapArrow(R.id.iv_zaixue2);
        // Two back taps go from lesson 3 to lesson 1. tapArrow waits 1.1 s before each tap, so
        // neither falls inside the 1 s gap between arrow taps.
        tapArrow(R.id.iv_zaixue2);
        eventually(() -> {
            assertEquals("第一讲 准备源数据", text(R.id.tv_title222));
            assertTrue(shows(R.id.iv_zaixue2, R.drawable.ic_zaixue2off) && shows(R.id.iv_zaixue4, R.drawable.ic_zaixue4));
        });
        tapArrow(R.id.iv_zaixue2);
        // On the first lesson the back arrow only shows a toast.
        assertEquals("已经是第1讲了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportsThePositionEvery15Seconds() throws Exception {
        login();
        study("10302", 0);
        openStudyTab();
        tap(view(R.id.iv_zaixue3));
        // 15 s of looper time reaches one progress report.
        playFor(15);
        // The server adds the 15 s step to the position reported (about 13 s in).
        eventually(() -> {
            int watched = recorded(1).timeSeconding;
            // The report comes at about 13 s into the lesson, and the server adds the 15 s step:
            // 13 + 15 = 28, inside the accepted range above 20 and up to 30.
            assertTrue("watched " + watched, watched > 20 && watched <= 30);
        });
    }

    @Test
    public void completionReportsTheLessonFinishedAndStartsTheNext() throws Exception {
        login();
        study("10301", 0);
        openStudyTab();
        tap(view(R.id.iv_zaixue3));
        SeekBar seekBar = player.findViewById(R.id.alivc_seekbar); // dragged to 3 s before the end
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        // Progress is in milliseconds: the 240 s lesson minus 3 s gives 237000.
        seekBar.setProgress(237000);
        drag.onStopTrackingTouch(seekBar);
        // 4 s of playback from 3 s before the end reaches completion.
        playFor(4);
        eventually(() -> {
            assertEquals("本讲播放完成", ShadowToast.getTextOfLatestToast());
            // recorded(0) is lesson 10301, which the server must now mark FINISH.
            assertEquals("FINISH", recorded(0).studyFinishState);
            assertEquals("第二讲 拖拽字段", text(R.id.tv_title222));
            assertEquals(3, player.getPlayerState());
        });
        playFor(1); // the next lesson, never watched, plays from its start
        assertTrue("at " + player.getmCurrentPosition(), player.getmCurrentPosition() < 20000);
    }

    @Test
    public void switchingBackWhileTheNextLessonsAuthIsPendingPlaysTheLessonShown() throws Exception {
        login();
        study("10302", 0);
        openStudyTab();
        // The play-auth answer is delayed 2 s. The back tap comes about 1.1 s after the forward
        // tap, while the forward lesson's auth is still pending.
        StubServer.delay("app/video/play-auth-cover-by-video", 2000);
        // Cleared so that only the logs written after the two taps are checked.
        ShadowLog.clear();
        tapArrow(R.id.iv_zaixue4);
        tapArrow(R.id.iv_zaixue2);
        eventually(() -> {
            assertEquals("第二讲 拖拽字段", text(R.id.tv_title222));
            assertEquals("v10302", player.getCurrentMediaInfo().getVideoId());
            assertEquals(3, player.getPlayerState());
        });
        // No source was set with another lesson's auth: the player never failed (state 7).
        assertTrue(ShadowLog.getLogsForTag("AliyunVodPlayerView").stream().noneMatch(l -> l.msg.equals("player state 7")));
    }

    @Test
    public void thePlayersAnswerAfterLeavingIsDropped() throws Exception {
        login();
        study("10302", 0);
        // The media-info answer is slowed by 1 s and then fails, so it lands after the activity is
        // left.
        StubServer.delay("vod/media-info", 1000);
        StubServer.fail("vod/media-info", 500, 500);
        start();
        tap(((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(2));
        waitFor(() -> player.getPlayerState() == 1); // the lesson's media is on its way
        leave(main);
        // The test has no assertion: it passes as long as the late failure raises nothing on the
        // left screen.
        waitAsUser(1500); // it fails after the user has left
    }

    @Test
    public void aFailedStudyRequestClosesItsSpinner() throws Exception {
        login();
        // The last-study request fails at startup, and the test relies on the base class's
        // noSpinnerStays for its check.
        StubServer.fail("app/video/last-study", 500, 500);
        start();
        noSpinnerStays();
    }

    @Test
    public void reopeningResumesNearWhereItStoppedAfterAReplay() throws Exception {
        login();
        study("10302", 100);
        // Both lessons are at 100 s, and 10303 is posted last, so it opens and resumes at 80000 ms
        // or more, a looser bound than the 100 s recorded.
        study("10303", 100);
        openStudyTab();
        eventually(() -> assertTrue(player.getmCurrentPosition() >= 80000));
        tapArrow(R.id.iv_zaixue4);
        // The last lesson is shown, so the next arrow only shows a toast.
        assertEquals("已经是最后1讲了", ShadowToast.getTextOfLatestToast());
        tap(view(R.id.iv_zaixue3)); // 重新播放 from the start
        eventually(() -> assertTrue(player.getmCurrentPosition() < 5000));
        tapArrow(R.id.iv_zaixue2);
        eventually(() -> {
            assertEquals("第二讲 拖拽字段", text(R.id.tv_title222));
            // Going back to 10302 resumes near its own recorded 100 s, not at 10303's replayed
            // position.
            assertTrue("at " + player.getmCurrentPosition(), player.getmCurrentPosition() >= 80000);
        });
    }

    @Test
    public void fullScreenHidesTheTitleBarsAndTheTabBar() throws Exception {
        login();
        study("10302", 0);
        openStudyTab();
        tap(player.findViewById(R.id.alivc_full_screen));
        // Full screen hides both title bars and the tabbar; a second tap on the same button shows
        // them again.
        for (int id : new int[]{R.id.rl_title, R.id.ll_title111, R.id.tabbar}) assertEquals(View.GONE, view(id).getVisibility());
        tap(player.findViewById(R.id.alivc_full_screen));
        for (int id : new int[]{R.id.rl_title, R.id.ll_title111, R.id.tabbar}) assertEquals(View.VISIBLE, view(id).getVisibility());
    }

    @Test
    public void changingTheQualityReachesTheFragmentOnce() throws Exception {
        login();
        study("10302", 0);
        openStudyTab();
        TextView quality = player.findViewById(R.id.alivc_quality);
        String before = quality.getText().toString();
        // Cleared so that the count below sees only callbacks from this quality change.
        ShadowLog.clear();
        tap(quality);
        eventually(() -> {
            assertTrue(!before.equals(quality.getText().toString()));
            // Exactly one onChangeQualitySuccess log under this tag means the change reached the
            // fragment once, not twice.
            assertEquals(1, ShadowLog.getLogsForTag("adiloglogloglog222").stream().filter(l -> l.msg.startsWith("onChangeQualitySuccess")).count());
        });
    }

    @Test
    public void catalogueOpensTheLessonList() throws Exception {
        login();
        study("10302", 0);
        openStudyTab();
        tap(view(R.id.iv_zaixue1));
        // peekNextStartedActivity reads the intent without taking it from the queue, so
        // followStarted can still open the same activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(MyActivity.FRAGMENT_DETAIL, intent.getIntExtra("fragment", 0));
        assertEquals("103", intent.getStringExtra("id"));
        // mulu 1 makes the detail screen open on ViewPager page 1, the lesson list.
        assertEquals(1, intent.getIntExtra("mulu", 0));
        MyActivity list = (MyActivity) followStarted();
        assertEquals(1, ((android.support.v4.view.ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void playingFromTheLessonListSwitchesToThisTab() throws Exception {
        login();
        study("10302", 0);
        start();
        // The detail screen gets the same extras a task row sends: id, taskType TASK and the
        // detail fragment code.
        Intent detail = new Intent(main, MyActivity.class).putExtra("id", "103").putExtra("taskType", "TASK").putExtra("fragment", MyActivity.FRAGMENT_DETAIL);
        MyActivity list = launch(MyActivity.class, detail);
        ViewGroup lessons = list.findViewById(R.id.floatlayout1);
        // The list is ready once all three lessons of course 103 are shown.
        waitFor(() -> lessons.getChildCount() == 3);
        // Playing the third lesson closes the detail screen and selects tab 2 in MainActivity,
        // with lesson 3 playing.
        tap(lessons.getChildAt(2).findViewById(R.id.iv_bofan));
        eventually(() -> {
            assertTrue(list.isFinishing());
            assertTrue(player.isShown() && ((ViewGroup) view(R.id.tabbar)).getChildAt(2).isSelected());
            assertEquals("第三讲 分组与筛选", text(R.id.tv_title222));
            assertEquals(3, player.getPlayerState());
        });
    }

    @Test
    public void trainingOpensAt85PercentWatched() throws Exception {
        login();
        // 210 s of the 240 s lesson is 87.5 %, above the 85 % the test name gives, so training
        // opens for 10301.
        study("10301", 210);
        openStudyTab();
        tap(view(R.id.tvright));
        Intent intent = started();
        assertEquals(MyActivity.FRAGMENT_XUNLIAN, intent.getIntExtra("fragment", 0));
        assertEquals("10301", intent.getStringExtra("id"));
    }

    @Test
    public void trainingSaysWhyNot() throws Exception {
        login();
        // 10302 gets 300 s, and 10303 is posted afterwards at 0 s, so the tab opens on 10303.
        study("10302", 300);
        study("10303", 0);
        openStudyTab();
        tap(view(R.id.tvright));
        assertEquals("该课件没有训练", ShadowToast.getTextOfLatestToast());
        tapArrow(R.id.iv_zaixue2);
        waitFor(() -> text(R.id.tv_title222).equals("第二讲 拖拽字段"));
        tap(view(R.id.tvright));
        // Back on 10302 the training button gives a different toast, and no training activity is
        // started.
        assertEquals("请继续学习会再去完成训练", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }
}
