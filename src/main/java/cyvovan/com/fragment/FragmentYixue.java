/*
 * Shows the signed-in user's profile header and a list of course cards fetched from the server.
 * onCreateView binds the views and fills the header from UserUtil. Each onResume calls initData,
 * which shows a loading dialog, posts the token to NetUtils.yixuelist and, when the reply's code
 * is 0, hands its data to initTopLayout1. That method clears floatlayout1 and adds one inflated
 * card per item through addTopLayout1, whose click handler opens MyActivity on the detail
 * fragment. The iv_left view finishes the host activity.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.vo.UserInfoVo;
import cyvovan.com.bean.vo.YixueBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.StringUtil;
import cyvovan.com.other.UserUtil;

public class FragmentYixue extends FragmentBase {

    @BindView(R.id.floatlayout1)
    QMUIFloatLayout floatlayout1;

    @BindView(R.id.tv1111)
    TextView tv1111;
    @BindView(R.id.tv1112)
    TextView tv1112;
    @BindView(R.id.tv1113)
    TextView tv1113;

    List<YixueBean> list = new ArrayList<>();

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @OnClick({R.id.iv_left})
    public void leff(){
        getActivity().finish();
    }

    /**
     * Rebuilds the card area from scratch, so a reload on each resume replaces the cards instead
     * of appending to them. If the list is null or an item throws, the try block catches it and
     * prints the trace; cards added before that point stay and later items are skipped.
     */
    private void initTopLayout1(QMUIFloatLayout qmuiFloatLayout, List<YixueBean.DataBean> list) {

        qmuiFloatLayout.removeAllViews();// 清空所有旧的子View

        try {
            for (int i = 0; i < list.size(); i++) {
                addTopLayout1(qmuiFloatLayout,list.get(i));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void addTopLayout1(QMUIFloatLayout qmuiFloatLayout,YixueBean.DataBean item) {

        // Inflated with a null parent, so the item layout's root params are not applied. addView
        // below supplies MATCH_PARENT width and WRAP_CONTENT height instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_yixue,null);

        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv_type = view.findViewById(R.id.tv_type);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv1000 = view.findViewById(R.id.tv1000);
        TextView tv1001 = view.findViewById(R.id.tv1001);

        ImageView iv1 = view.findViewById(R.id.iv1);
        ImageView iv_type = view.findViewById(R.id.iv_type);

        // taskType picks the badge: exactly "STUD" gets one drawable and any other non-empty value
        // gets the other. A null or empty value hides the badge with INVISIBLE, so the card keeps
        // its layout space.
        if(!TextUtils.isEmpty(item.taskType)){

            if(item.taskType.equals("STUD")){
                iv_type.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_geren));
            }else {
                iv_type.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_qiye));
            }
            iv_type.setVisibility(View.VISIBLE);
        }else {
            iv_type.setVisibility(View.INVISIBLE);
        }

        tv1.setText(item.title);
        tv2.setText("主讲人："+item.lecturer);
        tv3.setText(item.summary);
        tv1000.setText(item.coursewareCount+"讲");

        // Takes the first ten characters of the timestamp and turns their hyphens into slashes
        // before appending the suffix. When the value is null or empty, tv1001 keeps whatever the
        // item layout defines.
        if(!TextUtils.isEmpty(item.taskFinishFirstTime))
        {
            tv1001.setText(item.taskFinishFirstTime.substring(0, 10).replaceAll("-", "/") + "完成");
        }

        LinearLayout ll = view.findViewById(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The id is concatenated to an empty string so that it is stored as a String
                // whatever its field type.
                bundle.putString("id", "" + item.id);
                bundle.putString("taskType", item.taskType);
                bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_DETAIL);
                MyActivity.startActivity(getContext(), bundle);
            }
        });

        Glide.with(getActivity()).load(item.mainImg)
                .into(iv1);
        tv_type.setText(item.subCatalogName);

        qmuiFloatLayout.addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_yixue,container,false);
        bindButterKnife(view);

        // The header reads the cached user once, at view creation. Unlike the course list, it is
        // not refreshed on resume.
        UserInfoVo userInfoVo= UserUtil.getUserInfoVo();
        tv1111.setText(userInfoVo.userName);
        tv1112.setText(userInfoVo.gongsi);

        // When there is no phone number, tv1113 keeps the text from the layout.
        if(!TextUtils.isEmpty(userInfoVo.phone))
        {
            String phone= StringUtil.phone(userInfoVo.phone);
            tv1113.setText(phone);
        }

        // Any value other than the literal in the comparison, including an empty string, falls to
        // the second avatar drawable.
        if(userInfoVo.sex.equals("女")){
            iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nv));
        }else {
            iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nan));
        }

        return view;
    }

    private void initData(){

        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();

        // Cancels any earlier request still pending under the same tag, since every resume starts
        // a new one.
        OkGo.getInstance().cancelTag("yixuelist");

        HttpParams params=new HttpParams();
        params.put("token",UserUtil.getToken());

        OkGo.<String>post(NetUtils.yixuelist).params(params).tag("yixuelist").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                String json=response.body();
                YixueBean bean=new Gson().fromJson(json,YixueBean.class);
                // Only code 0 updates the cards. For any other code the dialog is dismissed and
                // the previous cards stay.
                if(bean.code==0)
                {
                    initTopLayout1(floatlayout1,bean.data);
                }
            }

            @Override
            public void onError(Response<String> response) {
                if(tipDialog!=null)
                    tipDialog.dismiss();
                super.onError(response);
            }
        });
    }

    public static FragmentYixue newInstance() {
        FragmentYixue indexFragment=new FragmentYixue();
        return indexFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
