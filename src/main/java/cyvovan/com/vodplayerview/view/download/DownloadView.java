package cyvovan.com.vodplayerview.view.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.R;
import cyvovan.com.vodplayerview.utils.FixedToastUtils;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import cyvovan.com.vodplayerview.view.sectionlist.SectionedRecyclerViewAdapter;

/**
 * The player screen's download list: the downloads still going (tap pauses or resumes) above the finished
 * ones (tap plays), each row a DownloadSection2 row, newest first. An entry counts as finished when it is
 * Complete, or Start at 100 progress. ll_right hands every entry to OnDownloadViewListener for deletion.
 */
public class DownloadView extends FrameLayout implements View.OnClickListener {

    private static final String DOWNLOADED_TAG = "DownloadedTag";

    private final ArrayList<AlivcDownloadMediaInfo> downloadingInfos = new ArrayList<>();
    private final ArrayList<AlivcDownloadMediaInfo> downloadedInfos = new ArrayList<>();
    private SectionedRecyclerViewAdapter sectionAdapter;
    private TextView tvEmpty;
    private OnDownloadViewListener onDownloadViewListener;
    private OnDownloadItemClickListener onDownloadItemClickListener;

    public DownloadView(@NonNull Context context) {
        super(context);
        initView();
    }

    public DownloadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DownloadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_download_view_layout, this, true);
        RecyclerView listView = findViewById(R.id.download_list_view);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setItemAnimator(null);
        tvEmpty = findViewById(R.id.tv_empty);
        findViewById(R.id.ll_right).setOnClickListener(this);
        sectionAdapter = new SectionedRecyclerViewAdapter();
        addSection(DownloadSection2.DOWNLOADING_TAG, downloadingInfos);
        addSection(DOWNLOADED_TAG, downloadedInfos);
        listView.setAdapter(sectionAdapter);
    }

    private void addSection(String tag, ArrayList<AlivcDownloadMediaInfo> infos) {
        DownloadSection2 section = new DownloadSection2(getContext(), tag, tag, infos);
        section.setOnSectionItemClickListener((position, sectionTag) ->
                onItemClick(sectionAdapter.getPositionInSection(position), sectionTag));
        sectionAdapter.addSection(tag, section);
    }

    private void onItemClick(int position, String tag) {
        if (DOWNLOADED_TAG.equals(tag)) {
            if (onDownloadItemClickListener != null) {
                onDownloadItemClickListener.onDownloadedItemClick(position);
            }
            return;
        }
        AliyunDownloadMediaInfo info = downloadingInfos.get(position).getAliyunDownloadMediaInfo();
        if (onDownloadViewListener != null) {
            if (info.getStatus() == AliyunDownloadMediaInfo.Status.Start) {
                onDownloadViewListener.onStop(info);
            } else if (info.getStatus() == AliyunDownloadMediaInfo.Status.Stop
                    || info.getStatus() == AliyunDownloadMediaInfo.Status.Error) {
                onDownloadViewListener.onStart(info);
            }
        }
        if (onDownloadItemClickListener != null) {
            onDownloadItemClickListener.onDownloadingItemClick(downloadingInfos, position);
        }
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_right && onDownloadViewListener != null) {
            onDownloadViewListener.onDeleteDownloadInfo(getDownloadMediaInfo());
        }
    }

    /** Adds each of them (a null list is ignored) to what is listed. */
    public void addAllDownloadMediaInfo(List<AliyunDownloadMediaInfo> downloadMediaInfoList) {
        if (downloadMediaInfoList == null) {
            return;
        }
        for (AliyunDownloadMediaInfo info : downloadMediaInfoList) {
            add(info);
        }
        refresh();
    }

    public void addDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        add(info);
        refresh();
    }

    /** Empties the list. */
    public void deleteDownloadInfo() {
        downloadingInfos.clear();
        downloadedInfos.clear();
        refresh();
    }

    /** Removes the entries naming the same item as info. */
    public void deleteDownloadInfo(AliyunDownloadMediaInfo info) {
        AlivcDownloadMediaInfo found;
        while ((found = find(info)) != null) {
            downloadingInfos.remove(found);
            downloadedInfos.remove(found);
        }
        refresh();
    }

    /**
     * Whether the same item (same vid, quality, format and encryption) is listed; if so a toast says it is
     * downloaded or being downloaded.
     */
    public boolean hasAdded(AliyunDownloadMediaInfo info) {
        AlivcDownloadMediaInfo found = find(info);
        if (found == null || found.getAliyunDownloadMediaInfo().isEncripted() != info.isEncripted()) {
            return false;
        }
        FixedToastUtils.show(getContext(), downloadedInfos.contains(found)
                ? R.string.alivc_video_download_finish_tips : R.string.alivc_video_downloading_tips);
        return true;
    }

    /** Whether any track of this vid is listed, finished or not. */
    public boolean hasAdded2(String vid) {
        return getAlivcDownloadMediaInfo(vid) != null;
    }

    /** The first entry of this vid, a download still going before a finished one; null if none. */
    public AlivcDownloadMediaInfo getAlivcDownloadMediaInfo(String vid) {
        for (AlivcDownloadMediaInfo alivcInfo : getDownloadMediaInfo()) {
            if (vid != null && vid.equals(alivcInfo.getAliyunDownloadMediaInfo().getVid())) {
                return alivcInfo;
            }
        }
        return null;
    }

    /** A copy of every entry: the downloads still going, then the finished ones. */
    public ArrayList<AlivcDownloadMediaInfo> getDownloadMediaInfo() {
        ArrayList<AlivcDownloadMediaInfo> all = new ArrayList<>(downloadingInfos);
        all.addAll(downloadedInfos);
        return all;
    }

    /**
     * The live list of finished entries, the ones that can be played from their saved file;
     * onDownloadedItemClick's position indexes it.
     */
    public ArrayList<AlivcDownloadMediaInfo> getAllDownloadMediaInfo() {
        return downloadedInfos;
    }

    /** Copies status, progress and saved file of info onto the listed entry of the same item. */
    public void updateInfo(AliyunDownloadMediaInfo info) {
        update(info);
        refresh();
    }

    /** As updateInfo, for a Complete info: its entry moves to the finished ones. */
    public void updateInfoByComplete(AliyunDownloadMediaInfo info) {
        if (info.getStatus() == AliyunDownloadMediaInfo.Status.Complete) {
            update(info);
        }
        refresh();
    }

    /** As updateInfo, for an info with status Error; a null info or another status does nothing. */
    public void updateInfoByError(AliyunDownloadMediaInfo info) {
        if (info != null && info.getStatus() == AliyunDownloadMediaInfo.Status.Error) {
            update(info);
        }
        refresh();
    }

    public void setOnDownloadViewListener(OnDownloadViewListener onDownloadViewListener) {
        this.onDownloadViewListener = onDownloadViewListener;
    }

    public void setOnDownloadedItemClickListener(OnDownloadItemClickListener onDownloadItemClickListener) {
        this.onDownloadItemClickListener = onDownloadItemClickListener;
    }

    private void add(AliyunDownloadMediaInfo info) {
        AlivcDownloadMediaInfo alivcInfo = new AlivcDownloadMediaInfo();
        alivcInfo.setAliyunDownloadMediaInfo(info);
        (isFinished(info) ? downloadedInfos : downloadingInfos).add(0, alivcInfo);
    }

    private void update(AliyunDownloadMediaInfo info) {
        AlivcDownloadMediaInfo found = find(info);
        if (found == null) {
            return;
        }
        AliyunDownloadMediaInfo own = found.getAliyunDownloadMediaInfo();
        if (own != info) {
            own.setStatus(info.getStatus());
            own.setProgress(info.getProgress());
            own.setSavePath(info.getSavePath());
        }
        ArrayList<AlivcDownloadMediaInfo> target = isFinished(own) ? downloadedInfos : downloadingInfos;
        if (!target.contains(found)) {
            downloadingInfos.remove(found);
            downloadedInfos.remove(found);
            target.add(0, found);
        }
    }

    private AlivcDownloadMediaInfo find(AliyunDownloadMediaInfo info) {
        for (AlivcDownloadMediaInfo alivcInfo : getDownloadMediaInfo()) {
            if (alivcInfo.getAliyunDownloadMediaInfo().isSameItem(info)) {
                return alivcInfo;
            }
        }
        return null;
    }

    private static boolean isFinished(AliyunDownloadMediaInfo info) {
        return info.getStatus() == AliyunDownloadMediaInfo.Status.Complete
                || info.getStatus() == AliyunDownloadMediaInfo.Status.Start && info.getProgress() == 100;
    }

    private void refresh() {
        sectionAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(downloadingInfos.isEmpty() && downloadedInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public interface OnDownloadViewListener {
        void onStop(AliyunDownloadMediaInfo info);

        void onStart(AliyunDownloadMediaInfo info);

        void onDeleteDownloadInfo(ArrayList<AlivcDownloadMediaInfo> infos);
    }

    public interface OnDownloadItemClickListener {
        void onDownloadedItemClick(int position);

        void onDownloadingItemClick(ArrayList<AlivcDownloadMediaInfo> infos, int position);
    }
}
