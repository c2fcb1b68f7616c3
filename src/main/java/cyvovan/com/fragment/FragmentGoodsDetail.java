/*
 * Shows one course's detail header and a two-tab pager. onCreateView binds the views, registers
 * with EventBus, reads the "id" and "taskType" arguments and calls getData, which posts both to
 * the detail endpoint along with the user token. Only a response with code 0 fills the header
 * views and then calls initdata. initdata builds the two child fragments, the pager adapter and
 * the tab strip, so the tabs do not exist until that response arrives. The adapter serves pages
 * from fragmentList and titles from the fixed title array.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.GoodsDetailBean;
import cyvovan.com.bean.event.ZhifuEvent;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentGoodsDetail extends FragmentBase {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Holds the ButterKnife binding so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    /**
     * Rebuilt by initdata. Index 0 is the detail page and index 1 the catalog page, matching the
     * title array and PageAdapter.getCount.
     */
    List<Fragment> fragmentList=new ArrayList<>();
    private String[] title={
            "详情","目录"
    };
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv1000)
    TextView tv1000;
    @BindView(R.id.tv1001)
    TextView tv1001;

    String id="";//课程id
    String taskType;
    String lastStudyCourseware;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onCreateView. Because unregistering happens in
        // onDestroy and not onDestroyView, the subscription lasts across view recreation.
        EventBus.getDefault().unregister(this);
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goodsdetail, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both values come from the bundle given to newInstance, and id is passed on to the child
        // pages in initdata.
        id=getArguments().getString("id");
        taskType=getArguments().getString("taskType");
        getData(id);

        return view;
    }

    private void getData(final String id) {
        HttpParams  params = new HttpParams();
        params.put("token", UserUtil.getToken());
        params.put("id", id);
        params.put("taskType", taskType);
        OkGo.<String>post(NetUtils.detail)
                .params(params)
                .tag("detail")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // Skips all view work if the response arrives after the view is gone,
                        // since unbinding in onDestroyView has nulled the bound fields.
                        if (getView() == null) return;
                        String body = response.body();
                        final GoodsDetailBean detailBean = new Gson().fromJson(body, GoodsDetailBean.class);

                        if (detailBean.code == 0) {
                            // Glide is given the application context, so the image load follows
                            // the application's lifecycle and not this fragment's.
                            Glide.with(getContext().getApplicationContext()).load(detailBean.data.mainImg).into(iv1);
                            tv1.setText(detailBean.data.title);
                            tv2.setText("主讲人："+detailBean.data.lecturer);
                            tv3.setText(detailBean.data.summary);
                            lastStudyCourseware=detailBean.data.lastStudyCourseware;
                            tv_type.setText(detailBean.data.subCatalogName);
                            // Prints the count followed by the 讲 suffix; for example, 12 gives
                            // "12讲".
                            tv1000.setText(detailBean.data.coursewareCount+"讲");
                            if (!TextUtils.isEmpty(detailBean.data.taskEndTime)) {
                                // Keeps the first ten characters, the date part of a value shaped
                                // yyyy-MM-dd HH:mm:ss, and turns the dashes into slashes. The
                                // label then reads yyyy/MM/dd followed by 截止.
                                String substring = detailBean.data.taskEndTime.substring(0, 10);
                                String replace = substring.replaceAll("-","/");
                                tv1001.setText(replace + "截止");
                                // TimeUtils computes the span between the end time and now in
                                // days, parsing with its default pattern. A result of 7 or less
                                // picks the opaque orange color and anything larger the grey one.
                                // With an empty end time the label keeps its layout text and
                                // color.
                                long timeSpanByNow = TimeUtils.getTimeSpanByNow(detailBean.data.taskEndTime, TimeConstants.DAY);
                                if (timeSpanByNow<=7) {//一周内截止，显示醒目颜色
                                    tv1001.setTextColor(0xffDE641F);//DE641F
                                } else {//其他显示灰色
                                    tv1001.setTextColor(0xff666666);//666666
                                }
                            }

                            // Tabs are built only after a code-0 response, so a failed request or
                            // a non-zero code leaves the pager without an adapter.
                            initdata(id);
                        }

                    }
                });
    }

    /**
     * The bundle must carry "id" and "taskType", and may carry an int "mulu" that initdata reads.
     */
    public static FragmentGoodsDetail newInstance(Bundle bundle){
        FragmentGoodsDetail goodsDetail=new FragmentGoodsDetail();
        goodsDetail.setArguments(bundle);
        return goodsDetail;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The pending detail callback checks getView first, so it
        // will not touch them afterwards.
        unbinder.unbind();
    }

    private void initdata(String kechengid) {
        // Cleared first so that a second call does not grow the list past the two pages the
        // adapter reports.
        fragmentList.clear();
        fragmentList.add(FragmentGoodsDetailleft.newInstance(kechengid,taskType));
        fragmentList.add(FragmentGoodsDetailright.newInstance(kechengid,taskType));
        // Uses the child fragment manager because the pages live inside this fragment.
        PageAdapter pageAdapter=new PageAdapter(getChildFragmentManager());
        viewpager.setAdapter(pageAdapter);
        // With only two pages, a limit of 2 keeps both pages alive, so switching tabs does not
        // recreate them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Enlarges the selected tab's title to 1.1x and resets the other to 1.0. For
                // example, selecting page 1 leaves title 0 at 1.0 and sets title 1 to 1.1.
                if (position==0){
                    tab.getTitleView(0).setScaleX(1.1f);
                    tab.getTitleView(0).setScaleY(1.1f);

                    tab.getTitleView(1).setScaleX(1.0f);
                    tab.getTitleView(1).setScaleY(1.0f);
                }else{

                    tab.getTitleView(0).setScaleX(1.0f);
                    tab.getTitleView(0).setScaleY(1.0f);

                    tab.getTitleView(1).setScaleX(1.1f);
                    tab.getTitleView(1).setScaleY(1.1f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must run before the scaling below, because the tab strip creates its title views from
        // the pager here.
        tab.setViewPager(viewpager,title);

        try {
            // The listener is not told about the initial page 0, so its title is enlarged here by
            // hand.
            tab.getTitleView(0).setScaleX(1.1f);
            tab.getTitleView(0).setScaleY(1.1f);
            // A mulu of 1 opens the catalog tab, and setCurrentItem then fires onPageSelected,
            // which moves the enlargement to title 1. Any exception in this block is printed and
            // otherwise ignored.
            int mulu=getArguments().getInt("mulu",0);
            if (mulu==1){
                viewpager.setCurrentItem(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Serves the pages held in fragmentList. The count is fixed at 2, so fragmentList must hold
     * both pages before the adapter is attached.
     */
    public class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(ZhifuEvent messageEvent) {
    }
}
