/*
 * Tests lesson training and the course exam against the stub server. In each, a summary page
 * started from MyActivity extras leads through its button to a questions page. The training, exam
 * and page helpers build the same extras the app's buttons pass. summary and questions wait until
 * the first fragment's view is filled. option and fillIn answer a row and then wait for OkGo's
 * dispatcher to drain, so each saved answer is in before the next step. The main looper's clock is
 * advanced to drive the countdown, and StubServer's fail and delay calls produce the error and
 * late-answer cases.
 */
package cyvovan.com.fragment;

import static org.hamcrest.CoreMatchers.endsWith;
import static org.hamcrest.MatcherAssert.assertThat;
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

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cyvovan.com.AppTestBase;
import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.bean.CourseExamTopicListBean;
import okhttp3.Dispatcher;
import stubserver.StubServer;

/** Lesson training (FragmentXunlian -> FragmentXunlian2) and the course exam (FragmentKaoshi -> FragmentKaoshi2). */
public class TrainingExamTest extends AppTestBase {

    @Test
    public void trainingAnswersSingleAndFillInThenShowsGrades() throws Exception {
        login();
        claim(101);
        View page = openTraining("10101");
        // The title carries the lesson name and the question count from the server.
        assertEquals("第一讲 先听后说(2题)", text(page, R.id.tv1));
        assertEquals("开始训练", text(page, R.id.tv_submit));
        tap(page.findViewById(R.id.tv_submit));
        page = questions(followStarted());
        // option(page, row, index): row 0, index 1 picks the second option, B.
        option(page, 0, 1);                          // single choice: B
        fillIn(row(page, 1), "复述");                 // the one blank
        submit(page);
        View graded = page;
        // Grading is done by the server after submit, so the score is awaited. Both answers right
        // give the full 20.
        eventually(() -> assertEquals("20", text(graded, R.id.tv_fen)));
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
        // Two taps on row 0 select A and B together. With D missing, the question earns nothing
        // and the score is 0.
        option(page, 0, 1);                          // A and B; D missing
        submit(page);
        eventually(() -> assertEquals("0", text(page, R.id.tv_fen)));
        assertMarked(row(page, 0), R.drawable.ic_kaoshi_cuo, "正确答案：ABD");

        View unanswered = startTraining("10101");
        submit(unanswered);                          // nothing answered: sent as an empty list
        eventually(() -> assertEquals("0", text(unanswered, R.id.tv_fen)));
        assertMarked(row(unanswered, 0), R.drawable.ic_kaoshi_cuo, "正确答案：B");
        assertMarked(row(unanswered, 1), R.drawable.ic_kaoshi_cuo, "正确答案：复述");
    }

    @Test
    public void examFromLastLessonRunsTimedAndShowsScoreThenResults() throws Exception {
        login();
        claim(101);
        Activity detail = screen(MyActivity.FRAGMENT_DETAIL, "id", "101", "taskType", "STUD");
        // shown collects only VISIBLE tv_kaoshi views, so hidden entries under earlier lessons are
        // not counted.
        eventually(() -> assertEquals(1, shown(detail.getWindow().getDecorView(), R.id.tv_kaoshi, new ArrayList<>()).size())); // only under the last lesson
        tap(shown(detail.getWindow().getDecorView(), R.id.tv_kaoshi, new ArrayList<>()).get(0));
        View page = summary(followStarted());
        assertEquals("高效沟通的五个习惯(3题)", text(page, R.id.tv1));
        assertEquals("开始考试", text(page, R.id.tv_submit));
        tap(page.findViewById(R.id.tv_submit));
        page = questions(followStarted());
        waitAsUser(1200);
        // Worked through: 30:00 minus 1.2 s is 29:58.8, shown as 00:29:58. The message argument
        // reports the actual text if the check fails.
        assertTrue(text(page, R.id.tv_time), text(page, R.id.tv_time).startsWith("00:29:5"));  // the 30-minute limit runs
        option(page, 0, 1);                          // B
        option(page, 1, 0);
        option(page, 1, 2);
        option(page, 1, 3);                          // ACD
        // Row 2 has two blanks, typed into et1 and et2.
        fillIn(row(page, 2), "表达", "反馈");
        submit(page);
        View exam = page;
        eventually(() -> assertEquals("100", text(exam, R.id.tv_fen)));
        assertEquals("（总分：100分）", text(page, R.id.tv_fen2));
        for (int i = 0; i < 3; i++) assertMarked(row(page, i), R.drawable.ic_kaoshi_dui, null);

        // Once the exam is submitted, the summary's button reads 查看成绩 and opens the questions page
        // with the stored results.
        page = openExam(101);                        // taken: the summary leads to the results
        assertEquals("查看成绩", text(page, R.id.tv_submit));
        tap(page.findViewById(R.id.tv_submit));
        View results = questions(followStarted());
        eventually(() -> assertEquals("100", text(results, R.id.tv_fen)));
        // The right answers of two blanks are joined with a comma.
        assertMarked(row(results, 2), R.drawable.ic_kaoshi_dui, "正确答案：表达,反馈");
    }

    @Test
    public void examTimeRules() throws Exception {
        login();
        claim(101);
        View page = startExam(101);
        option(page, 0, 1);
        // Idling 30 minutes runs the countdown out. The exam submits itself with only row 0
        // answered as B, scores 30, and hides its submit button.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);   // time runs out: submitted unasked
        eventually(() -> assertEquals("30", text(page, R.id.tv_fen)));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_submit).getVisibility());

        View untimed = startExam(104);               // a company task with no time limit
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        // After two hours the untimed exam's clock is still empty and its submit button stays
        // visible.
        assertEquals("", text(untimed, R.id.tv_time));
        assertEquals(View.VISIBLE, untimed.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void examResumedShowsRemainingTimeOnSummary() throws Exception {
        login();
        claim(101);
        // The exam is started and then the summary is reopened. It should show the exam in
        // progress with 继续考试 and the time left on the same 30-minute limit.
        startExam(101);
        View page = openExam(101);
        waitAsUser(1200);                            // the countdown runs
        eventually(() -> assertEquals("继续考试", text(page, R.id.tv_submit)));
        assertTrue(text(page, R.id.tv_time), text(page, R.id.tv_time).startsWith("00:29:5"));
    }

    @Test
    public void failedLoadClosesTheLoadingDialog() throws Exception {
        login();
        claim(101);
        for (String path : new String[]{"app/courseware-exam/courseware-exam-detail", "app/course-exam/course-exam-detail", "app/course-exam/study-exam-begin"}) {
            StubServer.fail(path, 500, 500);
        }
        Bundle b = new Bundle();                     // as the exam summary's 开始考试 passes it
        b.putLong("id", 101);
        b.putString("taskType", "STUD");
        b.putInt("examState", 0);
        b.putInt("fragment", MyActivity.FRAGMENT_KAOSHI2);
        // Each page's first request is failed. The latest dialog right after launch is that page's
        // loading dialog, and it must close.
        for (Intent page : new Intent[]{training("10101"), exam(101), page(b)}) {
            launch(MyActivity.class, page);
            Dialog loading = ShadowDialog.getLatestDialog();
            eventually(() -> assertFalse(loading.isShowing()));
        }
    }

    @Test
    public void leavingDuringTheCountdownOrBeforeTheAnswerLeavesTheExamOpen() throws Exception {
        login();
        claim(101);
        // The questions page view's context is its activity, so it can be left while its countdown
        // runs.
        leave((Activity) startExam(101).getContext());  // the exam page's countdown
        leave((Activity) openExam(101).getContext());   // the resumed exam's summary and its countdown
        // Thirty minutes pass with both screens left, and neither countdown may submit.
        // answerSaved then lets any request still in flight finish before the server is asked.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        answerSaved();
        String detail = serverPost("app/course-exam/course-exam-detail", "courseId", "101", "taskType", "STUD");
        assertTrue(detail, detail.contains("\"examState\":1"));  // not submitted behind the user's back

        for (String path : new String[]{"app/courseware-exam/courseware-exam-detail", "app/course-exam/course-exam-detail"}) {
            // fail(path, 200, 1) gives a 200 answer the app refuses, as examAnswerNotSavedIsShown
            // shows with its 操作失败 toast. The 300 ms delay lets the screen be left first.
            StubServer.fail(path, 200, 1);
            StubServer.delay(path, 300);
        }
        leave(launch(MyActivity.class, training("10101")));
        leave(launch(MyActivity.class, exam(101)));
        answerSaved();                               // the refusals come after the user left: nothing to show them on
        // A short wait lets remaining main-thread work run. The test passes as long as nothing
        // throws.
        waitAsUser(100);
    }

    @Test
    public void examAnswerNotSavedIsShown() throws Exception {
        login();
        claim(101);
        View page = startExam(101);
        // First a 200 answer the app refuses, shown as 操作失败. Then a 500, shown as the retry
        // message.
        StubServer.fail("app/course-exam/study-exam-topic", 200, 1);
        option(page, 0, 1);
        eventually(() -> assertEquals("操作失败", ShadowToast.getTextOfLatestToast()));
        StubServer.fail("app/course-exam/study-exam-topic", 500, 500);
        option(page, 0, 2);
        eventually(() -> assertEquals("答案保存失败，请重新作答", ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fillInKeepsTypedSignsAndCountsAnEndingBlank() throws Exception {
        login();
        claim(101);
        View training = startTraining("10101");
        // Signs such as $ and a backslash must appear in the rebuilt question text exactly as
        // typed.
        fillIn(row(training, 1), "US$");
        assertThat(text(row(training, 1), R.id.tv_content), endsWith("积极倾听的三个动作是专注、US$和确认。"));
        View exam = startExam(101);
        fillIn(row(exam, 2), "表达", "C:\\");
        assertThat(text(row(exam, 2), R.id.tv_content), endsWith("沟通的五个习惯包括倾听、表达、提问、C:\\与跟进。"));

        // A single fill-in topic whose question ends with the ##1## marker checks that a blank at
        // the very end is filled too.
        CourseExamTopicListBean topic = new CourseExamTopicListBean();
        topic.type = "C";
        topic.question = "倾听的第一步是##1##";
        Bundle b = new Bundle();                     // as the training summary's 开始训练 passes it
        b.putString("coursewareExamId", "10101");
        b.putSerializable("items", new ArrayList<>(Collections.singletonList(topic)));
        b.putInt("fragment", MyActivity.FRAGMENT_XUNLIAN2);
        View ending = questions(launch(MyActivity.class, page(b)));
        fillIn(row(ending, 0), "专注");
        assertThat(text(row(ending, 0), R.id.tv_content), endsWith("倾听的第一步是专注"));
    }

    // ---- what a user does

    private static Intent page(Bundle b) {
        return new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtras(b);
    }

    private static Intent training(String lessonId) {
        Bundle b = new Bundle();                     // as Fragment3's training button passes it
        b.putString("id", lessonId);
        b.putString("taskType", "STUD");
        b.putString("text", "训练");
        b.putInt("fragment", MyActivity.FRAGMENT_XUNLIAN);
        return page(b);
    }

    private View openTraining(String lessonId) {
        return summary(launch(MyActivity.class, training(lessonId)));
    }

    private View startTraining(String lessonId) throws Exception {
        tap(openTraining(lessonId).findViewById(R.id.tv_submit));
        return questions(followStarted());
    }

    private static Intent exam(long courseId) {
        Bundle b = new Bundle();                     // as FragmentGoodsDetailright's exam entry passes it
        b.putLong("id", courseId);
        b.putString("taskType", "STUD");
        b.putInt("fragment", MyActivity.FRAGMENT_KAOSHI);
        return page(b);
    }

    private View openExam(long courseId) {
        return summary(launch(MyActivity.class, exam(courseId)));
    }

    private View startExam(long courseId) throws Exception {
        tap(openExam(courseId).findViewById(R.id.tv_submit));
        return questions(followStarted());
    }

    /** Claims a free course as the detail page's 获取 does (buyfree). */
    private void claim(long courseId) throws Exception {
        String body = serverPost("app/pay/order-free", "courseId", "" + courseId);
        assertTrue(body, body.contains("\"code\":0"));
    }

    private static View pageOf(Activity a) {
        // The page is the first fragment in the support FragmentManager. An activity with no
        // fragments makes get(0) throw.
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The training's or exam's summary page, once the server's title is in. */
    private static View summary(Activity a) {
        View page = pageOf(a);
        // A filled tv1 shows the server's title has arrived, so later reads see loaded data.
        waitFor(() -> !text(page, R.id.tv1).isEmpty());
        return page;
    }

    /** The questions page, once its questions are in. */
    private static View questions(Activity a) {
        View page = pageOf(a);
        // A row 0 existing shows the question list has been built.
        waitFor(() -> row(page, 0) != null);
        return page;
    }

    /** Waits, at a user's pace, until the app's requests (an exam answer saved) have been answered by the server. */
    private static void answerSaved() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Zero queued plus running calls means every request on OkGo's client has been answered.
        // Requests sent through any other client are not counted.
        waitFor(() -> calls.queuedCallsCount() + calls.runningCallsCount() == 0);
    }

    private static View row(View page, int i) {
        // Question rows are the children of the page's floatlayout1. Each row nests its own
        // floatlayout1 for options, which option reaches through the row.
        return ((ViewGroup) page.findViewById(R.id.floatlayout1)).getChildAt(i);
    }

    private static void option(View page, int row, int i) {
        // The click goes to the option's rl view. Each pick saves an answer, so the dispatcher is
        // drained before returning.
        tap(((ViewGroup) row(page, row).findViewById(R.id.floatlayout1)).getChildAt(i).findViewById(R.id.rl));
        answerSaved();
    }

    private static void fillIn(View row, String... blanks) {
        tap(row.findViewById(R.id.ll));
        Dialog d = ShadowDialog.getLatestDialog();
        // Only two blank fields exist. A third value would index past ids and throw.
        int[] ids = {R.id.et1, R.id.et2};
        for (int i = 0; i < blanks.length; i++) ((EditText) d.findViewById(ids[i])).setText(blanks[i]);
        tap(d.findViewById(R.id.tv_right));
        // Confirming with tv_right must close the dialog before the answer is awaited.
        assertFalse(d.isShowing());
        answerSaved();
    }

    private static void submit(View page) {
        tap(page.findViewById(R.id.tv_submit));
        // shown with View.NO_ID collects visible views that have no id, so 确定 is found only if it
        // carries none.
        View bar = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (View v : shown(bar, View.NO_ID, new ArrayList<>())) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) tap(v);
        }
    }

    private static void assertMarked(View row, int drawable, String rightAnswer) {
        View mark = row.findViewById(R.id.iv_zt);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // Right and wrong marks differ by the resource behind iv_zt's background. A null
        // rightAnswer skips the answer-text check.
        assertEquals(drawable, shadowOf(mark.getBackground()).getCreatedFromResId());
        if (rightAnswer != null) assertEquals(rightAnswer, text(row, R.id.tv21));
    }

    private static List<View> shown(View v, int id, List<View> out) {
        // A view is added when its own id matches and it is VISIBLE. Children of a hidden group
        // are still searched, so a VISIBLE child under a GONE parent is collected.
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), id, out);
        }
        return out;
    }
}
