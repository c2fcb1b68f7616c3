/*
 * Builds the downloads screen: two pages, "已下载" and "下载中", backed by FragmentXiazai1 and
 * FragmentXiazai2 in a ViewPager linked to a SlidingTabLayout. Both pages receive this fragment's
 * own arguments. The selected tab's title is scaled to 1.1 and the other to 1. Showing page 0, by
 * swipe or tab tap, calls FragmentXiazai1.onClickFragment.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;

public class FragmentXiazai extends FragmentBase {
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Index 0 has to be FragmentXiazai1, because both listeners cast the first element to that
     * type.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Page titles by index, matching fragmentList order.
     */
    private String[] title = {"已下载","下载中"};
    Unbinder unbinder;
    private int id = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_xiazai, container, false);
        unbinder = ButterKnife.bind(this,inflate);

        initdata();

        return inflate;
    }
    public static FragmentXiazai newInstance(Bundle bundle) {
        FragmentXiazai fragmentXiazai = new FragmentXiazai();
        // Unlike FragmentSetting, the bundle becomes the arguments directly, so null leaves none
        // set.
        fragmentXiazai.setArguments(bundle);
        return fragmentXiazai;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initdata() {
        fragmentList.add(FragmentXiazai1.newInstance(getArguments()));
        fragmentList.add(FragmentXiazai2.newInstance(getArguments()));
        // The child fragment manager places the pages under this fragment's lifecycle.
        PageAdapter adapter = new PageAdapter(getChildFragmentManager());

        viewpager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both alive when switching.
        viewpager.setOffscreenPageLimit(2);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

                // Only two pages exist, so the else branch is page 1; each branch enlarges the
                // selected title and resets the other.
                if (i==0){

                    tab.getTitleView(0).setScaleX(1.1f);
                    tab.getTitleView(0).setScaleY(1.1f);
                    tab.getTitleView(1).setScaleX(1);
                    tab.getTitleView(1).setScaleY(1);
                    FragmentXiazai1 fragmentXiazai1 = (FragmentXiazai1) fragmentList.get(0);
                    fragmentXiazai1.onClickFragment();
                }else {
                    tab.getTitleView(0).setScaleX(1);
                    tab.getTitleView(0).setScaleY(1);
                    tab.getTitleView(1).setScaleX(1.1f);
                    tab.getTitleView(1).setScaleY(1.1f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Called after the adapter is set; title must have as many entries as the adapter's count.
        tab.setViewPager(viewpager,title);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping the first tab also notifies FragmentXiazai1, on top of the
                // onPageSelected path.
                if (position==0){
                    FragmentXiazai1 fragmentXiazai1 = (FragmentXiazai1) fragmentList.get(0);
                    fragmentXiazai1.onClickFragment();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // ViewPager does not call onPageSelected for the first page, so the initial emphasis is
        // set here; any exception is only printed.
        try {
            tab.getTitleView(0).setScaleX(1.1f);
            tab.getTitleView(0).setScaleY(1.1f);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * An inner class so it can read fragmentList and title directly.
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
            // Fixed at 2, so fragmentList and title must each hold at least two entries.
            return 2;
        }

    }
}
