/*
 * Collects a phone number and a texted code; onCreate wires one button to getcode, which asks for
 * the code, and the other to login, which trades phone and code for a token and profile. Both
 * requests carry this activity as their OkGo tag, show a loading indicator that every callback
 * path hides, and are cancelled by that tag in onDestroy, so no answer reaches a destroyed screen.
 * On login success the token and the cached profile are written before LoginEvent is posted and
 * MainActivity opens.
 */
package cyvovan.com;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import cyvovan.com.base.BaseActivity;
import cyvovan.com.bean.UserInfoBean;
import cyvovan.com.bean.event.LoginEvent;
import cyvovan.com.network.BaseBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone login: the server texts a code (vcode), and phone plus code are exchanged for the user
 * (login). On success it does what one-click login does: stores the token and the profile, posts
 * LoginEvent and opens MainActivity.
 */
public class LoginActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_code;
    private TextView tv_getcode;
    private TextView tv_login;

    /**
     * Starts the screen from the given Context; no extras are passed, and the screen reads none.
     */
    public static void actStart(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_getcode = findViewById(R.id.tv_getcode);
        tv_login = findViewById(R.id.tv_login);
        tv_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcode();
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Asks the server to send a code to the phone.
     */
    private void getcode() {
        // Trimming means a phone made only of spaces counts as empty and is refused before any
        // request or loading indicator.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        showLoading("请稍等...");
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        // Tagging with the activity lets cancelTag in onDestroy drop this request if the screen
        // closes first.
        OkGo.<String>post(NetUtils.vcode).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideLoading();
                BaseBean result = new Gson().fromJson(response.body(), BaseBean.class);
                if (result.code == 0) {
                    showToast("验证码已发送");
                } else {
                    // Prefixing with "" turns a missing message into the text "null" rather than
                    // handing null to makeText.
                    Toast.makeText(LoginActivity.this, "" + result.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The indicator is hidden on failure as well, so a network error never leaves it
                // showing.
                super.onError(response);
                hideLoading();
                showToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Sends phone and code. Code 0 follows the same steps as WelcomeActivity.onelogin; any other
     * code shows the server's message.
     */
    private void login() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // Phone is checked before code, so with both empty only the phone prompt appears.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        showLoading("请稍等...");
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("code", code);
        OkGo.<String>post(NetUtils.login).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideLoading();
                UserInfoBean userInfoBean = new Gson().fromJson(response.body(), UserInfoBean.class);
                // A code of 0 without data would fail on data.token below, so that answer goes to
                // the else branch and shows the server's message.
                if (userInfoBean.code == 0 && userInfoBean.data != null) {
                    showToast("登录成功");
                    // The token is stored first, so later requests such as App.getUser send the
                    // new user's token.
                    UserUtil.setToken(userInfoBean.data.token);
                    App.initUserVo(userInfoBean);
                    EventBus.getDefault().post(new LoginEvent());
                    MainActivity.actStart(LoginActivity.this);
                    // Finishing removes the login screen, so Back from MainActivity does not
                    // return here.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "" + userInfoBean.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideLoading();
                showToast("网络异常，请稍后重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any vcode or login request still running under this activity's tag, so its
        // callback cannot touch views after destruction.
        OkGo.getInstance().cancelTag(this);
    }
}
