package cyvovan.com;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.geetest.sdk.LayoutSizeTask;
import com.geetest.sdk.WebViewManager;
import com.geetest.sdk.dialog.views.GT3GtWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The in-tree captcha piece that sizes the voice dialog: 80% of the width, or the height less 44 dp, within bounds. */
public class GeetestLayoutSizeTaskTest extends AppTestBase {

    private static ViewGroup.LayoutParams size(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        WebViewManager manager = new WebViewManager();
        manager.context = RuntimeEnvironment.getApplication();
        manager.webView = new GT3GtWebView(manager.context);
        manager.webView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        manager.heightPercent = 60;
        new LayoutSizeTask(new WebViewManager.Bridge(manager)).run();
        assertEquals("voice", manager.params.verifyType);
        return manager.webView.getLayoutParams();
    }

    @Test
    public void dialogSizeStaysWithinBounds() {
        ViewGroup.LayoutParams narrow = size("w320dp-h640dp-port-xhdpi");  // 80% = 256 dp, raised to 300 dp
        assertEquals(600, narrow.width);
        assertEquals(360, narrow.height);
        assertEquals(696, size("w480dp-h800dp-port-xhdpi").width);        // 384 dp, capped at 348 dp
        ViewGroup.LayoutParams land = size("w640dp-h300dp-land-xhdpi");    // 256 dp high, raised to 275 dp
        assertEquals(550, land.height);
        assertEquals(916, land.width);
    }
}
