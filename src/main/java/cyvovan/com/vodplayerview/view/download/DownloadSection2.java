/*
 * Renders a list of download records as the rows of a sectioned RecyclerView, each showing a
 * title, a status label, a progress bar, an icon and the duration. The section keeps the caller's
 * list by reference, so the caller's changes appear on the next bind. On bind, the record's status
 * decides which views are visible, and a started download at 100 percent is rewritten to Complete
 * in the record itself. Row clicks go to the registered listener together with this section's tag.
 * secToTime and unitFormat turn the duration into a six-digit string that the bind splits into
 * HH:MM:SS.
 */
package cyvovan.com.vodplayerview.view.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import cyvovan.com.R;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import cyvovan.com.vodplayerview.view.sectionlist.SectionParameters;
import cyvovan.com.vodplayerview.view.sectionlist.StatelessSection;

public class DownloadSection2 extends StatelessSection {

    public static final String DOWNLOADING_TAG = "DownloadingTag";
    /**
     * Passed back with every click so the listener can tell which section the row belongs to.
     */
    final private String tag;

    /**
     * Held weakly and dereferenced only when the Start or Stop branch loads an icon drawable.
     */
    private WeakReference<Context> context;

    public DownloadSection2(Context context, String tag, String title, ArrayList<AlivcDownloadMediaInfo> alivcDownloadMediaInfos) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.alivc_download_item2)
                .build());

        this.context = new WeakReference<Context>(context);
        this.tag = tag;

        // Stored by reference, replacing the empty list from the field initializer, which runs
        // before this body; a null argument would make getContentItemsTotal throw.
        this.alivcDownloadMediaInfos = alivcDownloadMediaInfos;
    }

    private ArrayList<AlivcDownloadMediaInfo> alivcDownloadMediaInfos = new ArrayList<>();

    @Override
    public int getContentItemsTotal() {
        // The row count follows the current size of the shared list.
        return alivcDownloadMediaInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SectionItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new DownloadInfoItemViewHolder(view);
    }

    /**
     * The header holder has no views of its own, so there is nothing to bind.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DownloadInfoItemViewHolder itemViewHolder = (DownloadInfoItemViewHolder) holder;
        itemViewHolder.llDownloadItemRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than taken from the bound position, since the row may
                // have moved after binding; a negative value means the holder has left the
                // adapter, and the click is dropped.
                int currentPosition = itemViewHolder.getAdapterPosition();
                if (onSectionItemClickListener != null) {
                    if (currentPosition < 0) return;
                    onSectionItemClickListener.onItemClick(currentPosition, tag);
                }
            }
        });

        AliyunDownloadMediaInfo mediaInfo =
                alivcDownloadMediaInfos.get(position).getAliyunDownloadMediaInfo();
        itemViewHolder.tvVideoTitle.setText(mediaInfo.getTitle());

        AliyunDownloadMediaInfo.Status status = mediaInfo.getStatus();
        int progress = mediaInfo.getProgress();
        // A started download at full progress is treated as complete
        if (status == AliyunDownloadMediaInfo.Status.Start) {
            if (progress == 100) {
                // This changes the shared record, not just this row, so later binds and any other
                // reader of the record see Complete.
                mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Complete);
                status = AliyunDownloadMediaInfo.Status.Complete;
                itemViewHolder.iv_zanting.setVisibility(View.GONE);
            } else {
                itemViewHolder.iv_zanting.setVisibility(View.VISIBLE);
            }
        } else {
            itemViewHolder.iv_zanting.setVisibility(View.VISIBLE);
        }

        // Every branch sets the icon's visibility, so the value chosen above is replaced here;
        // Prepare and Wait show the label and the bar but hide the icon.
        if (status == AliyunDownloadMediaInfo.Status.Prepare) {
            itemViewHolder.tvDownloadVideoStats.setText("准备中");
            itemViewHolder.tvDownloadVideoStats.setVisibility(View.VISIBLE);
            itemViewHolder.progressDownloadVideo.setVisibility(View.VISIBLE);
            itemViewHolder.iv_zanting.setVisibility(View.GONE);
        } else if (status == AliyunDownloadMediaInfo.Status.Wait) {
            itemViewHolder.tvDownloadVideoStats.setText("等待中");
            itemViewHolder.tvDownloadVideoStats.setVisibility(View.VISIBLE);
            itemViewHolder.progressDownloadVideo.setVisibility(View.VISIBLE);
            itemViewHolder.iv_zanting.setVisibility(View.GONE);
        } else if (status == AliyunDownloadMediaInfo.Status.Start) {

            itemViewHolder.tvDownloadVideoStats.setText("下载中");
            itemViewHolder.tvDownloadVideoStats.setVisibility(View.VISIBLE);
            itemViewHolder.progressDownloadVideo.setVisibility(View.VISIBLE);

            itemViewHolder.iv_zanting.setVisibility(View.VISIBLE);
            // Only Start and Stop show the icon, and each uses a different drawable, so the icon
            // reflects the current state.
            itemViewHolder.iv_zanting.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.ic_xiazaizt2));

        } else if (status == AliyunDownloadMediaInfo.Status.Stop) {
            itemViewHolder.tvDownloadVideoStats.setText("暂停");
            itemViewHolder.tvDownloadVideoStats.setVisibility(View.VISIBLE);
            itemViewHolder.progressDownloadVideo.setVisibility(View.VISIBLE);
            itemViewHolder.iv_zanting.setVisibility(View.VISIBLE);
            itemViewHolder.iv_zanting.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.ic_xiazaizt1));
        } else if (status == AliyunDownloadMediaInfo.Status.Complete) {
            // Complete hides the label, the bar and the icon, which leaves only the title and the
            // duration.
            itemViewHolder.iv_zanting.setVisibility(View.GONE);
            itemViewHolder.tvDownloadVideoStats.setText("已完成");
            itemViewHolder.tvDownloadVideoStats.setVisibility(View.GONE);
            itemViewHolder.progressDownloadVideo.setVisibility(View.GONE);
        } else if (status == AliyunDownloadMediaInfo.Status.Error) {
            // Error keeps the label visible but hides the bar, so no partial progress is shown.
            itemViewHolder.tvDownloadVideoStats.setText("下载出错");
            itemViewHolder.tvDownloadVideoStats.setVisibility(View.VISIBLE);
            itemViewHolder.iv_zanting.setVisibility(View.GONE);
            itemViewHolder.progressDownloadVideo.setVisibility(View.GONE);
        } else {
            // Any other status, including null, fails every comparison above and hides all three
            // views.
            itemViewHolder.iv_zanting.setVisibility(View.GONE);
            itemViewHolder.tvDownloadVideoStats.setText("");
            itemViewHolder.tvDownloadVideoStats.setVisibility(View.GONE);
            itemViewHolder.progressDownloadVideo.setVisibility(View.GONE);
        }
        Log.i("adiloglogloglog44433", "status: " + status);
        Log.i("adiloglogloglog44433", "mediaInfo.getTitle(): " + mediaInfo.getTitle());
        // Set in every case with the raw progress value, including branches that hid the bar.
        itemViewHolder.progressDownloadVideo.setProgress(mediaInfo.getProgress());

        // Duration is in milliseconds; shown as HH:MM:SS
        long duration = mediaInfo.getDuration();
        // Float division followed by the cast truncates, so 65,999 ms becomes 65 seconds, which
        // secToTime turns into "000105".
        String time = secToTime((int) (duration * 1.0f / 1000));
        // Relies on secToTime always returning exactly six digits; the digits are joined in pairs
        // with colons, so "000105" shows as 00:01:05.
        itemViewHolder.tvDownloadVideoTotalSize.setText("时长：" + time.substring(0, 1) + time.substring(1, 2) +
                ":" + time.substring(2, 3) + time.substring(3, 4) + ":" + time.substring(4, 5) + time.substring(5, 6));


    }

    /**
     * Returns hours, minutes and seconds as three two-digit fields with no separators.
     */
    public String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative input gives all zeros without any division.
        if (time <= 0) {
            return "000000";
        } else {
            minute = time / 60;
            // Under an hour the hour field stays "00", so 125 gives minute 2, second 5 and
            // "000205".
            if (minute < 60) {
                second = time % 60;
                timeStr = "00" + unitFormat(minute) + unitFormat(second);
            } else {
                hour = minute / 60;
                // Durations of 100 hours or more are capped at 99:59:59, which keeps the hour
                // field at two digits.
                if (hour > 99) {
                    return "995959";
                }
                minute = minute % 60;
                // Seconds are what remains after whole hours and minutes are removed: 3725 gives
                // hour 1, minute 62 % 60 = 2, second 3725 - 3600 - 120 = 5, so "010205".
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + unitFormat(minute) + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero so each field has two digits; any other value, negatives
     * included, is returned unchanged.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    private static class SectionItemViewHolder extends RecyclerView.ViewHolder{

        SectionItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets their
     * contents.
     */
    private static class DownloadInfoItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llDownloadItemRootView;
        private TextView tvVideoTitle;
        private TextView tvDownloadVideoStats;
        private TextView tvDownloadVideoTotalSize;
        private ProgressBar progressDownloadVideo;
        private ImageView iv_zanting;

        public DownloadInfoItemViewHolder(View itemView) {
            super(itemView);

            iv_zanting = itemView.findViewById(R.id.iv_zanting);
            llDownloadItemRootView = itemView.findViewById(R.id.ll_download_item_root_view);
            tvVideoTitle = itemView.findViewById(R.id.tv_video_title);
            tvDownloadVideoStats = itemView.findViewById(R.id.tv_download_video_stats);
            tvDownloadVideoTotalSize = itemView.findViewById(R.id.tv_video_total_size);
            progressDownloadVideo = itemView.findViewById(R.id.progress_download_video);
        }
    }

    /**
     * Null until set, and while it is null, row clicks do nothing.
     */
    private OnSectionItemClickListener onSectionItemClickListener;

    public void setOnSectionItemClickListener(OnSectionItemClickListener onSectionItemClickListener) {
        this.onSectionItemClickListener = onSectionItemClickListener;
    }

    /**
     * position is the holder's adapter position at click time, and sectionTag is the tag given to
     * the constructor.
     */
    public interface OnSectionItemClickListener{
        void onItemClick(int position, String sectionTag);
    }

    /**
     * Truncates to whole units: 512,000 bytes is 500 KB and gives "500KB"; 1,572,864 bytes is 1536
     * KB, or 1.5 MB, and gives "1MB".
     */
    private String formatSize(long size) {
        float sizeKb = size / 1024.0f;
        if (sizeKb < 1024) {
            return ((int) sizeKb) + "KB";
        } else {
            return ((int) (sizeKb / 1024.0f)) + "MB";
        }
    }

    private String formatSizeDecimal(long size) {
        float sizeKb = size / 1024 * 1.0f;
        BigDecimal bigDecimal = new BigDecimal(sizeKb);
        if (sizeKb < 1024) {
            return String.format("%.1f", bigDecimal.setScale(2, RoundingMode.HALF_UP)) + "KB";
        } else {
            return String.format("%.1f", new BigDecimal((sizeKb / 1024) * 1.0f).setScale(2, RoundingMode.HALF_UP)) + "MB";
        }
    }

}
