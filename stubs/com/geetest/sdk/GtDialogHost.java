// Stand-in for the Geetest captcha SDK's dialog host: what holds the captcha's window.
package com.geetest.sdk;

import android.view.Window;

public interface GtDialogHost {
    Window getWindow();
}
