package cyvovan.com;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import cyvovan.com.bean.UserInfoBean;
import cyvovan.com.bean.vo.UserInfoVo;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

/**
 * The application: sets up the libraries that need it (utilcode for SPUtils, CacheDoubleUtils and
 * AppUtils, and OkGo), and keeps the cached user profile in step with the server.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcode reads the Application through Utils; UserUtil's cache and SPUtils depend on it.
        Utils.init(this);
        OkGo.getInstance().init(this);
    }

    /**
     * Copies the profile of a user answer into UserInfoVo and caches it through UserUtil. Counts
     * are stored as text.
     */
    public static void initUserVo(UserInfoBean userInfoBean) {
        UserInfoBean.DataBean data = userInfoBean.data;
        UserInfoVo userInfoVo = new UserInfoVo();
        userInfoVo.userName = data.realname;
        userInfoVo.sex = data.sex;
        userInfoVo.phone = data.phone;
        userInfoVo.gongsi = data.companyName;
        userInfoVo.rijun = data.studyDayAvg;
        userInfoVo.tian = "" + data.studyDayCount;
        userInfoVo.xiaoshi = data.studyTimeCount;
        userInfoVo.yixue = "" + data.courseAssignFinish;
        UserUtil.setUserInfoVo(userInfoVo);
    }

    /**
     * Fetches the profile with the stored token. On code 0 it is cached and callBack.success runs;
     * on any other code or a network error nothing changes.
     */
    public static void getUser(final ICallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        OkGo.<String>post(NetUtils.getInfo).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                UserInfoBean userInfoBean = new Gson().fromJson(response.body(), UserInfoBean.class);
                if (userInfoBean.code == 0) {
                    initUserVo(userInfoBean);
                    callBack.success();
                }
            }
        });
    }
}
