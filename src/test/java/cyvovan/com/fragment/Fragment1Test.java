/*
 * Tests the discover tab's Fragment1 and the search screen it opens, with the app logged in
 * against the stub server. The setup logs in, launches MainActivity, keeps the root view of the
 * attached Fragment1 in home, and waits until the course container floatlayout3 has rows, so each
 * test starts from the first category's loaded courses. The helpers read rows by index from three
 * containers: floatlayout1 for categories, floatlayout2 for sub-categories and floatlayout3 for
 * courses. openSearch and search drive the search screen. Its results come back into the same
 * floatlayout3 once the search screen has finished.
 */
package cyvovan.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cyvovan.com.AppTestBase;
import cyvovan.com.MainActivity;
import cyvovan.com.R;
import stubserver.StubServer;

/** The 发现 tab (Fragment1) and the search screen it opens (FragmentSearch). */
public class Fragment1Test extends AppTestBase {
    /**
     * Root view of the Fragment1 found in MainActivity's fragment manager. Every helper looks
     * things up through it, so openDiscover must set it before any of them runs.
     */
    private View home;

    @Before
    public void openDiscover() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class, null);
        // findFirst().get() throws NoSuchElementException if no Fragment1 is attached at launch,
        // so a missing fragment fails the setup itself.
        home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Fragment1).findFirst().get().getView();
        waitFor(() -> count(R.id.floatlayout3) > 0); // the first category's courses are in
    }

    /**
     * Reads the text of view id inside row i of container listId. It goes through child, so a view
     * that is not a TextView throws ClassCastException.
     */
    private String text(int listId, int i, int id) {
        return ((TextView) child(listId, i, id)).getText().toString();
    }

    /**
     * The search runs only inside row i, so the same id (tv1, tv3, ll) picks the right view in
     * each row. getChildAt returns null past the last row, and the lookup then throws
     * NullPointerException.
     */
    private View child(int listId, int i, int id) {
        return ((ViewGroup) home.findViewById(listId)).getChildAt(i).findViewById(id);
    }

    /**
     * The number of rows currently attached. The setup and tests use it as the sign that a list
     * answer has arrived.
     */
    private int count(int listId) {
        return ((ViewGroup) home.findViewById(listId)).getChildCount();
    }

    @Test
    public void bannerCategoriesAndCoursesOpenTheirPages() {
        ViewGroup banner = home.findViewById(R.id.banner);
        // The banner is filled asynchronously, so the count is retried until the three banners are
        // in.
        eventually(() -> assertEquals(3, banner.getChildCount()));
        tap(banner.getChildAt(0));
        // The banner's intent selects its screen through the int extra "fragment", and "url" is
        // the stub server's base url plus the banner page path.
        Intent page = started();
        assertEquals(4222, page.getIntExtra("fragment", 0));
        assertEquals(url + "pages/banner1.html", page.getStringExtra("url"));
        tap(banner.getChildAt(2)); // the third banner has no url: not clickable
        // Null means the tap on the third banner queued no activity start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The first category is loaded: its sub-categories, then its courses with their labels.
        eventually(() -> assertEquals("职场技能", text(R.id.floatlayout1, 0, R.id.tv1)));
        // 搜索结果 sits at position 1 among the sub-categories, and the search tests below depend on
        // that position.
        eventually(() -> assertEquals("搜索结果", text(R.id.floatlayout2, 1, R.id.tv1)));
        assertEquals("时间管理", text(R.id.floatlayout2, 3, R.id.tv1));
        eventually(() -> assertEquals(2, count(R.id.floatlayout3)));
        assertEquals("高效沟通的五个习惯", text(R.id.floatlayout3, 0, R.id.tv1));
        assertEquals("主讲人：王明远", text(R.id.floatlayout3, 0, R.id.tv2));
        assertEquals("3讲", text(R.id.floatlayout3, 0, R.id.tv4));
        // A free course gets the 戳此获得（免费） label, and a paid one (row 1) shows its price instead.
        assertEquals("戳此获得（免费）", text(R.id.floatlayout3, 0, R.id.tv3));
        assertEquals("¥39.9", text(R.id.floatlayout3, 1, R.id.tv3));

        tap(child(R.id.floatlayout1, 1, R.id.tv1)); // 专业技术
        eventually(() -> assertEquals("Excel 数据透视表入门", text(R.id.floatlayout3, 0, R.id.tv1)));
        assertEquals("戳此学习", text(R.id.floatlayout3, 0, R.id.tv3)); // a company task: owned
        assertEquals("已更新至2/5讲", text(R.id.floatlayout3, 1, R.id.tv4));
        assertEquals("¥99", text(R.id.floatlayout3, 1, R.id.tv3));

        tap(child(R.id.floatlayout2, 2, R.id.tv1)); // 数据分析
        eventually(() -> assertEquals("数据分析思维", text(R.id.floatlayout3, 0, R.id.tv1)));
        // The tap goes to the row's ll container, and the detail intent carries the course id as a
        // string extra.
        tap(child(R.id.floatlayout3, 0, R.id.ll));
        Intent detail = started();
        assertEquals(43222222, detail.getIntExtra("fragment", 0));
        assertEquals("106", detail.getStringExtra("id"));
    }

    @Test
    public void aListRequestThatFailsOrIsReplacedClosesItsDialog() {
        StubServer.delay("app/course/course-list-all", 1500);
        StubServer.fail("app/course/course-list-all", 500, 500);
        tap(child(R.id.floatlayout1, 1, R.id.tv1)); // replaced by the next choice before its answer
        Dialog replaced = ShadowDialog.getLatestDialog();
        tap(child(R.id.floatlayout1, 0, R.id.tv1)); // its answer fails
        Dialog failed = ShadowDialog.getLatestDialog();
        eventually(() -> assertFalse(replaced.isShowing() || failed.isShowing()));
    }

    /**
     * Follows the started intent to the live search activity, so callers can type into it and read
     * its history.
     */
    private Activity openSearch() throws Exception {
        tap(home.findViewById(R.id.ll_search));
        return followStarted();
    }

    /**
     * Returns entry i of the history container, each of which must be a TextView.
     */
    private static String history(Activity screen, int i) {
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.ll_history)).getChildAt(i)).getText().toString();
    }

    /**
     * Types the word and taps search without waiting, so each caller checks the outcome itself.
     */
    private void search(Activity screen, String word) {
        ((TextView) screen.findViewById(R.id.et_search)).setText(word);
        tap(screen.findViewById(R.id.tv_search));
    }

    @Test
    public void searchListsMatchesUnderSearchResultsAndRecordsTheWord() throws Exception {
        Activity screen = openSearch();
        search(screen, "管理");
        // A valid search closes the search screen at once. The matching courses reach Fragment1
        // later, hence the eventually on the row count.
        assertTrue(screen.isFinishing());
        eventually(() -> assertEquals(1, count(R.id.floatlayout3)));
        assertEquals("时间管理实战", text(R.id.floatlayout3, 0, R.id.tv1));
        assertEquals(View.VISIBLE, child(R.id.floatlayout2, 1, R.id.iv1).getVisibility()); // 搜索结果 chosen

        // Another choice lists its courses; 搜索结果 shows the last search again.
        tap(child(R.id.floatlayout2, 0, R.id.tv1));
        eventually(() -> assertEquals(2, count(R.id.floatlayout3)));
        // Choosing 搜索结果 again with no new word shows the last search's results: the same single
        // course as before.
        tap(child(R.id.floatlayout2, 1, R.id.tv1));
        eventually(() -> assertEquals("时间管理实战", text(R.id.floatlayout3, 0, R.id.tv1)));

        tap(child(R.id.floatlayout2, 0, R.id.tv1));
        // Waits for the other sub-category's two rows before reopening search, so the later count
        // of 1 can only come from the history tap.
        waitFor(() -> count(R.id.floatlayout3) == 2);
        screen = openSearch(); // the word is in the history, and a tap searches it again
        assertEquals("管理", history(screen, 0));
        tap(((ViewGroup) screen.findViewById(R.id.ll_history)).getChildAt(0));
        assertTrue(screen.isFinishing());
        eventually(() -> assertEquals(1, count(R.id.floatlayout3)));
    }

    @Test
    public void anEmptySearchBoxIsRefusedAndNothingIsRecorded() throws Exception {
        Activity screen = openSearch();
        // The history size is taken before the refused search, to compare with a freshly opened
        // search screen afterwards.
        int before = ((ViewGroup) screen.findViewById(R.id.ll_history)).getChildCount();
        // Text made only of spaces is refused with the toast, just like a missing word.
        search(screen, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(2, count(R.id.floatlayout3)); // the list is as it was
        // A new search screen shows the same number of history entries, so the refused word was
        // not recorded.
        assertEquals(before, ((ViewGroup) openSearch().findViewById(R.id.ll_history)).getChildCount());
    }
}
