/*
 * Checks the course detail screen against the stub server's courses. It covers the header fields
 * and deadline colour, the page the pager opens on, and per-lesson progress, exam entry and access
 * rules. It also covers continuing or playing a lesson into MainActivity's study tab, claiming a
 * free course, and requests that fail or answer late. Screens are opened through CourseTestBase's
 * helpers from MainActivity's tabs, and studyTabPlays reads that shared main activity.
 */
package cyvovan.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import stubserver.StubServer;

/** Course detail (FragmentGoodsDetail with its 详情 and 目录 pages), lessons, free claim. */
public class GoodsDetailTest extends CourseTestBase {

    /**
     * Returning TextView lets findViewById's generic result be used without a cast at each call.
     */
    private static TextView tv(Activity a, int id) {
        return a.findViewById(id);
    }

    private boolean studyTabPlays(String lesson) {
        View studyTab = ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(2);
        // True only when the third tab, index 2, is selected and its title view shows the lesson
        // name. Callers wrap it in eventually because the switch happens after the detail screen
        // finishes.
        return studyTab.isSelected() && lesson.equals(((TextView) main.findViewById(R.id.tv_title222)).getText().toString());
    }

    /** Header, description and, opened from the purchased list (mulu = 1), the 目录 page. */
    @Test
    public void detailShowsHeaderAndOpensLessonsFromPurchased() throws Exception {
        start();
        tab("已购");
        Activity detail = openCourse("Excel 数据透视表入门");
        eventually(() -> assertEquals("Excel 数据透视表入门", tv(detail, R.id.tv1).getText().toString()));
        assertEquals("主讲人：刘洋", tv(detail, R.id.tv2).getText().toString());
        assertEquals("办公软件", tv(detail, R.id.tv_type).getText().toString());
        assertEquals("3讲", tv(detail, R.id.tv1000).getText().toString());
        // The expected deadline is today plus 20 days, formatted yyyy/MM/dd, so the stub course's
        // end date is relative to the test's run.
        String end = LocalDate.now().plusDays(20).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        assertEquals(end + "截止", tv(detail, R.id.tv1001).getText().toString());
        // Grey for a deadline still ahead. The passed deadline below is expected in 0xffDE641F
        // instead.
        assertEquals(0xff666666, tv(detail, R.id.tv1001).getCurrentTextColor());
        eventually(() -> assertNotNull(((ImageView) detail.findViewById(R.id.iv1)).getDrawable()));
        // Page 1, the 目录 page, because the course was opened from the purchased list.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        eventually(() -> assertNotNull(text(detail, "从整理源数据到拖拽字段")));
        // The exam entry sits under the last lesson only.
        assertEquals(View.VISIBLE, row(detail, "第三讲 分组与筛选").findViewById(R.id.tv_kaoshi).getVisibility());
        assertEquals(View.GONE, row(detail, "第一讲 准备源数据").findViewById(R.id.tv_kaoshi).getVisibility());

        // A passed deadline is highlighted; a course without an exam has no exam entry.
        detail.finish();
        Activity other = openCourse("安全生产基础知识");
        eventually(() -> assertEquals(0xffDE641F, tv(other, R.id.tv1001).getCurrentTextColor()));
        // Finding a lesson row first means the lessons are in place before the absence of 考试 is
        // judged.
        row(other, "第二讲 灭火器的使用");
        assertNull(text(other, "考试"));
    }

    /** Watched shares; continue makes the last lesson the one studied and plays it in 在学. */
    @Test
    public void continueStudyingPlaysLastLessonInStudyTab() throws Exception {
        start();
        // Progress for lesson 10302 is reported to the server before the course opens. Its row
        // then shows the share the server computes and the tv_shangci marker.
        serverPost("app/video/upload-progress", "coursewareId", "10302", "timeSecond", "1", "timeSeconding", "179", "type", "TASK");
        tab("已购");
        Activity detail = openCourse("Excel 数据透视表入门");
        View second = row(detail, "第二讲 拖拽字段");
        assertEquals("播放至50%", ((TextView) second.findViewById(R.id.tv_bai)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_shangci).getVisibility());
        assertEquals("播放至0%", ((TextView) row(detail, "第一讲 准备源数据").findViewById(R.id.tv_bai)).getText().toString());

        // Continue should finish the detail screen and play the lesson just reported in
        // MainActivity's study tab.
        tap(detail.findViewById(R.id.ll_jixu));
        eventually(() -> assertTrue(detail.isFinishing()));
        eventually(() -> assertTrue(studyTabPlays("第二讲 拖拽字段")));
    }

    /** A course not bought: play, download and exam only say so (free: 获取, paid: 购买). */
    @Test
    public void lessonsOfCourseNotBoughtOnlySaySo() throws Exception {
        start();
        Activity detail = openCourse("时间管理实战");
        View first = row(detail, "第一讲 四象限法则");
        // The play icon is INVISIBLE yet still clicked, to prove its handler refuses.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_bofan).getVisibility());
        tap(first.findViewById(R.id.iv_bofan));
        assertEquals("请购买后点击", ShadowToast.getTextOfLatestToast());
        // Toasts are reset between taps so each check sees its own tap's toast, not an earlier one
        // with the same text.
        ShadowToast.reset();
        tap(first.findViewById(R.id.ll_down));
        assertEquals("请购买后点击", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(row(detail, "第三讲 每日复盘").findViewById(R.id.tv_kaoshi));
        assertEquals("请购买后点击", ShadowToast.getTextOfLatestToast());
        // One second gives any late start time to happen. Afterwards nothing is started, the
        // screen stays open, and tab 2 stays unselected.
        waitAsUser(1000); // nothing follows
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(detail.isFinishing());
        assertFalse(((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(2).isSelected());

        detail.finish();
        tap(row(openCourse("高效沟通的五个习惯"), "第一讲 先听后说").findViewById(R.id.iv_bofan));
        // A free course not yet claimed asks to claim (请获取后点击) rather than to buy.
        assertEquals("请获取后点击", ShadowToast.getTextOfLatestToast());
    }

    /** A free course is claimed with buyfree, shows as bought, lists refresh, its lessons play. */
    @Test
    public void claimingFreeCourseMakesItBought() throws Exception {
        start();
        tab("已购");
        row(main, "Excel 数据透视表入门");
        // Before the claim, the free course is absent from 已购.
        assertNull(text(main, "高效沟通的五个习惯"));
        tab("发现");
        Activity detail = openCourse("高效沟通的五个习惯");
        // Opened from 发现 rather than 已购, the pager starts on page 0.
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        eventually(() -> assertEquals("免费", ((TextView) detail.findViewById(R.id.ll_zhifu).findViewById(R.id.tv1000)).getText().toString()));
        tap(text(detail, "获取"));
        eventually(() -> assertEquals("获取成功", ShadowToast.getTextOfLatestToast()));
        // The payment bar hides at once after the claim. The home list's row and the 已购 list
        // follow after reloads, hence eventually.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_zhifu).getVisibility());
        eventually(() -> assertEquals("戳此学习", ((TextView) row(main, "高效沟通的五个习惯").findViewById(R.id.tv3)).getText().toString()));
        tab("已购");
        eventually(() -> assertNotNull(text(main, "高效沟通的五个习惯")));

        View play = row(detail, "第二讲 把话说清楚").findViewById(R.id.iv_bofan);
        assertEquals(View.VISIBLE, play.getVisibility());
        tap(play);
        eventually(() -> assertTrue(detail.isFinishing()));
        eventually(() -> assertTrue(studyTabPlays("第二讲 把话说清楚")));
    }

    /** A failed claim, detail reload or progress report takes its loading dialog away. */
    @Test
    public void failedRequestsCloseTheirSpinners() throws Exception {
        start();
        tab("已购");
        Activity bought = openCourse("Excel 数据透视表入门");
        // The bought course's play icon is taken first and tapped at the end, once its progress
        // report is made to fail.
        View play = row(bought, "第一讲 准备源数据").findViewById(R.id.iv_bofan);
        tab("发现");
        Activity free = openCourse("高效沟通的五个习惯");
        eventually(() -> assertNotNull(text(free, "获取")));
        TextView claim = text(free, "获取");
        // The detail reload fails but the claim itself succeeds. The reloads of both pages then
        // error, and noSpinnerStays checks that no dialog is left showing.
        StubServer.fail("app/course/course-detail", 500, 500);
        tap(claim); // claimed; both pages reload, and that fails
        eventually(() -> assertEquals("获取成功", ShadowToast.getTextOfLatestToast()));
        noSpinnerStays();
        // Now the claim request itself fails, tapped on the same 获取 view.
        StubServer.fail("app/pay/order-free", 500, 500);
        tap(claim);
        noSpinnerStays();
        StubServer.fail("app/video/upload-progress", 500, 500);
        tap(play);
        noSpinnerStays();
        // With the progress report failed, playing keeps the bought course's screen open.
        assertFalse(bought.isFinishing());
    }

    /** Answers that arrive after the user has left a detail screen change nothing and crash nothing. */
    @Test
    public void answersAfterLeavingAreDropped() throws Exception {
        start();
        StubServer.delay("app/course/course-detail", 1000);
        // Screens are left at three moments: during the delayed header load, after the header but
        // before the pages' answers, and during a delayed claim. The 2500 ms wait outlasts each
        // 1000 ms delay.
        leave(screen(MyActivity.FRAGMENT_DETAIL, "id", "103", "taskType", "TASK")); // before the header
        MyActivity pages = screen(MyActivity.FRAGMENT_DETAIL, "id", "103", "taskType", "TASK");
        waitFor(() -> tv(pages, R.id.tv1).getText().length() > 0);
        leave(pages); // before the pages' answers
        MyActivity claiming = screen(MyActivity.FRAGMENT_DETAIL, "id", "101", "taskType", "STUD");
        eventually(() -> assertNotNull(text(claiming, "获取")));
        StubServer.delay("app/pay/order-free", 1000);
        tap(text(claiming, "获取"));
        leave(claiming); // before the claim's answer
        waitAsUser(2500);
        // No toast at all, so neither 获取成功 nor an error was shown for a screen already left.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
