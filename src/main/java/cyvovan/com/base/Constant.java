package cyvovan.com.base;

import android.os.Environment;

import java.io.File;

/**
 * 常量
 */
public class Constant {

    // 状态
    public interface state {
        /** 已完成 */
        String wancheng = "已完成";
        /** 进行中*/
        String jinxing = "进行中";
        /** 已结单*/
        String jiedan = "已结单";
    }


    /**
     * 用户实体（保存在本地）
     */
    public static final String usermodel = "usermodel";

    /**
     * 用户信息(接口)
     */
    public static final String userinfovo = "userinfovo";

    /**
     * 是否在登录(保存本地)
     */
    public static final String islogin = "islogin";

    /**
     * 登录凭证
     */
    public static final String token = "token";


    /**
     * 拍照照片地址
     */
    public static String IMAGEPATH = Environment.getExternalStorageDirectory()
            + File.separator + Environment.DIRECTORY_DCIM
            + File.separator + "Camera" + File.separator;

}
