/*
 * Shows the user's purchased items as a paged list. getlist posts the current page and limit to
 * the purchase-list endpoint. A page-1 response replaces mlist and any later page appends to it,
 * and initTopLayout1 then rebuilds every item view from the whole of mlist. Pull-to-refresh, view
 * creation and being shown again reset page to 1, while load more advances it. pageFailed stops
 * the active indicator and steps page back after a failed load more. The fragment registers with
 * EventBus when its view is created and unregisters in onDestroy.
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.YigouBean;
import cyvovan.com.bean.event.SeleltEvent;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment4 extends FragmentBase {

    @BindView(R.id.floatlayout1)
    QMUIFloatLayout floatlayout1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Set back to 1 on refresh, on creation and whenever the fragment is shown again, and
     * incremented on load more (and given back when it fails). A page-1 response replaces mlist and any other page appends to it.
     */
    private int page = 1;
    /**
     * Page size sent with every request. With 20, page 3 asks the server for the third block of 20
     * items.
     */
    private int limit = 20;
    ArrayList<YigouBean.DataBean> mlist = new ArrayList<>();

    /**
     * Clears the layout and re-adds one view per item, so the layout always mirrors the list
     * passed in. An exception thrown while adding any item stops the loop, and the items after it
     * are not shown.
     */
    private void initTopLayout1(QMUIFloatLayout mFloatLayout, List<YigouBean.DataBean> list) {
        mFloatLayout.removeAllViews();
        try {
            for (int i = 0; i < list.size(); i++) {
                addTopLayout1(mFloatLayout, list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates one item view, fills it from item, and appends it to mFloatLayout. Tapping the item
     * opens its detail screen.
     */
    private void addTopLayout1(QMUIFloatLayout mFloatLayout, final YigouBean.DataBean item) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_yigou, null);

        TextView tv1 = v.findViewById(R.id.tv1);
        TextView tv_t = v.findViewById(R.id.tv_type);
        TextView tv2 = v.findViewById(R.id.tv2);
        TextView tv3 = v.findViewById(R.id.tv3);

        ImageView iv_type = v.findViewById(R.id.iv_type);
        // A taskType of "STUD" shows ic_geren and any other non-empty value shows ic_qiye. A null
        // or empty type hides the icon with INVISIBLE, which still keeps its space in the row.
        if (!TextUtils.isEmpty(item.taskType)) {
            if (item.taskType.equals("STUD")) {
                iv_type.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_geren));
            } else {
                iv_type.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_qiye));
            }
            iv_type.setVisibility(View.VISIBLE);
        } else {
            iv_type.setVisibility(View.INVISIBLE);
        }

        TextView tv1000 = v.findViewById(R.id.tv1000);
        TextView tv1001 = v.findViewById(R.id.tv1001);
        LinearLayout ll = v.findViewById(R.id.ll);//每个条目布局
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Appending "" turns the id into a string whatever its field type. The detail
                // screen receives it under "id" together with the task type and a mulu flag of 1.
                bundle.putString("id", item.id + "");
                bundle.putString("taskType", item.taskType);
                bundle.putInt("mulu", 1);
                bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_DETAIL);
                MyActivity.startActivity(getContext(), bundle);
            }
        });
        // With 12 of 12 lessons published the text reads "12讲". With 8 of 12 it reads "更新至8/12讲".
        if (item.coursewarePublic == item.coursewareCount) {
            tv1000.setText(item.coursewareCount + "讲");
        } else {
            tv1000.setText("更新至" + item.coursewarePublic + "/" + item.coursewareCount + "讲");
        }
        // A finish state other than "Y" or "N" leaves tv1001 with whatever text the layout gives
        // it.
        if ("Y".equals(item.taskFinishState)){
            tv1001.setText("已完成");
        }else if ("N".equals(item.taskFinishState)){
            tv1001.setText("待完成");
        }
        ImageView iv1 = v.findViewById(R.id.iv1);
        tv1.setText(item.title);
        tv2.setText("主讲人：" + item.lecturer);
        tv3.setText(item.summary);
        // The image load is tied to the hosting activity, not to this fragment.
        Glide.with(getActivity()).load(item.mainImg).into(iv1);
        tv_t.setText(item.subCatalogName);

        // Each item takes the full width of the float layout and its content height.
        mFloatLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Loads the page held in page. Callers set page first: onCreateView and onHiddenChanged set it
     * to 1, refresh sets it to 1, and load more increments it.
     */
    public void getlist() {

        // A loading dialog is shown for every request, including refresh and load more. Both
        // callbacks dismiss it before any other check, so it closes even when the fragment has
        // already left.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();
        // Cancels any request still pending under the same tag, such as a load more followed
        // quickly by a refresh. Only the latest request's result can then change mlist and page.
        OkGo.getInstance().cancelTag("yigoulist");

        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        params.put("page", page);
        params.put("limit", limit);

        OkGo.<String>post(NetUtils.buylist).params(params).tag("yigoulist").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                if (getView() == null) return; // the user has left
                String body = response.body();
                YigouBean bean = new Gson().fromJson(body, YigouBean.class);
                // A non-zero code leaves mlist and the layout untouched and only stops the indicator.
                if (bean.code == 0) {
                    // Page 1 clears the old items so a refresh replaces the list. It also ends the
                    // pull-to-refresh animation, while any other page ends the load-more
                    // animation.
                    if (page == 1) {
                        mlist.clear();
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // An empty data list adds nothing, and the layout is rebuilt with the same
                    // items.
                    mlist.addAll(bean.data);
                    initTopLayout1(floatlayout1, mlist);
                } else {
                    pageFailed();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                if (getView() == null) return; // the user has left
                pageFailed();
            }
        });
    }

    /** A page that did not come stops its indicator; a failed load more is asked for again next time. */
    private void pageFailed() {
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            // Gives back the increment made by onLoadMore. If page went from 2 to 3 and that
            // request failed, page returns to 2, so the next load more asks for page 3 again.
            page--;
        }
    }

    /**
     * Runs when the fragment is shown or hidden by a fragment transaction. Each time it becomes
     * visible again, it reloads from page 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            page = 1;
            getlist();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment4, viewGroup, false);
        // The check avoids registering twice when the view is recreated for the same fragment
        // instance, since EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must come before tv_title and refreshLayout are used below, because they are only
        // assigned by the binding.
        bindButterKnife(view);


        tv_title.setText("已购");


        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getlist();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getlist();
            }
        });

        // First load for a newly created view, once the listeners above are in place.
        page = 1;
        getlist();

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(SeleltEvent event) {

    }

    /**
     * Wraps the caller's bundle under the key "bundle". A null bundle leaves the fragment without
     * arguments.
     */
    public static Fragment4 newInstance(Bundle bundle) {
        Fragment4 fragment = new Fragment4();
        if (bundle != null) {
            Bundle bundle1 = new Bundle();
            bundle1.putBundle("bundle", bundle);
            fragment.setArguments(bundle1);
        }
        return fragment;
    }
}
