/*
 * Shows finished downloads as cards grouped by course inside a QMUIFloatLayout, with an
 * empty-state text when there are none. addAllDownloadMediaInfo keeps only completed entries,
 * records them in alivcDownloadMediaInfos and groups them into XiazaiBean cards that hold
 * XiazaiBean2 rows. initTopLayout1 and addTopLayout1 inflate the cards, and initTopLayout2 and
 * addTopLayout2 inflate the rows inside each card. The delete button hands the recorded list to
 * OnDownloadViewListener but does not clear anything itself; deleteDownloadInfo clears the list
 * and the cards. Row taps go to OnDownloadItemClickListener with the row's kejianid and its
 * group's taskType.
 */
package cyvovan.com.vodplayerview.view.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cyvovan.com.R;
import cyvovan.com.bean.vo.XiazaiBean;
import cyvovan.com.bean.vo.XiazaiBean2;
import cyvovan.com.vodplayerview.utils.FixedToastUtils;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class DownloadView1 extends FrameLayout implements View.OnClickListener {
    /**
     * Held weakly, so context.get() can return null once the Context is gone; hasAdded checks for
     * that before it shows its toast.
     */
    private WeakReference<Context> context;

    private LinearLayout ll_right;
    QMUIFloatLayout floatlayout1;
    private OnDownloadViewListener onDownloadViewListener;

    /**
     * Wrapped finished entries, with the most recently added first. addAllDownloadMediaInfo adds
     * to it on every call without clearing it, so entries from successive calls add up here even
     * though the cards are rebuilt each time; only deleteDownloadInfo empties it.
     */
    private ArrayList<AlivcDownloadMediaInfo> alivcDownloadMediaInfos;

    private OnDownloadItemClickListener onDownloadItemClickListener;
    TextView tv_empty;
    public DownloadView1(@NonNull Context context) {
        super(context);
        this.context = new WeakReference<Context>(context);
        initView();
    }

    public DownloadView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<Context>(context);
        initView();
    }

    public DownloadView1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = new WeakReference<Context>(context);
        initView();
    }

    /**
     * Every constructor ends here, so the inflated views and a non-null list exist before any
     * public method runs.
     */
    private void initView() {
        LayoutInflater.from(context.get()).inflate(R.layout.alivc_download_view_layout1, this, true);
        floatlayout1 = findViewById(R.id.floatlayout1);
        tv_empty = findViewById(R.id.tv_empty);

        ll_right = findViewById(R.id.ll_right);
        ll_right.setOnClickListener(this);

        alivcDownloadMediaInfos = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the delete button is registered with this listener. The live list is passed, not a
        // copy, so a listener that changes it changes this view's state.
        if (id == R.id.ll_right) {
            if (onDownloadViewListener != null) {
                onDownloadViewListener.onDeleteDownloadInfo(alivcDownloadMediaInfos);
            }
        }
    }

    /**
     * 删除下载信息
     */
    public void deleteDownloadInfo() {
        // Removing through the iterator empties the same list object that getAllDownloadMediaInfo
        // and onDeleteDownloadInfo handed out, so their holders see it empty too.
        Iterator<AlivcDownloadMediaInfo> iterator = alivcDownloadMediaInfos.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
        floatlayout1.removeAllViews();
        tv_empty.setVisibility(View.VISIBLE);
    }

    public void addAllDownloadMediaInfo(List<AliyunDownloadMediaInfo> downloadMediaInfoList) {
        if (downloadMediaInfoList == null) {
            return;
        }
        // An entry counts as finished when its status is Complete, or when it is still Start but
        // its progress is 100. Because && binds tighter than ||, the progress check applies only
        // to Start. Each match is inserted at index 0, so the recorded list ends up in reverse
        // input order.
        ArrayList<AliyunDownloadMediaInfo> finishedList = new ArrayList<>();
        for (AliyunDownloadMediaInfo aliyunDownloadMediaInfo : downloadMediaInfoList) {
            if (aliyunDownloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Complete ||
                    aliyunDownloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Start && aliyunDownloadMediaInfo.getProgress() == 100) {
                AlivcDownloadMediaInfo alivcInfo = new AlivcDownloadMediaInfo();
                alivcInfo.setAliyunDownloadMediaInfo(aliyunDownloadMediaInfo);
                alivcDownloadMediaInfos.add(0,alivcInfo);
                finishedList.add(aliyunDownloadMediaInfo);
            }
        }

        // Builds one group per distinct non-null course ID, in first-seen order. Name, image, type
        // and task type come from the first entry of that course. Only the finished entries picked
        // above are grouped.
        downloadMediaInfoList = finishedList;
        ArrayList<String> courseIdList = new ArrayList<>();
        ArrayList<XiazaiBean> xiazaiBeanArrayList = new ArrayList<>();
        for (int i = 0; i < downloadMediaInfoList.size(); i++) {
            String courseId = downloadMediaInfoList.get(i).getCourseId();
            Log.i("adiloglogloglog~", "onLoadSuccess: " + courseId);
            Log.i("adiloglogloglog~", "onLoadSuccess: " + downloadMediaInfoList.get(i).getCourseName());
            if (courseId != null && !courseIdList.contains(courseId)) {
                courseIdList.add(courseId);
                XiazaiBean xiazaiBean = new XiazaiBean();
                xiazaiBean.id = courseId;
                xiazaiBean.title1 = downloadMediaInfoList.get(i).getCourseName();
                xiazaiBean.img = downloadMediaInfoList.get(i).getCourseImg();
                xiazaiBean.type =  downloadMediaInfoList.get(i).getCourseType();
                xiazaiBean.taskType =  downloadMediaInfoList.get(i).getTaskType();
                xiazaiBeanArrayList.add(xiazaiBean);
            }
        }
        // Every finished entry becomes a row in the group with its course ID. An entry whose course
        // ID is null matches no group and is dropped.
        for (int i = 0; i < downloadMediaInfoList.size(); i++) {
            AliyunDownloadMediaInfo aliyunDownloadMediaInfo = downloadMediaInfoList.get(i);
            XiazaiBean2 xiazaiBean2 = new XiazaiBean2();
            xiazaiBean2.title2 = aliyunDownloadMediaInfo.getTitle();

            // The duration is divided by 1000 and truncated to whole seconds; for example, 3725400
            // gives 3725.
            String time = secToTime((int) (aliyunDownloadMediaInfo.getDuration() * 1.0f / 1000));
            // secToTime always returns exactly six digits, so each one-character slice exists:
            // "010205" becomes "01:02:05".
            xiazaiBean2.shichang =
                    time.substring(0,1)+time.substring(1,2)+":"+
                    time.substring(2,3)+time.substring(3,4)+":"+
                    time.substring(4,5)+time.substring(5,6);



            xiazaiBean2.courseid = aliyunDownloadMediaInfo.getCourseId();
            xiazaiBean2.kejianid = aliyunDownloadMediaInfo.getKejianid();
            xiazaiBean2.vid =  aliyunDownloadMediaInfo.getVid();

            for (int j = 0; j < xiazaiBeanArrayList.size(); j++) {
                if (xiazaiBeanArrayList.get(j).id.equals(xiazaiBean2.courseid)){
                    xiazaiBeanArrayList.get(j).list.add(xiazaiBean2);
                    break;
                }
            }
        }
        // With no groups the previous cards are cleared and the empty text is shown.
        if ( xiazaiBeanArrayList.size()>0){
            // initTopLayout1 removes the old cards first, so each call replaces what is shown
            // instead of adding to it.
            initTopLayout1(floatlayout1,xiazaiBeanArrayList);
            tv_empty.setVisibility(View.GONE);
        }else{
            floatlayout1.removeAllViews();
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    public void setOnDownloadedItemClickListener(OnDownloadItemClickListener onDownloadedItemClickListener) {
        this.onDownloadItemClickListener = onDownloadedItemClickListener;
    }

    public interface OnDownloadItemClickListener {
        void onDownloadedItemClick(String url, String class1);
    }

    /**
     * Matches on format, quality, vid and the encrypted flag together. A hit shows the
     * download-finished toast and returns true at once. Only the recorded list is searched, so an
     * entry is found only after addAllDownloadMediaInfo has recorded it.
     */
    public boolean hasAdded(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        Iterator<AlivcDownloadMediaInfo> iterator = alivcDownloadMediaInfos.iterator();
        while (iterator.hasNext()) {
            AlivcDownloadMediaInfo alivcInfo = iterator.next();
            if (aliyunDownloadMediaInfo.getFormat().equals(alivcInfo.getAliyunDownloadMediaInfo().getFormat())
                    && aliyunDownloadMediaInfo.getQuality().equals(
                    alivcInfo.getAliyunDownloadMediaInfo().getQuality()) &&
                    aliyunDownloadMediaInfo.getVid().equals(alivcInfo.getAliyunDownloadMediaInfo().getVid())
                    && aliyunDownloadMediaInfo.isEncripted() == alivcInfo.getAliyunDownloadMediaInfo().isEncripted()) {
                Context context = this.context.get();
                if (context != null) {
                    FixedToastUtils.show(context, context.getResources().getString(R.string.alivc_video_download_finish_tips));
                }
                return true;
            }
        }
        return false;
    }


    public void setOnDownloadViewListener(OnDownloadViewListener onDownloadViewListener) {
        this.onDownloadViewListener = onDownloadViewListener;
    }


    /**
     * Returns the live list itself, so a caller that modifies it changes what hasAdded and the
     * delete button see.
     */
    public ArrayList<AlivcDownloadMediaInfo> getAllDownloadMediaInfo() {
        if (alivcDownloadMediaInfos == null) {
            alivcDownloadMediaInfos = new ArrayList<>();
        }
        return alivcDownloadMediaInfos;
    }


    /**
     * Returns a new list holding the same AlivcDownloadMediaInfo objects. Adding to or removing
     * from it leaves this view's list alone, but changes to the objects are shared.
     */
    public ArrayList<AlivcDownloadMediaInfo> getDownloadMediaInfo() {
        ArrayList<AlivcDownloadMediaInfo> complete = new ArrayList<>();
        if (alivcDownloadMediaInfos == null) {
            alivcDownloadMediaInfos = new ArrayList<>();
        }
        complete.addAll(alivcDownloadMediaInfos);
        return complete;
    }

    /**
     * 下载管理的监听事件
     */
    public interface OnDownloadViewListener {
        /**
         * Receives the view's live list of finished entries when the delete button is tapped.
         */
        void onDeleteDownloadInfo(ArrayList<AlivcDownloadMediaInfo> alivcDownloadMediaInfos);
    }


    @SuppressLint("SetTextI18n")
    private void initTopLayout1(QMUIFloatLayout topLayout, List<XiazaiBean> classifys) {
        topLayout.removeAllViews();
        // An exception from any card is printed and ends the loop, so the cards added before it
        // stay and the later ones are skipped.
        try {
            for (int i = 0; i < classifys.size(); i++) {
                addTopLayout1(topLayout, classifys.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    private void addTopLayout1(QMUIFloatLayout parent, XiazaiBean item) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_xiazaileft, null);
        TextView tv1 = inflate.findViewById(R.id.tv1);
        TextView tv2 = inflate.findViewById(R.id.tv2);
        ImageView iv1 = inflate.findViewById(R.id.iv1);
        TextView tv_type = inflate.findViewById(R.id.tv_type);
        QMUIFloatLayout floatlayout1_item = inflate.findViewById(R.id.floatlayout1);

        tv1.setText(item.title1);

        // The count is the number of rows in the group. The bracketed suffix is swapped together
        // with the row container's visibility in the tap handler below.
        tv2.setText("已下载" + item.list.size() + "条(收起)");

        tv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the row container between VISIBLE and GONE. GONE also frees the
                // space it took, so the card shrinks to its header.
                if (floatlayout1_item.getVisibility()==View.VISIBLE){
                    floatlayout1_item.setVisibility(View.GONE);
                    tv2.setText("已下载" + item.list.size() + "条(展开)");
                }else{
                    floatlayout1_item.setVisibility(View.VISIBLE);
                    tv2.setText("已下载" + item.list.size() + "条(收起)");
                }
            }
        });

        tv_type.setText(""+item.type);
        Glide.with(context.get()).load(item.img)
                .into(iv1);

        // Every row receives the group's taskType, which was taken from the first entry of that
        // course rather than from the row's own entry.
        initTopLayout2(floatlayout1_item, item.list, item.taskType);



        parent.addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    @SuppressLint("SetTextI18n")
    private void initTopLayout2(QMUIFloatLayout topLayout, List<XiazaiBean2> classifys, String taskType) {
        topLayout.removeAllViews();
        try {
            for (int i = 0; i < classifys.size(); i++) {
                addTopLayout2(topLayout, classifys.get(i),taskType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    private void addTopLayout2(QMUIFloatLayout parent, XiazaiBean2 item,String taskType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_xiazaileft2, null);

        TextView tv1 = inflate.findViewById(R.id.tv1);
        TextView tv2 = inflate.findViewById(R.id.tv2);
        LinearLayout ll = inflate.findViewById(R.id.ll);

        tv1.setText(item.title2);
        tv2.setText(item.shichang);

        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the rows were built is still
                // used; with none set, the tap does nothing.
                if (onDownloadItemClickListener != null) {
                    onDownloadItemClickListener.onDownloadedItemClick(item.kejianid,taskType);
                }
            }
        });


        parent.addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Packs a count of seconds into six digits, hhmmss. Zero or negative input gives all zeros.
     * Under an hour the hour part is "00", so 125 gives "000205". For 3725, minute is 62, hour is
     * 1, minute becomes 2 and second is 3725 - 3600 - 120 = 5, giving "010205". 100 hours or more
     * is capped at "995959", so the hour never needs three digits.
     */
    public String secToTime(int time) {//时间截 多少秒
        String timeStr = null;

        int hour = 0;
        int minute = 0;
        int second = 0;

        if (time <= 0) {
            return "000000";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00" + unitFormat(minute) + unitFormat(second);
                return timeStr;
            } else {
                hour = minute / 60;
                if (hour > 99) {
                    return "995959";
                }

                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;

                timeStr = unitFormat(hour) + unitFormat(minute) + unitFormat(second);
            }
        }
        return timeStr;
    }

    @SuppressLint("DefaultLocale")
    public static String unitFormat(int i) {
        String retStr = null;

        // Pads 0 to 9 to two digits. Larger values and negatives are written as they are, so only
        // 0 to 99 yield exactly two characters.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
