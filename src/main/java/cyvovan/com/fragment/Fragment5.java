/*
 * Shows the current user's profile and study figures from the user data cached by UserUtil.
 * initdata fills the views once in onCreateView, and again after App.getUser reports success on
 * each resume. Taps on the ll1 to ll4 blocks first require a logged-in user, then some open
 * MyActivity screens selected by fragment id. The settings and download icons open their screens
 * directly. Views and click handlers are wired by Fragment5_ViewBinding.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cyvovan.com.App;
import cyvovan.com.ICallBack;
import cyvovan.com.LoginActivity;
import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.vo.UserInfoVo;
import cyvovan.com.other.StringUtil;
import cyvovan.com.other.UserUtil;

/**
 * 会员
 */
public class Fragment5 extends FragmentBase {
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv111)
    TextView tv111;
    @BindView(R.id.tv1001)
    TextView tv1001;
    @BindView(R.id.tv1002)
    TextView tv1002;
    @BindView(R.id.tv1003)
    TextView tv1003;
    @BindView(R.id.tv1004)
    TextView tv1004;
    @BindView(R.id.tv1111)
    TextView tv1111;
    @BindView(R.id.tv1112)
    TextView tv1112;
    @BindView(R.id.tv1113)
    TextView tv1113;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment5, viewGroup, false);

        // The bound fields are null until this runs, so initdata must follow it.
        bindButterKnife(view);

        initdata();

        return view;
    }

    /**
     * Copies the cached UserInfoVo into the views. It runs both at view creation and after a
     * successful user refresh, so every view is overwritten each time.
     */
    private void initdata() {
        UserInfoVo userInfoVo = UserUtil.getUserInfoVo();
        tv1111.setText(userInfoVo.userName);
        tv1112.setText(userInfoVo.gongsi);

        // An empty phone leaves tv1113 unchanged. Otherwise StringUtil.phone formats the number
        // before display.
        if (!TextUtils.isEmpty(userInfoVo.phone)) {
            String s = StringUtil.phone(userInfoVo.phone);
            tv1113.setText(s);
        }


        // Only "女" selects ic_nv. Any other value, including null, shows ic_nan.
        if (userInfoVo.sex != null) {
            if (userInfoVo.sex.equals("女")) {
                iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nv));
            } else {
                iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nan));
            }
        } else {
            iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nan));
        }

        tv1001.setText(userInfoVo.xiaoshi);
        // Adds the units, so 5 days shows as "5天" and 3 courses as "3门课".
        tv1002.setText(userInfoVo.tian + "天");
        tv1003.setText(userInfoVo.rijun);
        tv1004.setText(userInfoVo.yixue + "门课");

    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks App to reload the user. On success initdata runs again, so the figures reflect what
        // the server returned.
        App.getUser(new ICallBack() {
            @Override
            public void success() {
                initdata();
            }
        });

    }

    /**
     * Shared by the four blocks through Fragment5_ViewBinding. A user who is not logged in is sent
     * to LoginActivity and nothing else happens.
     */
    @OnClick({R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4})
    public void ll1234(View view) {
        if (!UserUtil.isLogin()) {
            LoginActivity.actStart(getActivity());
            return;
        }

        switch (view.getId()) {
            case R.id.ll1:
                Bundle bundle = new Bundle();
                // Passes the hours text as currently displayed, not a value read from UserInfoVo.
                bundle.putString("shichang", tv1001.getText().toString());
                bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_LEIJISHICHANG);
                MyActivity.startActivity(getContext(), bundle);

                break;
            case R.id.ll4:
                Bundle bundle1 = new Bundle();
                bundle1.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_YIXUE);
                MyActivity.startActivity(getContext(), bundle1);
                break;

        }
    }

    @OnClick(R.id.d_ll)
    public void d_ll() {

    }

    @OnClick(R.id.iv_setting)
    public void shezhi() {
        Bundle bundle = new Bundle();
        bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_SETTING);//系统设置
        MyActivity.startActivity(getContext(), bundle);
    }

    @OnClick(R.id.iv_xiazai)
    public void iv_xiazai() {
        Bundle bundle = new Bundle();
        bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_XIAZAI);//下载管理
        MyActivity.startActivity(getContext(), bundle);
    }

    /**
     * Wraps the caller's bundle under the key "bundle". A null bundle leaves the fragment without
     * arguments.
     */
    public static Fragment5 newInstance(Bundle bundle) {
        Fragment5 fragment = new Fragment5();
        if (bundle != null) {
            Bundle bundle1 = new Bundle();
            bundle1.putBundle("bundle", bundle);
            fragment.setArguments(bundle1);
        }
        return fragment;
    }
}
