/*
 * Response to a payment request: code and message report the outcome, and data carries the signed
 * parameter string as one value to pass on unchanged.
 */
package cyvovan.com.bean;

public class AlipayBean {


    /**
     * code : 0
     * message : success
     * data : alipay_sdk=alipay-sdk-php-20180705&app_id=<APP_ID>&biz_content=<BIZ_CONTENT>&charset=UTF-8&notify_url=https%3A%2F%2Fmall.example%2Fapi-mall%2Fpay%2Falipay%2Fv1.0%2Fnotify_url&sign_type=RSA2&timestamp=2019-12-09+14%3A42%3A43&version=1.0&sign=<SIGN>&total=0
     */

    public int code;
    public String message;
    public String data;

    public int total;


}
