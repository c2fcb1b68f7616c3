/*
 * Shows a course intro before training. It fills in the user's name, company and an avatar picked
 * by sex, and labels the button from the "text" argument. It then posts coursewareId and token to
 * the server. On success it keeps the response data, shows the title with the topic count and
 * swaps the empty text for the button. On a non-zero code it shows the message and closes the
 * activity. Tapping the button opens the next screen with the server's exam id, taskType, topic
 * list and the shown title.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.XunlianBean;
import cyvovan.com.bean.vo.UserInfoVo;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

public class FragmentXunlian extends FragmentBase {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv1111)
    TextView tv1111;
    @BindView(R.id.tv1112)
    TextView tv1112;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Assigned only in onSuccess, in the same step that sets id, so it is null until a successful
     * response.
     */
    public XunlianBean.DataBean data;

    @OnClick(R.id.tv_submit)
    public void tv_submit() {
        // id is set right after data, so this check also keeps data from being null when its topic
        // list is read below.
        if (TextUtils.isEmpty(id)) return;
        Bundle bundle = new Bundle();
        bundle.putString("coursewareExamId", id);
        bundle.putString("taskType", getArguments().getString("taskType"));
        bundle.putSerializable("items", data.coursewareExamTopicList);
        // Taken from tv1, so the title passed on carries the "(N题)" count suffix added in getdata.
        bundle.putString("title", tv1.getText().toString());
        bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_XUNLIAN2);
        MyActivity.startActivity(getContext(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xunlian, container, false);
        bindButterKnife(view);

        UserInfoVo userInfoVo = UserUtil.getUserInfoVo();
        tv1111.setText(userInfoVo.userName);
        tv1112.setText(userInfoVo.gongsi);
        // Only an exact match with the fixed training label swaps in the start label. Any other
        // argument text, including null, is shown as given.
        if ("训练".equals(getArguments().getString("text"))) {
            tv_submit.setText("开始训练");
        } else {
            tv_submit.setText(getArguments().getString("text"));
        }

        // sex must be non-null. Any value other than the one compared here falls through to the
        // other avatar.
        if (userInfoVo.sex.equals("女")) {
            iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nv));
        } else {
            iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nan));
        }


        getdata(getArguments().getString("id"), getArguments().getString("taskType"));

        return view;
    }

    private void getdata(String id, String taskType) {
        // Dismissed in both onSuccess and onError, so it never outlives the request.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();

        HttpParams params = new HttpParams();
        params.put("coursewareId", id);
        params.put("token", UserUtil.getToken());
        OkGo.<String>post(NetUtils.xunlian1).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                // The dialog is dismissed before this check, then bound views are left alone once
                // the fragment's view is destroyed.
                if (getView() == null) return;
                String body = response.body();
                XunlianBean bean = new Gson().fromJson(body, XunlianBean.class);
                if (bean.code == 0) {
                    data = bean.data;
                    // A count of 0 hides the button and shows tv_empty. For example, a title "A"
                    // with 0 topics displays "A(0题)" with no way to start.
                    if (bean.data.coursewareExamTopicCount==0){
                        tv_empty.setVisibility(View.VISIBLE);
                        tv_submit.setVisibility(View.GONE);
                    }else {
                        tv_empty.setVisibility(View.GONE);
                        tv_submit.setVisibility(View.VISIBLE);
                    }
                    tv1.setText(bean.data.coursewareTitle + "(" + bean.data.coursewareExamTopicCount + "题)");
                    // The server's id, not the "id" argument, becomes coursewareExamId.
                    // Concatenation turns it into a String.
                    FragmentXunlian.this.id = bean.data.id + "";
                } else {
                    // With no message the toast reads "null". Finishing closes the whole host
                    // activity, not just this fragment.
                    Toast.makeText(getContext(), bean.message + "", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                tipDialog.dismiss();
                super.onError(response);
            }
        });
    }

    /**
     * Empty until a successful response, which makes taps on tv_submit do nothing before then.
     */
    private String id;

    @Override
    public void onResume() {
        super.onResume();

    }


    public static FragmentXunlian newInstance(Bundle arg) {
        FragmentXunlian fragment = new FragmentXunlian();
        // The bundle is set directly, so "id", "taskType" and "text" must be top-level keys in it.
        fragment.setArguments(arg);
        return fragment;
    }

}
