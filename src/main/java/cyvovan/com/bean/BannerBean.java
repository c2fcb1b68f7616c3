/*
 * Response for the home banner: each DataBean pairs an image address with a page link and an
 * integer type.
 */
package cyvovan.com.bean;

import java.util.List;

public class BannerBean {

    /**
     * code : 0
     * message : success
     * data : [{"type":1,"img":"https://api.example/imgs/xxx1.jpg","url":"http://203.0.113.10/ye-train/#/indexTemplateSelect1"},{"type":2,"img":"https://api.example/imgs/xxx2.jpg","url":"http://203.0.113.10/ye-train/#/indexTemplateSelect2"},{"type":3,"img":"https://api.example/imgs/xxx3.jpg","url":"http://203.0.113.10/ye-train/#/indexTemplateSelect3"}]
     */

    public int code;
    public String message;
    /**
     * Not initialised, so it stays null when the response carries no data.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * type : 1
         * img : https://api.example/imgs/xxx1.jpg
         * url : http://203.0.113.10/ye-train/#/indexTemplateSelect1
         */

        public int type;
        /**
         * img is the picture to load and url the page linked from it; both are plain strings with
         * no checking here.
         */
        public String img;
        public String url;

    }
}
