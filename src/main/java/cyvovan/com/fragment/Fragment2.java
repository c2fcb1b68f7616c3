/*
 * Shows a server-fetched list of tasks filtered by the `state` field, which is the one value
 * shared by the refresh listener, the filter clicks and the request. onCreateView registers with
 * EventBus, binds the views, and loads the current state; a pull-down refresh reloads that same
 * state. Tapping the header row opens the filter panel (llclick); picking an option sets `state`,
 * closes the panel and reloads (llclicks). getlist posts the token and state, parses the reply
 * into a TaskBean and, on code 0, rebuilds the float layout with one card per task. Tapping a card
 * opens the detail screen through MyActivity.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.TaskBean;
import cyvovan.com.bean.event.SeleltEvent;
import cyvovan.com.bean.vo.RenwuBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment2 extends FragmentBase {
    /**
     * The annotated view fields stay null until bindButterKnife runs in onCreateView, where
     * Fragment2_ViewBinding assigns them; they are cleared again when that binding is unbound.
     */
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.floatlayout1)
    QMUIFloatLayout floatlayout1;
    @BindView(R.id.ll_shaixuan)
    LinearLayout ll_shaixuan;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    List<RenwuBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment2, container, false);
        // EventBus rejects a second registration of the same subscriber, and onCreateView can run
        // again on the same instance while it is still registered from an earlier view, since
        // unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding must come before the next lines, which all use bound fields.
        bindButterKnife(view);
        tv2.setText("待完成");
        tv_title.setText("学习任务");
        // Loads the filter held in `state`, which is 1 on a fresh instance.
        getlist(state);
        // Only pull-down refresh is used: over-scroll is off and load-more is disabled below,
        // because each request returns the whole list at once.
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-fetches the currently selected filter; both getlist callbacks call
                // finishRefresh, so the spinner stops on success and on error.
                getlist(state);
            }
        });
        refreshLayout.setEnableLoadMore(false);
        return view;
    }

    /**
     * 1代表待完成，2代表已完成，3代表已过期
     */
    private int state = 1;

    /**
     * Every option closes the panel and reloads; tv11 leaves `state` unchanged, so tapping it just
     * reloads the current filter.
     */
    @OnClick({R.id.tv11, R.id.tv12, R.id.tv13, R.id.tv14})
    public void llclicks(View view) {
        switch (view.getId()) {
            case R.id.tv11:
                break;
            case R.id.tv12:
                state = 1;
                tv2.setText("待完成");
                break;
            case R.id.tv13:
                state = 2;
                tv2.setText("已完成");
                break;
            case R.id.tv14:
                state = 3;
                tv2.setText("已过期");
                break;
        }
        // Restores the closed-panel icon, the counterpart of the icon llclick sets when opening.
        iv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_renwu_shaixuan));
        ll_shaixuan.setVisibility(View.GONE);
        getlist(state);
    }

    /**
     * Opens the filter panel and swaps the header icon; the panel stays open until an option in
     * llclicks is picked.
     */
    @OnClick(R.id.ll)
    public void llclick() {
        iv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_renwu_shaixuan2));
        ll_shaixuan.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the old cards first so a reload replaces the list rather than appending to it. Any
     * exception while building is caught and printed, so the cards already added stay and the
     * remaining items are skipped.
     */
    private void initTopLayout1(QMUIFloatLayout floatlayout, List<TaskBean.DataBean> cats) {
        floatlayout.removeAllViews();
        try {
            for (int i = 0; i < cats.size(); i++) {
                TaskBean.DataBean pBean = cats.get(i);
                addTopLayout1(floatlayout, pBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTopLayout1(QMUIFloatLayout layout, final TaskBean.DataBean item) {

        // Inflated with no parent, so the layout params are supplied when the card is added at the
        // end, with full width and content height.
        View floatItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_renwu, null);
        TextView tv1 = floatItemView.findViewById(R.id.tv1);
        TextView tv_type = floatItemView.findViewById(R.id.tv_type);
        TextView tv2 = floatItemView.findViewById(R.id.tv2);
        TextView tv3 = floatItemView.findViewById(R.id.tv3);
        TextView tv1000 = floatItemView.findViewById(R.id.tv1000);
        TextView tv1001 = floatItemView.findViewById(R.id.tv1001);
        TextView tv1002 = floatItemView.findViewById(R.id.tv1002);
        ImageView iv1 = floatItemView.findViewById(R.id.iv1);

        LinearLayout ll = floatItemView.findViewById(R.id.ll);
        // The detail screen receives the task id as a string, its taskType, and FRAGMENT_DETAIL
        // under ARG_FRAGMENT, which tells MyActivity which screen to show.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + item.id);
                bundle.putString("taskType", item.taskType);
                bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_DETAIL);
                MyActivity.startActivity(getContext(), bundle);
            }
        });

        tv1.setText(item.title);
        tv2.setText("主讲人：" + item.lecturer);
        tv3.setText(item.summary);
        // Progress text from two counters; for example, coursewareFinish 3 and coursewareCount 10
        // give "已学习3/10讲".
        tv1000.setText("已学习" + item.coursewareFinish + "/" + item.coursewareCount + "讲");
        // Maps the exam states NONE, UN and FINISH to labels; any other value keeps the text from
        // the item layout.
        if ("NONE".equals(item.examFinishState)) {
            tv1001.setText("无考试");
        } else if ("UN".equals(item.examFinishState)) {
            tv1001.setText("待考试");
        } else if ("FINISH".equals(item.examFinishState)) {
            tv1001.setText("已考试");
        }
        tv1001.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(item.taskEndTime)) {
            // Takes the first ten characters as the date; a value starting yyyy-MM-dd shows as
            // yyyy/MM/dd followed by the deadline suffix. When taskEndTime is empty, the layout's
            // own text and colour are kept.
            tv1002.setText(item.taskEndTime.substring(0, 10).replaceAll("-", "/") + "截止");
            // The number of whole days between the end time and now, as counted by TimeUtils in
            // day units. Seven or fewer gets the orange highlight; for example, 3 is orange and 10
            // is grey.
            long day = TimeUtils.getTimeSpanByNow(item.taskEndTime, TimeConstants.DAY);
            if (day <= 7) {
                // Colours are ARGB ints with a fully opaque alpha byte.
                tv1002.setTextColor(0xffDE641F);
            } else {
                tv1002.setTextColor(0xff666666);
            }
        }
        // The image load is tied to the host activity's lifecycle through
        // Glide.with(getActivity()).
        Glide.with(getActivity()).load(item.mainImg).into(iv1);
        tv_type.setText(item.subCatalogName);
        layout.addView(floatItemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * `type` is sent as the server's state filter; callers pass the `state` field.
     */
    public void getlist(int type) {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();
        // Cancels any request still in flight under the same tag, so when filters are switched
        // quickly, only the latest request's reply can update the list.
        OkGo.getInstance().cancelTag("renwulist");
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        params.put("state", type);
        OkGo.<String>post(NetUtils.tasklist).params(params).tag("renwulist").execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The dialog is dismissed before the view check so it closes even when the view is
                // gone.
                tipDialog.dismiss();
                if (getView() == null) return; // the user has left
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                if (getView() == null) return; // the user has left
                String result = response.body();
                // The body is parsed as JSON into TaskBean; only code 0 updates the count and the
                // cards, and any other code leaves the previous list on screen.
                TaskBean taskBean = new Gson().fromJson(result, TaskBean.class);
                refreshLayout.finishRefresh();
                if (taskBean.code == 0) {
                    // The count shown comes from the server's total field, not from the size of
                    // data.
                    tv1.setText("共" + taskBean.total + "个学习任务");
                    initTopLayout1(floatlayout1, taskBean.data);
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(SeleltEvent event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; events can still arrive between view
        // destruction and this call.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The caller's arguments are nested under the key "bundle"; with null args, no arguments are
     * set at all.
     */
    public static Fragment2 newInstance(Bundle args) {
        Fragment2 fragment = new Fragment2();
        if (args != null) {
            Bundle bundle = new Bundle();
            bundle.putBundle("bundle", args);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

}
