/*
 * One activity hosts many single-fragment screens, chosen by the int stored under ARG_FRAGMENT in
 * the extras bundle given to startActivity. onCreate reads the bundle and code in getIntentData,
 * then showModul sets or hides the title bar and hands the matching fragment, usually built from
 * the same bundle, to tranToFragment. The web screen also rewires the back arrow so it steps back
 * through web history before it closes the activity.
 */
package cyvovan.com;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cyvovan.com.base.BaseActivity;
import cyvovan.com.fragment.FragmentBack;
import cyvovan.com.fragment.FragmentBackList;
import cyvovan.com.fragment.FragmentGoodsDetail;
import cyvovan.com.fragment.FragmentH5;
import cyvovan.com.fragment.FragmentKaoshi;
import cyvovan.com.fragment.FragmentKaoshi2;
import cyvovan.com.fragment.FragmentLeiji;
import cyvovan.com.fragment.FragmentSearch;
import cyvovan.com.fragment.FragmentSetting;
import cyvovan.com.fragment.FragmentXiazai;
import cyvovan.com.fragment.FragmentXunlian;
import cyvovan.com.fragment.FragmentXunlian2;
import cyvovan.com.fragment.FragmentYixue;
import cyvovan.com.fragment.FragmentZhifu;
import cyvovan.com.fragment.FragmentZhifuchenggong;

/**
 * 所有装fragment
 */
public class MyActivity extends BaseActivity {

    public final static String ARG_FRAGMENT = "fragment";//fragment

    /**
     * These values are case labels in showModul, so they must stay distinct, or the switch will
     * not compile. FRAGMENT_MIMA and FRAGMENT_XIUGAIMIMA have no case, so a bundle carrying either
     * opens the activity with no fragment.
     */
    public final static int FRAGMENT_SEARCH = 191231234;
    public final static int FRAGMENT_SETTING = 5;
    public final static int FRAGMENT_LEIJISHICHANG = 7;
    public final static int FRAGMENT_XIAZAI = 91;
    public final static int FRAGMENT_YIXUE = 92;
    public final static int FRAGMENT_H5 = 4222;
    public final static int FRAGMENT_DETAIL = 43222222;
    public final static int FRAGMENT_XUNLIAN = 43232222;
    public final static int FRAGMENT_XUNLIAN2 = 432322222;
    public final static int FRAGMENT_KAOSHI = 42232222;
    public final static int FRAGMENT_KAOSHI2 = 4323122;
    public final static int FRAGMENT_ZHIFU= 212312225;
    public final static int FRAGMENT_ZHIFUCG= 212312229;

    public final static int FRAGMENT_MIMA = 43222;
    public final static int FRAGMENT_XIUGAIMIMA = 9332;
    public final static int FRAGMENT_BACK = 4322222;//反馈
    public final static int FRAGMENT_BACKLIST = 4322223;//反馈list

    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;//标题
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;//标题


    /**
     * The bundle must contain ARG_FRAGMENT; getIntentData finishes the activity when it is missing
     * or 0.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_left)
    public void back() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // getIntentData must run before showModul, because it fills the bundle field that most
        // cases read.
        int modul = getIntentData();
        showModul(modul);
    }

    @BindView(R.id.iv_left)
    ImageView iv_left;
    Bundle bundle;
    private void showModul(int modul) {
        switch (modul) {
            case FRAGMENT_H5:
                // The title is replaced only when the bundle has a non-empty "title"; otherwise
                // the layout's text stays.
                if(!TextUtils.isEmpty(bundle.getString("title"))){
                    tv_title.setText(bundle.getString("title"));
                }
                final FragmentH5 h5 = FragmentH5.newInstance(bundle);
                tranToFragment(h5);
                // This replaces any click listener already on iv_left, such as the one that calls
                // back(). Back walks the WebView history first and finishes only when no page
                // remains or the WebView does not exist yet.
                iv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(h5.getWebview()!=null){
                            if(h5.getWebview().canGoBack()){
                                h5.getWebview().goBack();
                            }else{
                                finish();
                            }
                        }else{
                            finish();
                        }
                    }
                });
                break;
            case FRAGMENT_BACK:
                tv_title.setText("反馈");
                tranToFragment(FragmentBack.newInstance());
                break;
            case FRAGMENT_BACKLIST:
                tv_title.setText("反馈历史");
                tranToFragment(FragmentBackList.newInstance());
                break;
            case FRAGMENT_DETAIL:
                tv_title.setText("播放列表");
                tranToFragment(FragmentGoodsDetail.newInstance(bundle));
                break;
            case FRAGMENT_XUNLIAN:
                tv_title.setText("训练");
                tranToFragment(FragmentXunlian.newInstance(bundle));
                break;
            case FRAGMENT_XUNLIAN2:
                tv_title.setText("训练");
                tranToFragment(FragmentXunlian2.newInstance(bundle));
                break;
            case FRAGMENT_KAOSHI:
                tv_title.setText("考试");
                tranToFragment(FragmentKaoshi.newInstance(bundle));
                break;
            case FRAGMENT_KAOSHI2:
                // An empty string clears the title but keeps the bar visible, unlike the cases
                // that hide rl_title.
                tv_title.setText("");
                tranToFragment(FragmentKaoshi2.newInstance(bundle));
                break;
            case FRAGMENT_SEARCH:
                // Search, payment success, Leiji and Yixue hide the whole title bar, back arrow
                // included.
                rl_title.setVisibility(View.GONE);
                tranToFragment(FragmentSearch.newInstance(bundle));
                break;
            case FRAGMENT_ZHIFU:
                tv_title.setText("支付");
                tranToFragment(FragmentZhifu.newInstance(bundle));
                break;
            case FRAGMENT_ZHIFUCG:
                rl_title.setVisibility(View.GONE);
                tranToFragment(FragmentZhifuchenggong.newInstance(bundle));
                break;
            case FRAGMENT_SETTING:
                tv_title.setText("设置");
                tranToFragment(FragmentSetting.newInstance(bundle));
                break;
            case FRAGMENT_LEIJISHICHANG:
                rl_title.setVisibility(View.GONE);
                tranToFragment(FragmentLeiji.newInstance(bundle));
                break;
            case FRAGMENT_YIXUE:
                rl_title.setVisibility(View.GONE);
                tranToFragment(FragmentYixue.newInstance());
                break;
            case FRAGMENT_XIAZAI:
                tv_title.setText("");
                tranToFragment(FragmentXiazai.newInstance(bundle));
                break;
        }
    }

    int whichFragment = 0;

    /**
     * Returns 0 when the code is missing. The activity is then finishing and showModul matches no
     * case, so nothing is added.
     */
    private int getIntentData() {
        bundle = getIntent().getExtras();
        whichFragment = bundle.getInt(ARG_FRAGMENT, 0);
        if (whichFragment == 0) {
            finish();
        }
        return whichFragment;
    }
}
