/*
 * Response for the home course list: total and the outcome fields come with data, each entry one
 * course summary with catalog, lecturer, counts, price, states and validity. Neither class here
 * implements Serializable, unlike the detail bean.
 */
package cyvovan.com.bean;

import java.util.List;

public class HomelistBean {


    /**
     * total : 5
     * data : [{"id":30,"mainImg":"https://mall.example/imgs-besome/2019/9/2/b1d303b2d17b44718b558d5e306c1492.jpg","title":"服装搭配弟弟粉红色夹袄+保暖打底裤N","catalogId":2,"catalogName":"穿搭","subCatalogId":11,"subCatalogName":"年份","content":"夹袄，得体大方，花纹精美","summary":"夹袄，得体大方，花纹精美","lecturer":"钱七","coursewareCount":2,"coursewarePublic":2,"amount":"1.00","ctime":"2019-09-02 00:00:00","utime":"2019-09-06 00:00:00","buyState":"buy","coursewareFinish":0,"examFinishState":"NO","examExist":"YES","upState":"ING","upStateName":"上架中","upFirstTime":"2019-09-06","validMonths":24,"validShowMonth":2,"validShowYear":0,"lastStudyCourseware":"","taskFinishState":"NO","taskFinishFirstTime":"","taskType":""}, ...]
     * code : 0
     * message : success
     */

    public int total;
    public int code;
    public String message;
    /**
     * Not initialised, so null until a response fills it.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 30
         * mainImg : https://mall.example/imgs-besome/2019/9/2/b1d303b2d17b44718b558d5e306c1492.jpg
         * title : 服装搭配弟弟粉红色夹袄+保暖打底裤N
         * catalogId : 2
         * catalogName : 穿搭
         * subCatalogId : 11
         * subCatalogName : 年份
         * content : 夹袄，得体大方，花纹精美
         * summary : 夹袄，得体大方，花纹精美
         * lecturer : 钱七
         * coursewareCount : 2
         * coursewarePublic : 2
         * amount : 1.00
         * ctime : 2019-09-02 00:00:00
         * utime : 2019-09-06 00:00:00
         * buyState : buy
         * coursewareFinish : 0
         * examFinishState : NO
         * examExist : YES
         * upState : ING
         * upStateName : 上架中
         * upFirstTime : 2019-09-06
         * validMonths : 24
         * validShowMonth : 2
         * validShowYear : 0
         * lastStudyCourseware :
         * taskFinishState : NO
         * taskFinishFirstTime :
         * taskType :
         */

        public long id;
        public String mainImg;
        public String title;
        public long catalogId;
        public String catalogName;
        public long subCatalogId;
        public String subCatalogName;
        public String content;
        public String summary;
        public String lecturer;
        public int coursewareCount;
        public int coursewarePublic;
        /**
         * amount is a String here, e.g. 1.00 in the sample, so it keeps the two decimals as sent
         * but must be parsed for arithmetic.
         */
        public String amount;
        /**
         * ctime and utime include a time of day here, unlike the date-only form in the detail
         * bean.
         */
        public String ctime;
        public String utime;
        public String buyState;
        public int coursewareFinish;
        public String examFinishState;
        /**
         * examExist and examFinishState hold YES or NO as text; compare with equals.
         */
        public String examExist;
        public String upState;
        public String upStateName;
        public String upFirstTime;
        public int validMonths;
        public int validShowMonth;
        public int validShowYear;
        public String taskFinishState;
        public String taskFinishFirstTime;
        /**
         * Only taskType starts as an empty string; the other strings stay null unless set.
         */
        public String taskType="";
        /**
         * attachType and attachTypeName are not in the sample list and stay null unless the
         * response sends them.
         */
        public String attachType;
        public String attachTypeName;
    }
}
