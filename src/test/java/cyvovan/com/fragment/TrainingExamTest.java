package cyvovan.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cyvovan.com.AppTestBase;
import cyvovan.com.MyActivity;
import cyvovan.com.R;

/** Lesson training (FragmentXunlian -> FragmentXunlian2) and the course exam (FragmentKaoshi -> FragmentKaoshi2). */
public class TrainingExamTest extends AppTestBase {

    @Test
    public void trainingAnswersSingleAndFillInThenShowsGrades() throws Exception {
        login();
        claim(101);
        View page = openTraining("10101");
        assertEquals("第一讲 先听后说(2题)", text(page, R.id.tv1));
        assertEquals("开始训练", text(page, R.id.tv_submit));
        tap(page.findViewById(R.id.tv_submit));
        page = pageOf(followStarted());
        option(page, 0, 1);                          // single choice: B
        fillIn(row(page, 1), "复述");                 // the one blank
        submit(page);
        assertEquals("20", text(page, R.id.tv_fen));
        assertEquals("（总分：20分）", text(page, R.id.tv_fen2));
        assertMarked(row(page, 0), R.drawable.ic_kaoshi_dui, "正确答案：B");
        assertMarked(row(page, 1), R.drawable.ic_kaoshi_dui, "正确答案：复述");
    }

    @Test
    public void trainingGradesMultipleChoiceAndUnansweredAsWrong() throws Exception {
        login();
        claim(101);
        View page = startTraining("10102");
        option(page, 0, 0);
        option(page, 0, 1);                          // A and B; D missing
        submit(page);
        assertEquals("0", text(page, R.id.tv_fen));
        assertMarked(row(page, 0), R.drawable.ic_kaoshi_cuo, "正确答案：ABD");

        page = startTraining("10101");
        submit(page);                                // nothing answered: sent as an empty list
        assertEquals("0", text(page, R.id.tv_fen));
        assertMarked(row(page, 0), R.drawable.ic_kaoshi_cuo, "正确答案：B");
        assertMarked(row(page, 1), R.drawable.ic_kaoshi_cuo, "正确答案：复述");
    }

    @Test
    public void examFromLastLessonRunsTimedAndShowsScoreThenResults() throws Exception {
        login();
        claim(101);
        Bundle b = new Bundle();
        b.putString("id", "101");
        b.putString("taskType", "STUD");
        b.putInt("fragment", MyActivity.FRAGMENT_DETAIL);
        Activity detail = launch(MyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtras(b));
        waitAsUser(1000);
        List<View> entries = shown(detail.getWindow().getDecorView(), R.id.tv_kaoshi, new ArrayList<>());
        assertEquals(1, entries.size());             // only under the last lesson
        tap(entries.get(0));
        waitAsUser(700);
        View page = pageOf(followStarted());
        assertEquals("高效沟通的五个习惯(3题)", text(page, R.id.tv1));
        assertEquals("开始考试", text(page, R.id.tv_submit));
        tap(page.findViewById(R.id.tv_submit));
        page = pageOf(followStarted());
        waitAsUser(1200);
        assertTrue(text(page, R.id.tv_time), text(page, R.id.tv_time).startsWith("00:29:5"));  // the 30-minute limit runs
        option(page, 0, 1);                          // B
        option(page, 1, 0);
        option(page, 1, 2);
        option(page, 1, 3);                          // ACD
        fillIn(row(page, 2), "表达", "反馈");
        waitAsUser(500);
        submit(page);
        assertEquals("100", text(page, R.id.tv_fen));
        assertEquals("（总分：100分）", text(page, R.id.tv_fen2));
        for (int i = 0; i < 3; i++) assertMarked(row(page, i), R.drawable.ic_kaoshi_dui, null);

        page = openExam(101);                        // taken: the summary leads to the results
        assertEquals("查看成绩", text(page, R.id.tv_submit));
        tap(page.findViewById(R.id.tv_submit));
        page = pageOf(followStarted());
        waitAsUser(700);
        assertEquals("100", text(page, R.id.tv_fen));
        assertMarked(row(page, 2), R.drawable.ic_kaoshi_dui, "正确答案：表达,反馈");
    }

    @Test
    public void examTimeRules() throws Exception {
        login();
        claim(101);
        View page = startExam(101);
        option(page, 0, 1);
        waitAsUser(500);
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);   // time runs out: submitted unasked
        waitAsUser(1000);
        assertEquals("30", text(page, R.id.tv_fen));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_submit).getVisibility());

        page = startExam(104);                       // a company task with no time limit
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        waitAsUser(500);
        assertEquals("", text(page, R.id.tv_time));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void examResumedShowsRemainingTimeOnSummary() throws Exception {
        login();
        claim(101);
        startExam(101);
        View page = openExam(101);
        waitAsUser(1200);
        assertEquals("继续考试", text(page, R.id.tv_submit));
        assertTrue(text(page, R.id.tv_time), text(page, R.id.tv_time).startsWith("00:29:5"));
    }

    // ---- what a user does

    private View openTraining(String lessonId) {
        Bundle b = new Bundle();                     // as Fragment3's training button passes it
        b.putString("id", lessonId);
        b.putString("taskType", "STUD");
        b.putString("text", "训练");
        b.putInt("fragment", MyActivity.FRAGMENT_XUNLIAN);
        return pageOf(launch(MyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtras(b)));
    }

    private View startTraining(String lessonId) throws Exception {
        tap(openTraining(lessonId).findViewById(R.id.tv_submit));
        return pageOf(followStarted());
    }

    private View openExam(long courseId) {
        Bundle b = new Bundle();                     // as FragmentGoodsDetailright's exam entry passes it
        b.putLong("id", courseId);
        b.putString("taskType", "STUD");
        b.putInt("fragment", MyActivity.FRAGMENT_KAOSHI);
        return pageOf(launch(MyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtras(b)));
    }

    private View startExam(long courseId) throws Exception {
        tap(openExam(courseId).findViewById(R.id.tv_submit));
        View page = pageOf(followStarted());
        waitAsUser(500);
        return page;
    }

    /** Claims a free course as the detail page's 获取 does (buyfree). */
    private void claim(long courseId) throws Exception {
        String body = serverPost("app/pay/order-free", "courseId", "" + courseId);
        assertTrue(body, body.contains("\"code\":0"));
    }

    private static View pageOf(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static View row(View page, int i) {
        return ((ViewGroup) page.findViewById(R.id.floatlayout1)).getChildAt(i);
    }

    private static void option(View page, int row, int i) {
        tap(((ViewGroup) row(page, row).findViewById(R.id.floatlayout1)).getChildAt(i).findViewById(R.id.rl));
    }

    private static void fillIn(View row, String... blanks) {
        tap(row.findViewById(R.id.ll));
        Dialog d = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.et1, R.id.et2};
        for (int i = 0; i < blanks.length; i++) ((EditText) d.findViewById(ids[i])).setText(blanks[i]);
        tap(d.findViewById(R.id.tv_right));
        assertFalse(d.isShowing());
    }

    private static void submit(View page) {
        tap(page.findViewById(R.id.tv_submit));
        View bar = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (View v : shown(bar, View.NO_ID, new ArrayList<>())) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) tap(v);
        }
        waitAsUser(1000);
    }

    private static void assertMarked(View row, int drawable, String rightAnswer) {
        View mark = row.findViewById(R.id.iv_zt);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(drawable, shadowOf(mark.getBackground()).getCreatedFromResId());
        if (rightAnswer != null) assertEquals(rightAnswer, text(row, R.id.tv21));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<View> shown(View v, int id, List<View> out) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), id, out);
        }
        return out;
    }
}
