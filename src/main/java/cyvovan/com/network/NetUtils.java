/*
 * Builds endpoint URLs by appending fixed relative paths to one base URL. The base is read once
 * from the system property cyvovan.baseurl when the class loads, and a default base is used when
 * the property is unset. Every field is public, static and non-final. Because the URLs are
 * concatenated at initialization, a later change to BASEURL does not reach them. Reassigning one
 * field changes only that endpoint.
 */
package cyvovan.com.network;

public class NetUtils {
    /**
     * The paths carry no leading slash, so the base must end with one. Otherwise "app/index/login"
     * would be glued straight onto the last segment of the base.
     */
    private static String BASEURL = System.getProperty("cyvovan.baseurl", "https://app.service.example/");
    /**
     * This is the only path under api/no/; every other path starts with app/.
     */
    public static String ver = BASEURL + "api/no/ver";
    public static String wechatpay = BASEURL + "app/pay/order-wechat";
    public static String alipay = BASEURL + "app/pay/order-alipay";
    public static String getInfo = BASEURL + "app/student/info";
    public static String login = BASEURL + "app/index/login";
    public static String agreement = BASEURL + "app/index/agreement";
    public static String agreement2 = BASEURL + "app/index/privacy-agreement";
    public static String contact = BASEURL + "app/index/service-contact";
    public static String help = BASEURL + "app/index/help";
    public static String video = BASEURL + "app/video/play-auth-cover-by-video";
    public static String upload = BASEURL + "app/index/upload";
    public static String feedback = BASEURL + "app/feedback/create";
    public static String studentweek = BASEURL + "app/student/study-time-week";
    public static String banner = BASEURL + "app/ad-info/list";
    public static String fenleitype = BASEURL + "app/course/catalog-list";
    public static String homelist = BASEURL + "app/course/course-list-all";
    public static String tasklist = BASEURL + "app/course/course-list-task";
    public static String buylist = BASEURL + "app/course/course-list-buy";
    public static String yixuelist = BASEURL + "app/course/course-list-finish";
    public static String detail = BASEURL + "app/course/course-detail";

    /**
     * This is the only path that ends in a platform segment, android.
     */
    public static String version = BASEURL + "app/index/version/android";
    public static String vcode = BASEURL + "app/index/vcode";
    public static String kaoshi1 = BASEURL + "app/course-exam/course-exam-detail";
    public static String kaoshi2 = BASEURL + "app/course-exam/study-exam-begin";
    public static String zuoti = BASEURL + "app/course-exam/study-exam-topic";
    public static String tijiaokaoshi = BASEURL + "app/course-exam/study-exam-end";
    public static String xunlian1 = BASEURL + "app/courseware-exam/courseware-exam-detail";
    public static String xunlian2 = BASEURL + "app/courseware-exam/submit-answer";
    public static String feedbacklist = BASEURL + "app/feedback/list";
    public static String buyfree = BASEURL + "app/pay/order-free";
    public static String onelogin = BASEURL + "app/index/one-login";
    public static String zaixue = BASEURL + "app/video/last-study";
    public static String uploadprogress = BASEURL + "app/video/upload-progress";
    public static String refreshtoken = BASEURL + "app/index/refresh-token";


}
