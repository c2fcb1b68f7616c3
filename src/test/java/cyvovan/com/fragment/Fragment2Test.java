/*
 * Tests the company tasks tab, Fragment2. The setup logs in, launches MainActivity and calls open.
 * open taps the second tab, keeps the Fragment2 root view in tasks, and waits until floatlayout1
 * has rows. Because open is separate, a test can bind tasks to a second MainActivity. Rows are
 * read by index. filter opens the state chooser and picks an option, and pullToRefresh starts
 * SmartRefreshLayout's refresh from code. The tests cover server-side filtering, reloading after
 * progress changes, a failed refresh, and an answer that arrives after the screen is left.
 */
package cyvovan.com.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;

import cyvovan.com.AppTestBase;
import cyvovan.com.MainActivity;
import cyvovan.com.R;
import stubserver.StubServer;

/** The 企业任务 tab (Fragment2): the company's tasks by state. */
public class Fragment2Test extends AppTestBase {
    /**
     * Root view of the Fragment2 in the activity last passed to open, which reassigns it. Every
     * helper reads from that activity.
     */
    private View tasks;

    @Before
    public void openTasks() throws Exception {
        login();
        open(launch(MainActivity.class, null));
    }

    private void open(MainActivity main) {
        // Child 1 of the tabbar is the tasks tab, so the tab order in the layout matters here.
        tap(((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(1));
        tasks = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Fragment2).findFirst().get().getView();
        // Every test starts with at least one task row loaded.
        waitFor(() -> rows() > 0);
    }

    private String row(int i, int id) {
        return ((TextView) rowView(i, id)).getText().toString();
    }

    private View rowView(int i, int id) {
        return ((ViewGroup) tasks.findViewById(R.id.floatlayout1)).getChildAt(i).findViewById(id);
    }

    private int rows() {
        return ((ViewGroup) tasks.findViewById(R.id.floatlayout1)).getChildCount();
    }

    /**
     * The order matters: tapping ll opens the chooser, and only then can the option id (tv13 or
     * tv14) be tapped.
     */
    private void filter(int id) {
        tap(tasks.findViewById(R.id.ll));
        tap(tasks.findViewById(id));
    }

    /**
     * autoRefresh runs the same refresh listener a pull gesture would, without a touch sequence.
     */
    private void pullToRefresh() {
        ((SmartRefreshLayout) tasks.findViewById(R.id.refreshLayout)).autoRefresh();
    }

    @Test
    public void filterFollowsTheServerRefreshReloadsAndATapOpensTheDetail() throws Exception {
        assertEquals("共2个学习任务", ((TextView) tasks.findViewById(R.id.tv1)).getText().toString());
        assertEquals("信息安全意识培训", row(0, R.id.tv1));
        assertEquals("已学习0/4讲", row(0, R.id.tv1000));
        assertEquals(0xffDE641F, ((TextView) rowView(0, R.id.tv1002)).getCurrentTextColor()); // ends within 7 days
        assertEquals("Excel 数据透视表入门", row(1, R.id.tv1));
        // The second task's deadline is further away, so it keeps the default colour.
        assertEquals(0xff666666, ((TextView) rowView(1, R.id.tv1002)).getCurrentTextColor());

        // tv14 chooses the expired state, and tv2 shows its label at once. The rows change only
        // when the server's filtered answer arrives.
        filter(R.id.tv14);
        assertEquals("已过期", ((TextView) tasks.findViewById(R.id.tv2)).getText().toString());
        eventually(() -> assertEquals(1, rows()));
        assertEquals("安全生产基础知识", row(0, R.id.tv1));

        // Course 105 is the expired row. After its lessons are finished on the stub server, the
        // refreshed expired list is empty, and the tv13 filter shows it with both lessons studied.
        finishCourse105("15");
        pullToRefresh();
        eventually(() -> assertEquals(0, rows()));
        filter(R.id.tv13);
        eventually(() -> assertEquals("共1个学习任务", ((TextView) tasks.findViewById(R.id.tv1)).getText().toString()));
        assertEquals("已学习2/2讲", row(0, R.id.tv1000));

        tap(rowView(0, R.id.ll));
        Intent detail = started();
        assertEquals(43222222, detail.getIntExtra("fragment", 0));
        assertEquals("105", detail.getStringExtra("id"));
        // The taskType extra TASK goes along with the detail because the course was opened from
        // the company's tasks.
        assertEquals("TASK", detail.getStringExtra("taskType"));
    }

    @Test
    public void aFailedRefreshKeepsTheRowsAndStopsTheSpinner() {
        StubServer.reset(); // the token is no longer known: the server answers an error code
        pullToRefresh();
        // A zero translation of the layout's first child means the header has collapsed, so the
        // refresh was finished even though the server answered with an error.
        eventually(() -> assertEquals(0f, ((ViewGroup) tasks.findViewById(R.id.refreshLayout)).getChildAt(0).getTranslationY(), 0f));
        assertEquals(2, rows());
    }

    @Test
    public void aListAnswerAfterLeavingLeavesTheOldScreenAlone() {
        // A second MainActivity is opened and left, so the one from the setup is untouched. open
        // rebinds tasks to it.
        MainActivity left = launch(MainActivity.class, null);
        open(left);
        StubServer.delay("app/course/course-list-task", 1500);
        pullToRefresh();
        // The list answer is delayed 1500 ms, and the wait of 2500 ms outlasts it. The left screen
        // must keep its two rows, and nothing may throw.
        leave(left);
        waitAsUser(2500); // the answer comes after the user has left
        assertEquals(2, rows());
    }
}
