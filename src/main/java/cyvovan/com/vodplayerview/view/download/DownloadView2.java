/*
 * Shows in-progress downloads in a RecyclerView through a SectionedRecyclerViewAdapter that holds
 * one DownloadSection2 tagged "DownloadingTag", with an empty-state text. addAllDownloadMediaInfo
 * keeps every entry that is not finished and prepends it to alivcDownloadingMediaInfos. It creates
 * the section on first use and gives it that same list object. updateInfo,
 * removeDownloadingMediaInfo and deleteDownloadInfo then change the list in place and call
 * notifyDataSetChanged to redraw. Item taps start or stop a download through
 * OnDownloadViewListener and are also reported to OnDownloadItemClickListener. The two header
 * buttons send the whole list for delete or stop-all.
 */
package cyvovan.com.vodplayerview.view.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cyvovan.com.R;
import cyvovan.com.vodplayerview.utils.FixedToastUtils;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import cyvovan.com.vodplayerview.view.sectionlist.SectionedRecyclerViewAdapter;

public class DownloadView2 extends FrameLayout implements View.OnClickListener {
    private WeakReference<Context> context;
    private LinearLayout ll_left, ll_right;
    private OnDownloadViewListener onDownloadViewListener;

    /**
     * Wrapped unfinished entries, newest first. The section is handed this same object, and
     * changes to it reach the screen only after one of the adapter notify calls.
     */
    private ArrayList<AlivcDownloadMediaInfo> alivcDownloadingMediaInfos;

    private OnDownloadItemClickListener onDownloadItemClickListener;
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * The last section built by addSection, which builds one only when the adapter has none under
     * the tag.
     */
    private DownloadSection2 section;
    private RecyclerView downloadListView;
    private LinearLayoutManager linearLayoutManager;

    TextView tv_empty;

    public DownloadView2(@NonNull Context context) {
        super(context);
        this.context = new WeakReference<Context>(context);
        initView();
    }

    public DownloadView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<Context>(context);
        initView();
    }

    public DownloadView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = new WeakReference<Context>(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(context.get()).inflate(R.layout.alivc_download_view_layout2, this, true);
        downloadListView = findViewById(R.id.download_list_view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        downloadListView.setLayoutManager(linearLayoutManager);
        tv_empty = findViewById(R.id.tv_empty);

        ll_right = findViewById(R.id.ll_right);
        ll_left = findViewById(R.id.ll_left);
        ll_right.setOnClickListener(this);
        ll_left.setOnClickListener(this);

        sectionAdapter = new SectionedRecyclerViewAdapter();

        alivcDownloadingMediaInfos = new ArrayList<>();
        // With no item animator, the notifyDataSetChanged and notifyItemChangedInSection calls
        // below redraw rows without animating them.
        downloadListView.setItemAnimator(null);

        downloadListView.setAdapter(sectionAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons pass the live list, not a copy, so listeners act on this view's own
        // entries.
        if (id == R.id.ll_right) {
            if (onDownloadViewListener != null) {
                onDownloadViewListener.onDeleteDownloadInfo(alivcDownloadingMediaInfos);
            }
        }  else   if (id == R.id.ll_left) {
            if (onDownloadViewListener != null) {
                onDownloadViewListener.onStopAll(alivcDownloadingMediaInfos);
            }
        }
    }

    /**
     * 删除下载信息
     */

    public void deleteDownloadInfo() {
        Log.i("adiloglogloglog432", "deleteDownloadInfo:1 ");
        // Empties the list in place, then drops the section once it is empty. addSection creates a
        // section only when getSection returns null for the tag.
        Iterator<AlivcDownloadMediaInfo> iterator = alivcDownloadingMediaInfos.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            Log.i("adiloglogloglog432", "deleteDownloadInfo:2 ");
            iterator.remove();
        }

        if(alivcDownloadingMediaInfos.size()<=0)
            sectionAdapter.removeSection("DownloadingTag");
        Log.i("adiloglogloglog432", "deleteDownloadInfo:3 ～"+alivcDownloadingMediaInfos.size());
        sectionAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(View.VISIBLE);
    }

    public void addAllDownloadMediaInfo(List<AliyunDownloadMediaInfo> downloadMediaInfoList) {
        if (downloadMediaInfoList == null) {
            return;
        }
        for (AliyunDownloadMediaInfo aliyunDownloadMediaInfo : downloadMediaInfoList) {
            // Skips finished entries: Complete ones, and Start ones at progress 100, because &&
            // binds before ||. Each kept entry goes to index 0, so the list is in reverse input
            // order. addSection is called for every kept entry but builds a section only the first
            // time.
            if (aliyunDownloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Complete ||
                    aliyunDownloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Start && aliyunDownloadMediaInfo.getProgress() == 100) {
                continue;
            }
            AlivcDownloadMediaInfo alivcInfo = new AlivcDownloadMediaInfo();
            alivcInfo.setAliyunDownloadMediaInfo(aliyunDownloadMediaInfo);
            alivcDownloadingMediaInfos.add(0,alivcInfo);
            addSection("DownloadingTag", "ing", alivcDownloadingMediaInfos);
        }
        sectionAdapter.notifyDataSetChanged();

        // INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
        if(alivcDownloadingMediaInfos.size() <= 0){
            tv_empty.setVisibility(View.VISIBLE);
        }else{
            tv_empty.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Builds and registers a section only when none exists under tag, so repeated calls keep the
     * first section and its click listener.
     */
    private void addSection(String tag, String mode, final ArrayList<AlivcDownloadMediaInfo> alivcDownloadMediaInfos) {
        if (sectionAdapter.getSection(tag) == null) {
            section = new DownloadSection2(context.get(), tag, mode, alivcDownloadMediaInfos);
            section.setOnSectionItemClickListener(new DownloadSection2.OnSectionItemClickListener() {
                @Override
                public void onItemClick(int position, String tag) {
                    Log.i("adiloglogloglog1231234", "posion: "+position);


                    // The click arrives as an adapter position. getPositionInSection turns it into
                    // the index within the section, which this code then uses to index
                    // alivcDownloadingMediaInfos.
                    position = sectionAdapter.getPositionInSection(position);

                    Log.i("adiloglogloglog1231234", "onItemClick~: "
                            +alivcDownloadingMediaInfos.get(position).getAliyunDownloadMediaInfo().getStatus());

                    if (tag.equals("DownloadingTag")) {
                        AliyunDownloadMediaInfo aliyunDownloadMediaInfo = alivcDownloadingMediaInfos.get(position).getAliyunDownloadMediaInfo();
                        Log.i("adiloglogloglog1231234", "onItemClick: " + aliyunDownloadMediaInfo.getStatus());
                        // The tap acts on the current status: Start asks the listener to stop,
                        // while Stop and Error ask it to start; any other status calls neither.
                        // The stored status is not changed here; updateInfo copies new status
                        // values into it.
                        if (aliyunDownloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Start) {
                            if (onDownloadViewListener != null) {
                                Log.i("adiloglogloglog1231234", "onStop: ");
                                onDownloadViewListener.onStop(aliyunDownloadMediaInfo);
                                sectionAdapter.notifyItemChangedInSection(tag, position);
                            }
                        } else if (aliyunDownloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Stop) {
                            if (aliyunDownloadMediaInfo.getStatus() != AliyunDownloadMediaInfo.Status.Complete
                                    && onDownloadViewListener != null) {
                                Log.i("adiloglogloglog1231234", "onStart: ");
                                onDownloadViewListener.onStart(aliyunDownloadMediaInfo);
                                sectionAdapter.notifyItemChangedInSection(tag, position);
                            }
                        } else if (aliyunDownloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Error) {
                            if (onDownloadViewListener != null) {
                                onDownloadViewListener.onStart(aliyunDownloadMediaInfo);
                                sectionAdapter.notifyItemChangedInSection(tag, position);
                            }
                        }
                    }
                    // Reported for every tap in this section, whatever the status, after any start
                    // or stop call, with the in-section index as position.
                    if (tag.equals("DownloadingTag")) {
                        if (onDownloadItemClickListener != null) {
                            onDownloadItemClickListener.onDownloadingItemClick(alivcDownloadMediaInfos,position);
                        }
                    }
                }
            });
            sectionAdapter.addSection(tag, section);
        }
    }

    public void setOnDownloadedItemClickListener(OnDownloadItemClickListener onDownloadedItemClickListener) {
        this.onDownloadItemClickListener = onDownloadedItemClickListener;
    }

    public interface OnDownloadItemClickListener {
        void onDownloadingItemClick(ArrayList<AlivcDownloadMediaInfo> alivcDownloadingMediaInfos,int position);
    }

    /**
     * Matches on vid and format only, which is a looser test than hasAdded. It removes through the
     * list rather than the iterator and breaks at once, because continuing the iteration after
     * such a removal makes the iterator throw ConcurrentModificationException. At most one entry
     * is removed.
     */
    public void removeDownloadingMediaInfo(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        Iterator<AlivcDownloadMediaInfo> iterator = alivcDownloadingMediaInfos.iterator();
        while (iterator.hasNext()) {
            AlivcDownloadMediaInfo alivcInfo = iterator.next();
            if ((alivcInfo.getAliyunDownloadMediaInfo().getVid().equals(aliyunDownloadMediaInfo.getVid()))
                    && (alivcInfo.getAliyunDownloadMediaInfo().getFormat().equals(aliyunDownloadMediaInfo.getFormat()))) {
                alivcDownloadingMediaInfos.remove(alivcInfo);
                break;
            }
        }
        // When the last entry is gone the section is dropped, and a later addAllDownloadMediaInfo
        // builds a new one.
        if(alivcDownloadingMediaInfos.size() <= 0){
            sectionAdapter.removeSection("DownloadingTag");
        }
        sectionAdapter.notifyDataSetChanged();

        if(alivcDownloadingMediaInfos.size() <= 0){
            tv_empty.setVisibility(View.VISIBLE);
        }else{
            tv_empty.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same four-field match as the finished view (format, quality, vid and encrypted
     * flag), but over the unfinished list, and shows the still-downloading toast on a hit.
     */
    public boolean hasAdded(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        Iterator<AlivcDownloadMediaInfo> iterator = alivcDownloadingMediaInfos.iterator();
        while (iterator.hasNext()) {
            AlivcDownloadMediaInfo alivcInfo = iterator.next();
            if (aliyunDownloadMediaInfo.getFormat().equals(alivcInfo.getAliyunDownloadMediaInfo().getFormat())
                    && aliyunDownloadMediaInfo.getQuality().equals(
                    alivcInfo.getAliyunDownloadMediaInfo().getQuality()) &&
                    aliyunDownloadMediaInfo.getVid().equals(alivcInfo.getAliyunDownloadMediaInfo().getVid())
                    && aliyunDownloadMediaInfo.isEncripted() == alivcInfo.getAliyunDownloadMediaInfo().isEncripted()) {
                Context context = this.context.get();
                if (context != null) {
                    FixedToastUtils.show(context, context.getResources().getString(R.string.alivc_video_downloading_tips));
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Finds the first stored entry with the same vid and format and copies only its progress and
     * status into it, so the section keeps drawing the same instance. With no match nothing
     * changes, but the list is still redrawn.
     */
    public void updateInfo(AliyunDownloadMediaInfo mediaInfo) {
        Log.i("adiloglogloglog44433", "updateInfo getStatus: " + mediaInfo.getStatus());
        Log.i("adiloglogloglog44433", "updateInfo getTitle: " + mediaInfo.getTitle());
        AlivcDownloadMediaInfo found = null;
        Iterator<AlivcDownloadMediaInfo> iterator = alivcDownloadingMediaInfos.iterator();
        while (iterator.hasNext()) {
            AlivcDownloadMediaInfo alivcInfo = iterator.next();
            if ((alivcInfo.getAliyunDownloadMediaInfo().getVid().equals(mediaInfo.getVid()))
                    && (alivcInfo.getAliyunDownloadMediaInfo().getFormat().equals(mediaInfo.getFormat()))) {
                found = alivcInfo;
                break;
            }
        }
        if (found != null) {
            found.getAliyunDownloadMediaInfo().setProgress(mediaInfo.getProgress());
            found.getAliyunDownloadMediaInfo().setStatus(mediaInfo.getStatus());
        }
        sectionAdapter.notifyDataSetChanged();

        if(alivcDownloadingMediaInfos.size() <= 0){
            tv_empty.setVisibility(View.VISIBLE);
        }else{
            tv_empty.setVisibility(View.INVISIBLE);
        }
    }

    public void updateProgress() {

    }

    /**
     * Only a Complete status removes the entry. removeDownloadingMediaInfo already redraws and
     * updates the empty text, so for any other status this method only redraws.
     */
    public void updateInfoByComplete(AliyunDownloadMediaInfo mediaInfo) {
        if (mediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Complete) {
            removeDownloadingMediaInfo(mediaInfo);
        }
        sectionAdapter.notifyDataSetChanged();

        if(alivcDownloadingMediaInfos.size() <= 0){
            tv_empty.setVisibility(View.VISIBLE);
        }else{
            tv_empty.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null argument, or one whose status is not Error, does nothing. The stored entry is not
     * touched here; only the redraw and the empty text change.
     */
    public void updateInfoByError(AliyunDownloadMediaInfo mediaInfo) {
        if (mediaInfo != null) {
            if (mediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Error) {
                sectionAdapter.notifyDataSetChanged();

                if(alivcDownloadingMediaInfos.size() <= 0){
                    tv_empty.setVisibility(View.VISIBLE);
                }else{
                    tv_empty.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void setOnDownloadViewListener(OnDownloadViewListener onDownloadViewListener) {
        this.onDownloadViewListener = onDownloadViewListener;
    }

    /**
     * Returns a new list holding the same AlivcDownloadMediaInfo objects. Edits to the list do not
     * affect this view, but edits to the objects do.
     */
    public ArrayList<AlivcDownloadMediaInfo> getDownloadMediaInfo() {
        ArrayList<AlivcDownloadMediaInfo> complete = new ArrayList<>();
        if (alivcDownloadingMediaInfos == null) {
            alivcDownloadingMediaInfos = new ArrayList<>();
        }
        complete.addAll(alivcDownloadingMediaInfos);
        return complete;
    }

    /**
     * 下载管理的监听事件
     */
    public interface OnDownloadViewListener {
        /**
         * Receives the live list when the delete button is tapped.
         */
        void onDeleteDownloadInfo( ArrayList<AlivcDownloadMediaInfo> alivcDownloadMediaInfos);

        /**
         * Called when a stopped or failed entry is tapped.
         */
        void onStart(AliyunDownloadMediaInfo aliyunDownloadMediaInfo);

        /**
         * Called when a started entry is tapped.
         */
        void onStop(AliyunDownloadMediaInfo aliyunDownloadMediaInfo);

        /**
         * Receives the live list when the stop-all button is tapped.
         */
        void onStopAll( ArrayList<AlivcDownloadMediaInfo> alivcDownloadMediaInfos);
    }
}
