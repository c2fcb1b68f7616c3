package cyvovan.com.bean;

import java.io.Serializable;

/**
 * Answer of the wechatpay path: the prepay order that is copied unchanged into a WeChat PayReq.
 */
public class WxPayBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
