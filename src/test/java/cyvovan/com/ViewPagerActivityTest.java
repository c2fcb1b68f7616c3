/*
 * Checks that tapping one image of a feedback entry opens ViewPagerActivity at that image, and
 * that the dot row follows the page shown. The test logs in, posts a feedback with three image
 * paths, opens MyActivity on its feedback-history fragment, and taps the entry's second image. It
 * then follows the activity that tap starts. Dots are told apart by the drawable resource id their
 * background was created from.
 */
package cyvovan.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ViewPagerActivityTest extends AppTestBase {

    /**
     * Reads the resource id that dot i's background drawable was inflated from, as Robolectric's
     * drawable shadow records it.
     */
    private static int dot(ViewPagerActivity viewer, int i) {
        ViewGroup dots = viewer.findViewById(R.id.dot_horizontal);
        return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensFromFeedbackImageAndPagesWithTheDots() throws Exception {
        login();
        serverPost("app/feedback/create", "content", "三张截图", "imgs", "img/a.png,img/b.png,img/c.png");
        Bundle bundle = new Bundle();
        bundle.putInt("fragment", MyActivity.FRAGMENT_BACKLIST);
        MyActivity history = launch(MyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtras(bundle));
        ViewGroup list = history.findViewById(R.id.ll_list);
        waitFor(() -> list.getChildCount() > 0);
        ViewGroup item = (ViewGroup) list.getChildAt(0);
        // Child 1 is the second of the three images, so the viewer is expected to open on page 1.
        tap(((ViewGroup) item.findViewById(R.id.ll_imgs)).getChildAt(1));

        ViewPagerActivity viewer = (ViewPagerActivity) followStarted();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Page 0 is the first child of the pager; its image loads asynchronously, so it is checked
        // with eventually.
        eventually(() -> assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable()));
        assertEquals(R.drawable.dot_unselect, dot(viewer, 0));
        assertEquals(R.drawable.dot_select, dot(viewer, 1));

        // The dots are checked right after this call with no looper idling, so the page-change
        // handling must update them synchronously.
        pager.setCurrentItem(2);  // the user swipes on
        assertEquals(R.drawable.dot_unselect, dot(viewer, 1));
        assertEquals(R.drawable.dot_select, dot(viewer, 2));
    }
}
