/*
 * Builds a downloads screen. It inflates and binds the layout, takes the shared download manager
 * and loads the saved download records into mDownloadMediaInfos, then fills floatlayout1 with ten
 * rows made from default XiazaiBean2 objects. The rows are separate from the loaded records and
 * show no data from them. restoreDownloads reads the media info kept by the download data provider
 * and only logs each record's vid and status.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.vo.XiazaiBean2;
import cyvovan.com.vodplayerview.utils.database.LoadDbDatasListener;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadManager;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import cyvovan.com.vodplayerview.view.download.DownloadDataProvider;

public class FragmentXiazairight extends FragmentBase {

    @BindView(R.id.floatlayout1)
    QMUIFloatLayout floatlayout1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    /**
     * Replaced whole by loadDb's callback through clear then addAll, so it holds only the most
     * recent database result and never a merge of earlier ones.
     */
    private List<AliyunDownloadMediaInfo> mDownloadMediaInfos = new ArrayList<AliyunDownloadMediaInfo>();
    //下载管理器
    private AliyunDownloadManager mAliyunDownloadManager;
    private DownloadDataProvider downloadDataProvider;

    /**
     * Clears first so repeated calls don't stack rows. An exception stops the loop but keeps the
     * rows already added.
     */
    private void initTopLayout1(final QMUIFloatLayout qmuiFloatLayout, List<XiazaiBean2> beans) {
        qmuiFloatLayout.removeAllViews();
        try {
            for (int i = 0; i < beans.size(); i++) {
                addTopLayout1(qmuiFloatLayout, beans.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTopLayout1(final QMUIFloatLayout qmuiFloatLayout, XiazaiBean2 bean) {
        // Inflating with a null parent drops the item root's own layout params, so the addView
        // call below supplies match-parent width and wrap-content height instead.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_xiazai, null);
        LinearLayout ll1 = view.findViewById(R.id.ll1);
        TextView tv0 = view.findViewById(R.id.tv0);
        // This local tv1 shadows the bound field tv1, so the setText below writes to the row's
        // text view, not the fragment's header.
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        ImageView iv1 = view.findViewById(R.id.iv1);

        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Only tv0 and tv1 get bean text here. tv2 and iv1 are looked up but left as the item
        // layout defines them.
        tv0.setText(bean.title2);
        tv1.setText(bean.shichang);

        qmuiFloatLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void loadDb(boolean isSupporDeleteState) {
        mAliyunDownloadManager.findDatasByDb(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> successDownloadMediaInfos) {
                mDownloadMediaInfos.clear();
                mDownloadMediaInfos.addAll(successDownloadMediaInfos);
            }

        });
    }

    private void restoreDownloads() {
        // The singleton gets the application context rather than the activity, and getActivity()
        // must be non-null, so this needs an attached fragment.
        downloadDataProvider = DownloadDataProvider.getSingleton(getActivity().getApplicationContext());
        downloadDataProvider.restoreMediaInfo(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> successDownloadMediaInfos) {

                for (int i = 0; i < successDownloadMediaInfos.size(); i++) {
                    Log.i("adiloglogloglog", "onLoadSuccess: " + successDownloadMediaInfos.get(i).getVid());
                    Log.i("adiloglogloglog", "onLoadSuccess: " + successDownloadMediaInfos.get(i).getStatus());
                }
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiazai_right, container, false);
        bindButterKnife(view);

        // The manager must be assigned before loadDb, because loadDb calls findDatasByDb on it at
        // once.
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getContext().getApplicationContext());
        loadDb(true);


        // Ten beans with default field values, so each row shows whatever title2 and shichang
        // default to.
        List<XiazaiBean2> beans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            XiazaiBean2 bean = new XiazaiBean2();
            beans.add(bean);
        }

        initTopLayout1(floatlayout1, beans);


        return view;
    }


    /**
     * The caller's Bundle is nested under the "bundle" key rather than used directly. Null args
     * leaves the fragment with no arguments at all.
     */
    public static FragmentXiazairight newInstance(Bundle args) {
        FragmentXiazairight fragment = new FragmentXiazairight();
        if (args != null) {
            Bundle b = new Bundle();
            b.putBundle("bundle", args);
            fragment.setArguments(b);
        }
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
