/*
 * Lets the user pay for one course with either Alipay or WeChat. onCreateView fills the course
 * summary from the fragment arguments, registers with EventBus and creates the WeChat API object.
 * lla records the chosen channel in type and swaps the selection icons, and submit posts courseId
 * and token to the endpoint for that channel. An Alipay order string is run through PayTask on a
 * worker thread and its result comes back to mHandler. A WeChat order is turned into a PayReq and
 * sent through msgApi. A ZhifuEvent finishes the host activity.
 */
package cyvovan.com.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.AlipayBean;
import cyvovan.com.bean.PayResult;
import cyvovan.com.bean.WxPayBean;
import cyvovan.com.bean.event.RefreshHomeEvent;
import cyvovan.com.bean.event.ZhifuEvent;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentZhifu extends FragmentBase{

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv_type)
    TextView tv_type;

    /**
     * Set from the arguments in onCreateView and sent with every order request. It is null if the
     * caller passed no courseId.
     */
    String courseId;

    @BindView(R.id.tv1000)
    TextView tv1000;

    @BindView(R.id.iv1)
    ImageView iv1;

    @BindView(R.id.iv10)
    ImageView iv10;
    @BindView(R.id.iv11)
    ImageView iv11;

    /**
     * Message code that marks an Alipay result for mHandler; mHandler ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 0 selects Alipay and 1 selects WeChat. lla is the only writer, and submit checks only for 0,
     * so any other value would go to WeChat.
     */
    private int type=0;//默认

    @OnClick({R.id.ll_zhifubao,R.id.ll_weixin})
    public void lla(View view){
        switch (view.getId()){
            case R.id.ll_zhifubao:
                type=0;
                iv10.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_xuanzhong2));
                iv11.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_xuanzhong1));

                break;
            case R.id.ll_weixin:
                type=1;
                iv10.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_xuanzhong1));
                iv11.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_xuanzhong2));

                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new ZhifuEvent());
                        EventBus.getDefault().post(new RefreshHomeEvent());
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

                        Bundle bundle = new Bundle();
                        bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_ZHIFUCG);
                        MyActivity.startActivity(getContext(), bundle);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Runs on the main thread whenever any ZhifuEvent is posted while this fragment is registered,
     * including the one mHandler posts after an Alipay success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(ZhifuEvent event){
        getActivity().finish();
    }

    /**
     * Requests a signed order for the chosen channel. The loading dialog is dismissed in
     * onSuccess or onError.
     */
    @OnClick({R.id.tv_submit})
    public void submit(){
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();

        HttpParams params=new HttpParams();
        params.put("courseId",courseId);
        params.put("token",UserUtil.getToken());

        // Both branches send the same params; only the endpoint and the handling of the returned
        // order differ.
        if(type==0)
        {
            OkGo.<String>post(NetUtils.alipay).params(params).execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    tipDialog.dismiss();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    tipDialog.dismiss();
                    // The dialog is dismissed first, and the reply is then dropped if the
                    // fragment's view is gone, so no payment starts for a screen that was left.
                    if (getView() == null) return;
                    String json = response.body();
                    AlipayBean bean = new Gson().fromJson(json, AlipayBean.class);
                    if(bean.code==0)
                    {
                        final String orderInfo = bean.data;   // 订单信息
                        Log.i("adiloglogloglog","onSuccess: "+orderInfo);
                        // The result map is wrapped in a Message tagged SDK_PAY_FLAG, and mHandler
                        // casts msg.obj back to a map.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(getActivity());
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else {
                        Toast.makeText(getContext(),""+bean.message,Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {


            // 微信支付
            OkGo.<String>post(NetUtils.wechatpay).params(params).execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    tipDialog.dismiss();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    tipDialog.dismiss();
                    if (getView() == null) return;
                    String json = response.body();
                    WxPayBean bean = new Gson().fromJson(json, WxPayBean.class);
                    if (bean.code == 0) {
                        // Each signed field from the reply is copied into the request unchanged.
                        // This branch does not wait for an outcome, and nothing here posts
                        // ZhifuEvent for WeChat.
                        PayReq req = new PayReq();

                        req.appId = bean.data.appid;
                        req.partnerId = bean.data.partnerid;
                        req.prepayId = bean.data.prepayid;
                        req.packageValue = bean.data.packageValue;
                        req.nonceStr = bean.data.noncestr;
                        req.timeStamp = bean.data.timestamp;
                        req.sign = bean.data.sign;
                        msgApi.sendReq(req);
                    } else {
                        Toast.makeText(getActivity(), "" + bean.message, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView. Without it, EventBus would keep a
        // reference to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created and registered in onCreateView, so submit depends on the view having been created.
     */
    private IWXAPI msgApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_zhifu,container,false);
        bindButterKnife(view);

        // The isRegistered check keeps a recreated view from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        msgApi = WXAPIFactory.createWXAPI(getContext(), null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // getArguments must be non-null here, which newInstance ensures. A missing amount reads as
        // 0.0 and missing strings read as null.
        double amount = getArguments().getDouble("amount");
        String url = getArguments().getString("url");
        String tv1str= getArguments().getString("tv1str");
        String tv2str= getArguments().getString("tv2str");
        String tv3str= getArguments().getString("tv3str");
        String typestr= getArguments().getString("typestr");

        courseId= getArguments().getString("courseId");

        tv1.setText(tv1str);
        tv2.setText("主讲人："+tv2str);
        tv3.setText(tv3str);
        tv_type.setText(typestr);

        Glide.with(getActivity()).load(url)
                .into(iv1);
        // amount is a double, so the price shows its decimal form, for example 99.0 for 99.
        tv1000.setText("¥"+amount);

        return view;
    }

    /**
     * The bundle must carry amount, url, tv1str, tv2str, tv3str, typestr and courseId for
     * onCreateView to fill the screen.
     */
    public static FragmentZhifu newInstance(Bundle bundle) {
        FragmentZhifu indexFragment=new FragmentZhifu();
        indexFragment.setArguments(bundle);
        return indexFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
