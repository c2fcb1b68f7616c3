package cyvovan.com.vodplayerview.view.download;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import cyvovan.com.vodplayerview.widget.AliyunScreenMode;

/**
 * The dialog that holds the download choices: across the bottom of the screen in the small player, down
 * the right half in full screen.
 */
public class DownloadChoiceDialog extends Dialog {

    public DownloadChoiceDialog(Activity activity, AliyunScreenMode screenMode) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (screenMode == AliyunScreenMode.Full) {
            window.setGravity(Gravity.END);
            window.setLayout(activity.getResources().getDisplayMetrics().widthPixels / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
