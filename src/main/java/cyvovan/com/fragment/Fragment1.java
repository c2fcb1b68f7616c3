/*
 * Builds a home screen from server data: an image banner, a row of first-level categories, a
 * column of second-level entries and a list of items. Creating the view registers for EventBus
 * events and requests the categories and the banner. The category response selects the first
 * category, builds its second-level entries through init2type and calls getlist. Clicks and events
 * also end in getlist, which remembers its arguments so a refresh can repeat them. getlist's
 * callback shares childrenBeans, yijiid and searchData with the click handlers, and uses them to
 * switch to the "搜索结果" entry after a search.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.base.GlideImageLoader;
import cyvovan.com.bean.BannerBean;
import cyvovan.com.bean.ChildrenBean;
import cyvovan.com.bean.HomelistBean;
import cyvovan.com.bean.HometypeBean;
import cyvovan.com.bean.event.RefreshHomeEvent;
import cyvovan.com.bean.event.SearchEvent;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment1 extends FragmentBase {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.floatlayout1)
    QMUIFloatLayout floatlayout1;
    @BindView(R.id.floatlayout2)
    QMUIFloatLayout floatlayout2;
    @BindView(R.id.floatlayout3)
    LinearLayout floatlayout3;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * One list, reused for every category: init2type clears, refills and returns it, so the
     * second-level views and getlist's callback work on the same objects. Index 0 is always "全部"
     * and index 1 is "搜索结果".
     */
    private ArrayList<ChildrenBean> childrenBeans = new ArrayList<>();
    /**
     * page and limit go out with every list request and are not changed here, so all results come
     * as one page of up to 2000 items.
     */
    private int page = 1;
    private int limit = 2000;
    /**
     * Holds the results of the last request that had a non-empty search key. The "搜索结果" entry
     * shows this list without going to the server.
     */
    public List<HomelistBean.DataBean> searchData = new ArrayList<>();
    /**
     * The first-level id last passed to init2type. getlist's callback uses it to rebuild the
     * second-level entries, so their clicks still filter by that category.
     */
    long yijiid;

    /**
     * Opens the search screen with an empty search word.
     */
    @OnClick(R.id.ll_search)
    public void llsearch() {
        Bundle bundle = new Bundle();
        bundle.putString("searchword", "");
        bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_SEARCH);
        MyActivity.startActivity(getContext(), bundle);
    }

    /**
     * Collects the image of each entry and hides the banner when there are none. The click handler
     * looks up the entry by position in the same data list, so positions line up with images. An
     * entry with an empty url ignores the click.
     */
    private void initBanner(List<BannerBean.DataBean> data) {
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).img);
        }
        if (list.size() > 0){
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(list);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (TextUtils.isEmpty(data.get(position).url))return;
                    Bundle bundle = new Bundle();
                    bundle.putString("url",data.get(position).url);
                    bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_H5);
                    MyActivity.startActivity(getContext(), bundle);
                }
            });
            banner.start();
        }else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the layout and adds one view per category. Any exception, including one from a null
     * list, is printed and ends the loop, keeping the views added so far.
     */
    private void initTopLayout1(QMUIFloatLayout floatlayout, List<HometypeBean.DataBean> list) {
        floatlayout.removeAllViews();
        try {
            for (int i = 0; i < list.size(); i++) {
                addTopLayout1(floatlayout, list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading dialog of the list request in flight; a request cancelled by a newer one gets no
     * callback, so the newer call closes it.
     */
    private QMUITipDialog listDialog;
    /**
     * These three are set at the start of getlist, before the request is sent, so a refresh
     * repeats the latest request even if it failed.
     */
    private long lastCatalogId;//一级id
    private long lastSubCatalogId;//二级id
    private String lastSearchKey;//搜索名称

    /**
     * Passing -1 for both ids drops the category filters. getlist's callback treats that case as a
     * search and selects the "搜索结果" entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(SearchEvent event) {
        getlist(-1, -1, event.name);
    }
    /**
     * Repeats the last list request with the same filters and search key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(RefreshHomeEvent event) {
        Log.i("adiloglogloglog", "handlerEvent: ");
        getlist(lastCatalogId, lastSubCatalogId, lastSearchKey);
    }

    /**
     * The selected look is applied from item.isSelect only when the view is built. A click
     * restyles the views directly and does not change any isSelect flag. It then rebuilds the
     * second-level entries for this category, with "全部" selected, and loads the list filtered only
     * by this category.
     */
    private void addTopLayout1(QMUIFloatLayout floatlayout, HometypeBean.DataBean item) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_yijifenlei, null);
        TextView tv1 = view.findViewById(R.id.tv1);
        tv1.setText(item.name);
        if (item.isSelect) {
            tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_ju_yuan2));
            tv1.setTextColor(0xffde641f);
        } else {
            tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fenlei));
            tv1.setTextColor(0xff333333);
        }
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < floatlayout.getChildCount(); i++) {
                    TextView tv2 = floatlayout.getChildAt(i).findViewById(R.id.tv1);
                    tv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fenlei));
                    tv2.setTextColor(0XFF333333);
                }
                tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_ju_yuan2));
                tv1.setTextColor(0xffde641f);
                initTopLayout2(floatlayout2,init2type(item.children,item.id),item.id);
                getlist(item.id,-1,"");
            }
        });
        floatlayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Same rebuild pattern as initTopLayout1. id is the first-level category that every entry's
     * click will filter by.
     */
    private void initTopLayout2(QMUIFloatLayout floatlayout, List<ChildrenBean> list,long id) {
        floatlayout.removeAllViews();
        try {
            for (int i = 0; i < list.size(); i++) {
                addTopLayout2(floatlayout, list.get(i),id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A click marks only this entry as selected and loads the list for the first-level id plus
     * this entry's id. For "全部" (id -1), getlist then leaves out the sub-category filter.
     */
    private void addTopLayout2(QMUIFloatLayout floatlayout, ChildrenBean item,long id) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_yijifenlei2, null);
        TextView tv1 = view.findViewById(R.id.tv1);
        ImageView iv1 = view.findViewById(R.id.iv1);
        LinearLayout ll = view.findViewById(R.id.ll);
        tv1.setText(item.name);
        if (!item.isSelect) {
            iv1.setVisibility(View.INVISIBLE);
            ll.setBackgroundColor(0xffefefef);
            tv1.setTextColor(0xff666666);
        } else {
            iv1.setVisibility(View.VISIBLE);
            ll.setBackgroundColor(0xffffffff);
            tv1.setTextColor(0xffde641f);
        }
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < floatlayout.getChildCount(); i++) {
                    ImageView iv2 = floatlayout.getChildAt(i).findViewById(R.id.iv1);
                    TextView tv2 = floatlayout.getChildAt(i).findViewById(R.id.tv1);
                    LinearLayout ll2 = floatlayout.getChildAt(i).findViewById(R.id.ll);
                    iv2.setVisibility(View.INVISIBLE);
                    ll2.setBackgroundColor(0xffefefef);
                    tv2.setTextColor(0xff666666);
                }
                iv1.setVisibility(View.VISIBLE);
                ll.setBackgroundColor(0xffffffff);
                tv1.setTextColor(0xffde641f);
                // -111 为“搜索结果”项，显示上次的搜索结果
                if (item.id != -111L){
                    getlist(id, item.id,"");
                }else {
                    Log.i("adiloglogloglog", "onClick: 1~~");
                    Log.i("adiloglogloglog", "onClick: " + searchData.size());
                    initTopLayout3(floatlayout3,searchData);
                }

            }
        });
        floatlayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The empty-text view is switched before the rows are built. A null or empty list shows it; a
     * null list then throws in the loop, and the exception is caught and printed.
     */
    private void initTopLayout3(LinearLayout floatlayout, List<HomelistBean.DataBean> list) {
        floatlayout.removeAllViews();
        if (list != null && list.size() != 0) {
            Log.i("adiloglogloglog", "initTopLayout1: 2");
            tv_empty.setVisibility(View.GONE);
        }else {
            Log.i("adiloglogloglog", "initTopLayout1: 1");
            tv_empty.setVisibility(View.VISIBLE);
        }
        try {
            for (int i = 0; i < list.size(); i++) {
                addTopLayout3(floatlayout, list.get(i),i,list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first row shows the header with the total, e.g. size 5 gives "共有5个内容". The price
     * label checks in order: bought ("Y"), then an amount of zero or less (free), then the price.
     */
    private void addTopLayout3(LinearLayout floatlayout, HomelistBean.DataBean item, int index, int size) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shouye, null);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);
        TextView tv5 = view.findViewById(R.id.tv5);
        TextView tv_top = view.findViewById(R.id.tv_top);
        LinearLayout ll_top = view.findViewById(R.id.ll_top);
        if (index == 0){
            ll_top.setVisibility(View.VISIBLE);
            tv_top.setText("共有"+size+"个内容");
        }else {
            ll_top.setVisibility(View.GONE);
        }
        ImageView iv1 = view.findViewById(R.id.iv1);
        LinearLayout ll = view.findViewById(R.id.ll);
        tv1.setText(item.title);
        tv2.setText("主讲人：" + item.lecturer);
        if ("Y".equals(item.buyState)) {
            tv3.setText("戳此学习");
        } else if (Double.parseDouble(item.amount) <= 0D) {
            tv3.setText("戳此获得（免费）");
        } else {
            tv3.setText("¥" + item.amount);
        }
        // If every lecture is published, only the count is shown; with 3 of 10 published it reads
        // "已更新至3/10讲".
        if (item.coursewarePublic == item.coursewareCount) {
            tv4.setText(item.coursewareCount + "讲");
        } else {
            tv4.setText("已更新至" + item.coursewarePublic + "/" + item.coursewareCount + "讲");
        }
        tv5.setText(item.summary);
        Glide.with(getActivity()).load(item.mainImg).into(iv1);
        // Opens the detail screen, passing the item id as a string together with its taskType.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", item.id + "");
                bundle.putString("taskType", item.taskType);
                bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_DETAIL);
                MyActivity.startActivity(getContext(), bundle);
            }
        });
        floatlayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1, container, false);
        bindButterKnife(view);
        // onCreateView can run again on the same instance while the registration, removed only in
        // onDestroy, is still active. EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        floatlayout1.setMaxNumber(10);
        // Both requests are asynchronous, so their responses may arrive in either order.
        gettype();
        getbanner();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public static Fragment1 newInstance(Bundle bundle) {
        Fragment1 fragment1 = new Fragment1();
        fragment1.setArguments(bundle);
        return fragment1;
    }

    /**
     * On response code 0 the banner is built. Any other code, or an error, leaves the banner as
     * laid out.
     */
    public void getbanner() {
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        OkGo.<String>post(NetUtils.banner).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                BannerBean bannerBean = new Gson().fromJson(body, BannerBean.class);
                if (bannerBean.code == 0) {
                    initBanner(bannerBean.data);
                }
            }
        });
    }

    /**
     * Marks the first category as selected before building the row so it gets the selected style.
     * Then it fills the second-level entries and loads that category's list. An empty category
     * list changes nothing.
     */
    public void gettype() {
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        OkGo.<String>post(NetUtils.fenleitype).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                HometypeBean hometypeBean = new Gson().fromJson(body, HometypeBean.class);
                if (hometypeBean.code == 0) {
                    if (hometypeBean.data.size() > 0) {
                        hometypeBean.data.get(0).isSelect = true;
                        initTopLayout1(floatlayout1, hometypeBean.data);
                        initTopLayout2(floatlayout2,
                                init2type(hometypeBean.data.get(0).children, hometypeBean.data.get(0).id),
                                hometypeBean.data.get(0).id);
                        getlist(hometypeBean.data.get(0).id, -1, "");
                    }

                }
            }
        });
    }

    /**
     * Puts "全部" (id -1, selected) and "搜索结果" (id -111) ahead of the category's children; null
     * children gives just those two. Example: children [A, B] gives [全部, 搜索结果, A, B]. It also
     * records yijiid for later rebuilds.
     */
    private ArrayList<ChildrenBean> init2type(ArrayList<ChildrenBean> childrenBeanList1,long yijiid) {
        childrenBeans.clear();
        if (childrenBeanList1 == null){
            childrenBeanList1 = new ArrayList<>();
        }
        ChildrenBean children = new ChildrenBean();
        ChildrenBean children2 = new ChildrenBean();
        children.id = -1;
        children.name = "全部";
        children.isSelect = true;

        children2.id = -111;
        children2.name = "搜索结果";
        childrenBeans.add(0, children);
        childrenBeans.add(1, children2);
        this.yijiid = yijiid;
        childrenBeans.addAll(childrenBeanList1);
        return childrenBeans;
    }


    /**
     * Each call shows its own loading dialog and cancels any pending "homelist" request before
     * sending a new one, so only the latest response is shown. An id of -1 leaves out that filter,
     * and an empty search key is not sent.
     */
    public void getlist(long catalogId, long subCatalogId, String searchKey) {
        lastCatalogId = catalogId;
        lastSubCatalogId = subCatalogId;
        lastSearchKey = searchKey;
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();
        OkGo.getInstance().cancelTag("homelist");
        if (listDialog != null) listDialog.dismiss();
        listDialog = tipDialog;
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        if (catalogId != -1) {
            params.put("catalogId", catalogId);
        }
        params.put("page", page);
        params.put("limit", limit);
        if (subCatalogId != -1) {
            params.put("subCatalogId", subCatalogId);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("searchKey", searchKey);
        }
        OkGo.<String>post(NetUtils.homelist).params(params).tag("homelist").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is dismissed before the view check, so it closes even if the user has
                // left the screen.
                tipDialog.dismiss();
                if (getView() == null) return; // the user has left
                String body = response.body();
                HomelistBean homelistBean = new Gson().fromJson(body, HomelistBean.class);
                if (homelistBean.code == 0) {
                    // With both ids -1, as in a search, "搜索结果" is marked selected and the
                    // second-level entries are rebuilt. The try covers a list with fewer than two
                    // entries, which happens when init2type has not run yet.
                    if (catalogId == -1 && subCatalogId == -1) {
                        try {
                            for (int i = 0; i < childrenBeans.size(); i++) {
                                childrenBeans.get(i).isSelect = false;
                            }
                            childrenBeans.get(1).isSelect = true;
                            initTopLayout2(floatlayout2, childrenBeans,yijiid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Only searches replace searchData. The result list is shown for every
                    // successful response.
                    if (!TextUtils.isEmpty(searchKey)){
                        searchData.clear();
                        searchData.addAll(homelistBean.data);
                    }
                    initTopLayout3(floatlayout3, homelistBean.data);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                tipDialog.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
