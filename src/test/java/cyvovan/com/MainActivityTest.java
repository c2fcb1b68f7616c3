/*
 * Drives MainActivity through its tab bar, the back key and the version check it makes on launch.
 * The tab tests compare each fragment's visibility with the tapped index. The back test keeps the
 * app's exit from ending the test JVM. The update tests set the version the stub server reports,
 * then find the resulting QMUIDialog among the shown dialogs.
 */
package cyvovan.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import cyvovan.com.other.UserUtil;
import stubserver.StubServer;

/** The main screen: its five tabs, leaving with back, and the update prompt. */
public class MainActivityTest extends AppTestBase {

    private static void tapTab(MainActivity main, int index) {
        // The tab bar's children are the tabs in order, matching the fragment1 to fragment5 order
        // used below.
        tap(((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(index));
    }

    @Test
    public void tabsSwitchTheirFragments() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class, null);
        Fragment[] fragments = {main.fragment1, main.fragment2, main.fragment3, main.fragment4, main.fragment5};
        // Ending on tab 0 checks that returning to the first tab hides all the others again.
        for (int tab : new int[]{1, 2, 3, 4, 0}) {
            tapTab(main, tab);
            for (int i = 0; i < fragments.length; i++) {
                assertEquals("tab " + tab + ", fragment " + i, i == tab, fragments[i].isVisible());
            }
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggedOutUserIsSentToLoginFromStudyBoughtAndMine() {
        UserUtil.exit();
        MainActivity main = launch(MainActivity.class, null);
        for (int tab = 2; tab <= 4; tab++) {
            tapTab(main, tab);
            // started() takes the intent off the queue, so each pass waits for the login screen
            // that this tab started, while the main screen stays on its first tab.
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
            assertTrue(main.fragment1.isVisible());
            assertFalse(main.fragment4.isVisible() || main.fragment5.isVisible());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = launch(MainActivity.class, null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The previous manager is restored in the finally block whatever happens, and
        // checkPermission allows everything so that only exit is stopped.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // the app leaves with System.exit(0): keep the test JVM
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再次返回将退出", ShadowToast.getTextOfLatestToast());
            // More than two seconds pass, so the next press counts as a first press again: the
            // toast shows anew and the screen stays.
            waitAsUser(2500);
            ShadowToast.reset();
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再次返回将退出", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            // The third press comes within two seconds and leaves; if the exit call is reached,
            // the manager turns it into a SecurityException carrying the status.
            try {
                main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            } catch (SecurityException exit) {
                assertEquals("exit 0", exit.getMessage());
            }
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static List<Dialog> updateDialogs() {
        List<Dialog> shown = new ArrayList<>();
        // Only QMUIDialogs that are still showing count, so a dismissed dialog from an earlier
        // launch is not picked up again.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof QMUIDialog && d.isShowing()) shown.add(d);
        return shown;
    }

    @Test
    public void newerVersionOnServerShowsTheUpdateDialog() {
        StubServer.setVersion(2, 0);
        MainActivity main = launch(MainActivity.class, null);
        waitFor(() -> !updateDialogs().isEmpty());
        Dialog forced = updateDialogs().get(0);
        forced.onBackPressed();
        // Under setVersion(2, 0) back leaves the dialog up; under 2, 1 further down, back closes
        // it.
        assertTrue(forced.isShowing());
        main.finish();
        // Finishing the screen and dismissing this dialog leaves only the next launch's dialog
        // showing, so get(0) below finds that one.
        forced.dismiss();
        StubServer.setVersion(2, 1);
        launch(MainActivity.class, null);
        waitFor(() -> !updateDialogs().isEmpty());
        Dialog optional = updateDialogs().get(0);
        optional.onBackPressed();
        assertFalse(optional.isShowing());
        StubServer.setVersion(1, 0);
        launch(MainActivity.class, null);
        waitAsUser(700); // no dialog comes
        assertEquals(0, updateDialogs().size());
    }

    @Test
    public void theUpdateComesOverHttpsAndAVersionAnswerAfterLeavingShowsNoDialog() {
        StubServer.setVersion(2, 1);
        MainActivity main = launch(MainActivity.class, null);
        waitFor(() -> !updateDialogs().isEmpty());
        ArrayList<View> ok = new ArrayList<>();
        updateDialogs().get(0).getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(ok.get(0));
        // Tapping 确定 starts an activity whose data URI uses https.
        assertEquals("https", started().getData().getScheme());
        main.finish();
        main.getver(); // its answer comes after the user has left
        waitAsUser(1000);
        // The late answer must not bring up a dialog for the finished screen.
        assertEquals(0, updateDialogs().size());
    }
}
