/*
 * Keeps the user profile and login token in blankj's CacheDoubleUtils two-level cache under keys
 * from Constant. Login state means only that the cached token is non-empty. exit blanks the token
 * but leaves the cached profile in place.
 */
package cyvovan.com.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CacheDoubleUtils;

import cyvovan.com.base.Constant;
import cyvovan.com.bean.vo.UserInfoVo;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadManager;

public class UserUtil {
    public static UserInfoVo getUserInfoVo() {
        UserInfoVo user = (UserInfoVo) CacheDoubleUtils.getInstance().getSerializable(Constant.userinfovo);
        // With nothing cached, a fresh empty UserInfoVo is returned, so callers never receive
        // null.
        if (user == null) {
            return new UserInfoVo();
        }
        return user;
    }


    public static void setUserInfoVo(UserInfoVo user) {
        CacheDoubleUtils.getInstance().put(Constant.userinfovo, user);

    }

    public static boolean isLogin() {
        // Both a null and an empty token count as logged out.
        if (TextUtils.isEmpty(getToken())) {
            return false;
        }
        return true;
    }

    public static void exit() {
        // Storing "" rather than removing the key is enough for isLogin to return false.
        CacheDoubleUtils.getInstance().put(Constant.token, "");

    }
    public static void delectall(Context context) {
        try {
            // Any failure while deleting downloads is printed and swallowed.
            AliyunDownloadManager.getInstance(context.getApplicationContext()).deleteall();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setToken(String token) {
        Log.i("adiloglogloglog", "setToken: "+!TextUtils.isEmpty(token));
        // A null or empty token is ignored, so setToken cannot log the user out; that takes exit.
        // Only booleans are logged, never the token itself.
        if(!TextUtils.isEmpty(token)){
            CacheDoubleUtils.getInstance().put(Constant.token, token);
        }
        Log.i("adiloglogloglog", "setToken: "+isLogin());
    }

    public static String getToken() {
        return CacheDoubleUtils.getInstance().getString(Constant.token);
    }
}
