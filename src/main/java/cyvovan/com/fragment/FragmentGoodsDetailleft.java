/*
 * Renders a course's HTML description and, while the course is not yet bought, a purchase bar
 * whose button either claims a free course or opens the payment screen. onCreateView registers
 * with EventBus, reads "kechengid" and "taskType" from the arguments set by newInstance, and calls
 * getData. getData fetches the detail and sets up the description, the bar and the button. A
 * successful free claim posts a ZhifuEvent, which this fragment also receives: it hides the bar,
 * switches taskType to "STUD" and fetches the detail again. Both requests show a loading dialog
 * that is dismissed on success or error.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.GoodsDetailBean;
import cyvovan.com.bean.event.RefreshHomeEvent;
import cyvovan.com.bean.event.ZhifuEvent;
import cyvovan.com.network.BaseBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FragmentGoodsDetailleft extends FragmentBase {

    @BindView(R.id.html_text)
    HtmlTextView htmlTextView;

    String kechengid;
    String taskType;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv1000)
    TextView tv1000;
    @BindView(R.id.ll_zhifu)
    LinearLayout ll_zhifu;




    private void mianfeigoumai() {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();
        // Cancels any earlier claim still in flight under the same tag, so repeated taps leave at
        // most one claim request running.
        OkGo.getInstance().cancelTag("buyfree");
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        params.put("courseId",kechengid);
        OkGo.<String>post(NetUtils.buyfree)
                .params(params)
                .tag("buyfree")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                    tipDialog.dismiss();
                        String body = response.body();
                        // A response with a non-zero code only closes the dialog, and nothing is
                        // shown to the user.
                        BaseBean baseBean = new Gson().fromJson(body, BaseBean.class);
                        if (baseBean.code == 0) {
                            // The events are posted before the view check, so the home refresh and
                            // every ZhifuEvent handler still run even if this view is already
                            // gone. That includes this fragment's own handlerEvent and the
                            // parent's.
                            EventBus.getDefault().post(new RefreshHomeEvent());
                            EventBus.getDefault().post(new ZhifuEvent());
                            if (getView() == null) return;
                            ll_zhifu.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "获取成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(ZhifuEvent messageEvent) {
        // The field is null when no view is bound, so the bar is hidden only when there is one.
        if (ll_zhifu != null) {
            ll_zhifu.setVisibility(View.GONE);

        }
        // Makes the refetch below, and any later one, send STUD in place of the task type from the
        // arguments.
        taskType="STUD";

        getData(kechengid);
    }

    private void getData(final String id1) {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();
        HttpParams  params = new HttpParams();
        params.put("token", UserUtil.getToken());
        params.put("id", id1);
        // Sends the argument value on first load, and "STUD" after a ZhifuEvent has been handled.
        params.put("taskType", taskType);
        OkGo.<String>post(NetUtils.detail)
                .params(params)
                .tag("detail")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                    tipDialog.dismiss();
                        String body = response.body();
                        final GoodsDetailBean homeDataBean = new Gson().fromJson(body, GoodsDetailBean.class);
                        int code = homeDataBean.code;
                        if (code==0){
                            final double amount = homeDataBean.data.amount;
                            String content = homeDataBean.data.content;
                            // Renames every inline font-size property so the HTML view no longer
                            // applies it, leaving text sizes to the view itself. For example,
                            // style="font-size:18px" becomes style="font-size2:18px".
                            String s = content.replace("font-size:", "font-size2:");


                            htmlTextView.setHtml(s,new HtmlResImageGetter(htmlTextView));
                            // Only a buyState of exactly "Y" hides the bar; any other value,
                            // including null, shows it.
                            if ("Y".equals(homeDataBean.data.buyState)){
                                ll_zhifu.setVisibility(View.GONE);
                            }else {
                                ll_zhifu.setVisibility(View.VISIBLE);

                                // Amounts of zero or below count as free. A paid amount is shown
                                // by plain double concatenation, so 20 prints as ¥20.0 and 19.9 as
                                // ¥19.9.
                                if (amount<=0) {//免费
                                    tv1000.setText("免费");
                                    tv5.setText("获取");
                                } else {
                                    tv1000.setText("¥" + amount);
                                    tv5.setText("立即购买");
                                }
                            }
                            // Set even when the bar is hidden. The listener captures this
                            // response's amount and data, so a tap always uses the values from the
                            // most recent load.
                            tv5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Uses the same zero-or-below rule as the labels above, so the
                                    // button's action matches its text.
                                    if (amount<=0) {//免费
                                        mianfeigoumai();

                                    } else {
                                        // Passes the price, the course id and the header texts to
                                        // MyActivity, with ARG_FRAGMENT set to FRAGMENT_ZHIFU to
                                        // pick the payment screen.
                                        Bundle bundle=new Bundle();
                                        bundle.putDouble("amount",amount);
                                        bundle.putString("url",homeDataBean.data.mainImg);
                                        bundle.putString("tv1str",homeDataBean.data.title);
                                        bundle.putString("tv2str",homeDataBean.data.lecturer);
                                        bundle.putString("tv3str",homeDataBean.data.summary);
                                        bundle.putString("typestr",homeDataBean.data.subCatalogName);
                                        bundle.putString("courseId",kechengid);
                                        bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_ZHIFU);
                                        MyActivity.startActivity(getContext(), bundle);
                                    }

                                }
                            });
                        }

                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_detailleft, container, false);
        bindButterKnife(view);
        // Guarded so a recreated view does not register twice; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        taskType = getArguments().getString("taskType");
        kechengid = getArguments().getString("kechengid");
        getData(kechengid);
        return view;
    }

    /**
     * The bundle keys here must match the ones onCreateView reads back.
     */
    public static FragmentGoodsDetailleft newInstance(String kechengid, String taskType){
        FragmentGoodsDetailleft goodsDetailleft=new FragmentGoodsDetailleft();
        Bundle bundle=new Bundle();
        bundle.putString("kechengid",kechengid);
        bundle.putString("taskType",taskType);
        goodsDetailleft.setArguments(bundle);
        return goodsDetailleft;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ZhifuEvent delivery once the view is gone, and onCreateView registers again if the
        // view is recreated.
        EventBus.getDefault().unregister(this);
    }
}
