/*
 * Launches MyActivity with a title, a URL and a fragment number in its extras, then checks the
 * title bar and the WebView's last loaded URL. It then checks the back arrow: while the web
 * history has a page to return to, it goes back and stays; otherwise it finishes the activity.
 */
package cyvovan.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import cyvovan.com.AppTestBase;
import cyvovan.com.MyActivity;
import cyvovan.com.R;

public class FragmentH5Test extends AppTestBase {

    /** Opened as the settings' agreement row does; back returns to the first page, then closes. */
    @Test
    public void loadsUrlWithTitleAndBackStepsThroughHistory() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "帮助");
        bundle.putString("url", url + "pages/help.html");
        bundle.putInt("fragment", 4222);
        MyActivity page = launch(MyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtras(bundle));
        assertEquals("帮助", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        assertEquals(url + "pages/help.html", web.getLastLoadedUrl());

        // Robolectric's shadow keeps its own history list. Two pushed entries make going back
        // possible for the first tap only.
        web.pushEntryToHistory(url + "pages/help.html");       // the page's history: the page,
        web.pushEntryToHistory(url + "pages/agreement.html");  // then a link the user followed
        tap(page.findViewById(R.id.iv_left));
        // One goBack call leaves a single entry, so the second tap finds no page to return to and
        // closes the screen instead.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        tap(page.findViewById(R.id.iv_left));
        assertTrue(page.isFinishing());
    }
}
