/*
 * Decides at app start whether the user goes straight to the main screen or through one-click
 * login. onCreate first requires agreement to the user terms, which is stored as the "hint"
 * preference, and only then does refreshtoken check any stored token with the server. A valid
 * token opens MainActivity. No token, a rejected token or a network error leads to asking
 * OneLoginUtils for a one-click token, and the callbacks in oneLoginResult then either fall back
 * to LoginActivity or pass the tokens to onelogin for exchange.
 */
package cyvovan.com;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.geetest.onelogin.OneLoginHelper;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import cyvovan.com.base.BaseActivity;
import cyvovan.com.bean.UserInfoBean;
import cyvovan.com.bean.event.LoginEvent;
import cyvovan.com.network.BaseBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;
import cyvovan.com.other.onpassutil.OneLoginResult;
import cyvovan.com.other.onpassutil.OneLoginUtils;
import cyvovan.com.other.view.HintDialog;

import org.greenrobot.eventbus.EventBus;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.tv_submit)
    LinearLayout layout;
    private OneLoginUtils oneLoginUtils;
    /**
     * Callbacks from OneLoginUtils, which receives this object in onCreate.
     */
    private OneLoginResult oneLoginResult = new OneLoginResult() {

        @Override
        public void onResult() {
            // The no-argument result switches to the regular LoginActivity and closes this screen.
            LoginActivity.actStart(WelcomeActivity.this);
            finish();
        }

        @Override
        public void onResult(int state) {
            super.onResult(state);
            // Only landscape is turned back to portrait; other orientations are left as they are.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onResult(String spToken, String returnToken, String accessCode) {
            super.onResult(spToken, returnToken, accessCode);
            // The arguments are reordered to fit onelogin's parameters: accessCode is sent as
            // authcode, returnToken as geetest_token and spToken as process_id.
            onelogin(accessCode, returnToken, spToken);
        }

    };

    /**
     * Exchanges one-click login tokens for a user token. On code 0 it closes the auth page, stores
     * the token, posts LoginEvent and opens MainActivity; otherwise the auth page stops loading.
     */
    public void onelogin(String authcode, String geetest_token, String process_id) {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        // The loading dialog is dismissed in both onSuccess and onError.
        tipDialog.show();
        HttpParams params = new HttpParams();
        params.put("authcode", authcode);
        params.put("geetest_token", geetest_token);
        params.put("process_id", process_id);
        OkGo.<String>post(NetUtils.onelogin).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                UserInfoBean userInfoBean = new Gson().fromJson(response.body(), UserInfoBean.class);
                if (userInfoBean.code == 0) {
                    OneLoginHelper.with().stopLoading();
                    OneLoginHelper.with().dismissAuthActivity();
                    showToast("登录成功");
                    // The token is stored before LoginEvent is posted, so subscribers that read
                    // UserUtil.getToken see the new value.
                    UserUtil.setToken(userInfoBean.data.token);
                    App.initUserVo(userInfoBean);
                    EventBus.getDefault().post(new LoginEvent());
                    MainActivity.actStart(WelcomeActivity.this);
                    finish();
                } else {
                    Toast.makeText(WelcomeActivity.this, "" + userInfoBean.message, Toast.LENGTH_SHORT).show();
                    // On a nonzero code the server message is shown, and the auth page stays open
                    // with its loading stopped.
                    OneLoginHelper.with().stopLoading();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                tipDialog.dismiss();
                OneLoginHelper.with().stopLoading();
            }
        });
    }

    private void refreshtoken() {
        // With no stored token there is nothing to refresh, so the one-click login flow starts
        // directly.
        if (TextUtils.isEmpty(UserUtil.getToken())) {
            oneLoginUtils.requestToken();
            return;
        }
        // Cancelling by the same tag drops any refresh still in flight, so only the latest
        // request's response navigates.
        OkGo.getInstance().cancelTag("refreshtoken");
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        OkGo.<String>post(NetUtils.refreshtoken).params(params).tag("refreshtoken").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean result = new Gson().fromJson(response.body(), BaseBean.class);
                if (result.code == 0) {
                    MainActivity.actStart(WelcomeActivity.this);
                    finish();
                } else {
                    // Any nonzero code is handled like a network error: stored user state is
                    // cleared before falling back to one-click login.
                    UserUtil.exit();
                    UserUtil.delectall(WelcomeActivity.this);
                    oneLoginUtils.requestToken();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                UserUtil.exit();
                UserUtil.delectall(WelcomeActivity.this);
                oneLoginUtils.requestToken();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);
        ButterKnife.bind(this);
        oneLoginUtils = new OneLoginUtils(this, oneLoginResult);
        boolean accepted = SPUtils.getInstance().getBoolean("hint", false);
        // Until the agreement is accepted, no token check runs; the check starts only from the
        // dialog's right button.
        if (!accepted) {
            final HintDialog dialog = new HintDialog(this);
            dialog.setIclick(new HintDialog.Iclick() {
                @Override
                public void leftclick() {
                    // The left button shows a reminder and leaves the dialog open, so the only way
                    // forward is accepting.
                    Toast.makeText(WelcomeActivity.this, "您需要同意《示例应用用户协议》，才能继续使用我们的服务哦", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void rightclick() {
                    dialog.dismiss();
                    // Saving the flag means later launches skip the dialog and take the delayed
                    // branch.
                    SPUtils.getInstance().put("hint", true);
                    refreshtoken();
                }
            });
            dialog.show();
        } else {
            // Returning users get the token check 500 ms after creation, run on the main thread
            // through the layout's handler.
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshtoken();
                }
            }, 500);
        }
    }
}
