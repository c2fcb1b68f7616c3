/*
 * A dialog view that turns a list of prepared track infos into radio buttons and reports the one
 * chosen. onPrepared rebuilds the choices, and each button carries its info as its tag. onClick
 * reads that tag back from the checked button when download is pressed. The layout is inflated in
 * the constructor, so its views exist before onPrepared is called.
 */
package cyvovan.com.vodplayerview.view.download;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;
import java.util.Locale;

import cyvovan.com.R;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import cyvovan.com.vodplayerview.widget.AliyunScreenMode;

/**
 * Lists the prepared tracks of a video as choices (quality, format, size), the first one chosen, and hands
 * the chosen one to OnViewClickListener.onDownload; the cancel button calls onCancel. The choices run
 * across in the small player and down in full screen.
 */
public class AddDownloadView extends LinearLayout implements View.OnClickListener {

    private final RadioGroup qualityGroup;
    private final View tvDownload;
    private final View tvCancel;
    private OnViewClickListener onViewClickListener;

    public AddDownloadView(Activity activity, AliyunScreenMode screenMode) {
        super(activity);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.alivc_shape_dialog_bg);
        LayoutInflater.from(activity).inflate(R.layout.alivc_dialog_add_download_view, this, true);
        qualityGroup = findViewById(R.id.alivc_rg_quality_list);
        // Full gives a vertical list; any other AliyunScreenMode runs the choices across.
        qualityGroup.setOrientation(screenMode == AliyunScreenMode.Full ? VERTICAL : HORIZONTAL);
        tvDownload = findViewById(R.id.alivc_tv_download);
        tvCancel = findViewById(R.id.alivc_tv_cancel);
        tvDownload.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void onPrepared(List<AliyunDownloadMediaInfo> infos) {
        qualityGroup.removeAllViews();
        for (AliyunDownloadMediaInfo info : infos) {
            RadioButton choice = new RadioButton(getContext());
            // A generated id lets RadioGroup.check and getCheckedRadioButtonId find this button.
            choice.setId(View.generateViewId());
            choice.setTag(info);
            // The size in bytes is divided by 1048576 to give MB with one decimal; for example,
            // 5242880 bytes shows "5.0MB". Locale.US keeps the decimal point a dot.
            choice.setText(String.format(Locale.US, "%s %s %.1fMB", info.getQuality(), info.getFormat(), info.getSize() / 1048576f));
            qualityGroup.addView(choice);
            // Only a button added while the group has no checked id gets checked, so the first one
            // wins.
            if (qualityGroup.getCheckedRadioButtonId() == View.NO_ID) {
                qualityGroup.check(choice.getId());
            }
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, both buttons do nothing.
        if (onViewClickListener == null) {
            return;
        }
        if (v == tvCancel) {
            onViewClickListener.onCancel();
        } else if (v == tvDownload) {
            // With nothing checked, the id is NO_ID, findViewById returns null and no download is
            // reported, so an empty list sends nothing.
            View chosen = qualityGroup.findViewById(qualityGroup.getCheckedRadioButtonId());
            if (chosen != null) {
                onViewClickListener.onDownload((AliyunDownloadMediaInfo) chosen.getTag());
            }
        }
    }

    public interface OnViewClickListener {
        void onCancel();

        void onDownload(AliyunDownloadMediaInfo info);
    }
}
