/*
 * Tests the purchased tab, Fragment4. open logs in, launches MainActivity and switches to tab 3.
 * It then keeps the Fragment4 root view in bought and waits for the three company tasks. It
 * returns the tabbar, so a test can leave the tab and come back. Rows are read by index, and mark
 * tells a personal course (ic_geren) from a company one (ic_qiye) by the resource of its iv_type
 * background. One test changes the server while another tab shows, then checks the reload on
 * return and a next page; the other checks that indicators stop after failed requests.
 */
package cyvovan.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import cyvovan.com.AppTestBase;
import cyvovan.com.MainActivity;
import cyvovan.com.R;
import stubserver.StubServer;

/** The 已购 tab (Fragment4): personal purchases and company tasks, page by page. */
public class Fragment4Test extends AppTestBase {
    private View bought;

    private String text(int i, int id) {
        return ((TextView) list().getChildAt(i).findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that row i's iv_type background was created from.
     */
    private int mark(int i) {
        return shadowOf(list().getChildAt(i).findViewById(R.id.iv_type).getBackground()).getCreatedFromResId();
    }

    private ViewGroup list() {
        return bought.findViewById(R.id.floatlayout1);
    }

    private ViewGroup open() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class, null);
        ViewGroup tabs = main.findViewById(R.id.tabbar);
        tap(tabs.getChildAt(3));
        bought = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Fragment4).findFirst().get().getView();
        // The wait uses bought, so it must be assigned before this line.
        eventually(() -> assertEquals(3, list().getChildCount())); // the company's tasks
        return tabs;
    }

    @Test
    public void boughtCoursesWithMarksAndStateReloadOnReturnAndLoadMorePages() throws Exception {
        ViewGroup tabs = open();
        assertEquals(R.drawable.ic_qiye, mark(0));
        assertEquals("待完成", text(2, R.id.tv1001));

        // Claimed a free course and finished a task meanwhile: shown again, the list reloads.
        tap(tabs.getChildAt(0));
        // Claiming free course 101 adds it to the list as a personal purchase, and it comes first.
        serverPost("app/pay/order-free", "courseId", "101");
        for (String lesson : new String[]{"10501", "10502"}) {
            // 300 s on both lessons of course 105 finishes that task, so its row later reads 已完成.
            serverPost("app/video/upload-progress", "coursewareId", lesson, "timeSecond", "15", "timeSeconding", "300", "type", "TASK");
        }
        tap(tabs.getChildAt(3));
        // The three tasks plus the claimed course make four rows.
        eventually(() -> assertEquals(4, list().getChildCount()));
        assertEquals("高效沟通的五个习惯", text(0, R.id.tv1));
        assertEquals(R.drawable.ic_geren, mark(0));
        assertEquals("主讲人：王明远", text(0, R.id.tv2));
        assertEquals("3讲", text(0, R.id.tv1000));
        assertEquals("安全生产基础知识", text(3, R.id.tv1));
        assertEquals(R.drawable.ic_qiye, mark(3));
        assertEquals("已完成", text(3, R.id.tv1001));

        // The next page (empty here) is added below the first, which stays.
        SmartRefreshLayout refresh = bought.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // A zero translation means the footer has collapsed. Four rows with the same first row
        // mean the empty next page was added below rather than replacing the list.
        eventually(() -> assertEquals(0f, refresh.getChildAt(0).getTranslationY(), 0f));
        assertEquals(4, list().getChildCount());
        assertEquals("高效沟通的五个习惯", text(0, R.id.tv1));
    }

    @Test
    public void aRefusedRefreshOrFailedLoadMoreStopsItsIndicator() throws Exception {
        open();
        SmartRefreshLayout refresh = bought.findViewById(R.id.refreshLayout);
        // The refresh is set to be refused, and the load-more below to fail. Each indicator must
        // still collapse.
        StubServer.fail("app/course/course-list-buy", 200, 1);
        refresh.autoRefresh();
        eventually(() -> assertEquals(0f, refresh.getChildAt(0).getTranslationY(), 0f));
        StubServer.fail("app/course/course-list-buy", 500, 500);
        refresh.autoLoadMore();
        eventually(() -> assertEquals(0f, refresh.getChildAt(0).getTranslationY(), 0f));
        // Neither failed request changed the three rows already shown.
        assertEquals(3, list().getChildCount());
    }
}
