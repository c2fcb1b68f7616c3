/*
 * Response for a list of assigned courses: total and the outcome fields come with data, each entry
 * a course summary like HomelistBean's plus taskEndTime. amount is a double here, while
 * HomelistBean keeps it as a String. Neither class is Serializable.
 */
package cyvovan.com.bean;

import java.util.List;

public class TaskBean {

    /**
     * total : 3
     * data : [{"id":30,"mainImg":"https://mall.example/mainImg-besome/2019/9/2/b1d303b2d17b44718b558d5e306c1492.jpg#","title":"服装搭配弟弟粉红色夹袄+保暖打底裤N","catalogId":2,"catalogName":"穿搭","subCatalogId":11,"subCatalogName":"年份","content":"夹袄，得体大方，花纹精美","summary":"夹袄，得体大方，花纹精美","lecturer":"钱七","coursewareCount":2,"coursewarePublic":2,"amount":1,"ctime":"2019-09-02","utime":"2019-09-06","buyState":"buy","coursewareFinish":0,"examFinishState":"NO","examExist":"YES","upState":"ING","upStateName":"正在进行中","upFirstTime":"2019-09-06","validMonths":24,"validShowMonth":2,"validShowYear":0,"taskFinishState":"NO","taskFinishFirstTime":"","taskType":"","taskEndTime":"2019-12-11"},{"id":79,"mainImg":"https://mall.example/mainImg-besome/2019/12/10/033b38aedb484fb2ac896947d1c966aa.jpg#","title":"群显客流系统测试","catalogId":81,"catalogName":"新品上市","subCatalogId":82,"subCatalogName":"元旦","content":"游学模式开始第一个群显排序客流来了","summary":"游学模式开始第一个群显排序客流来了","lecturer":"孙八","coursewareCount":10,"coursewarePublic":10,"amount":1,"ctime":"2019-12-10","utime":"2019-12-10","buyState":"unbuy","coursewareFinish":0,"examFinishState":"NO","examExist":"NO","upState":"ING","upStateName":"正在进行中","upFirstTime":"2019-12-10","validMonths":1,"validShowMonth":0,"validShowYear":0,"taskFinishState":"NO","taskFinishFirstTime":"","taskType":"","taskEndTime":"2019-12-11"},{"id":76,"mainImg":"https://mall.example/mainImg-besome/2019/11/29/7a2db51b979a42da86c4b76951b2e7ab.jpg#","title":"测试，可能缺少课程详细","catalogId":81,"catalogName":"新品上市","subCatalogId":82,"subCatalogName":"元旦","content":"测试，可能缺少课程详细","summary":"测试，可能缺少课程详细","lecturer":"哇咔咔","coursewareCount":5,"coursewarePublic":5,"amount":1,"ctime":"2019-11-29","utime":"2019-11-29","buyState":"unbuy","coursewareFinish":0,"examFinishState":"NO","examExist":"NO","upState":"ING","upStateName":"正在进行中","upFirstTime":"2019-11-29","validMonths":1,"validShowMonth":0,"validShowYear":0,"taskFinishState":"NO","taskFinishFirstTime":"","taskType":"","taskEndTime":"2019-12-11"}]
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

    /**
     * Field names match HomelistBean.DataBean apart from taskEndTime and the type of amount; the
     * classes are separate, so a new payload key must be added to each.
     */
    public static class DataBean {
        /**
         * id : 30
         * mainImg : https://mall.example/mainImg-besome/2019/9/2/b1d303b2d17b44718b558d5e306c1492.jpg#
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
         * amount : 1.0
         * ctime : 2019-09-02
         * utime : 2019-09-06
         * buyState : buy
         * coursewareFinish : 0
         * examFinishState : NO
         * examExist : YES
         * upState : ING
         * upStateName : 正在进行中
         * upFirstTime : 2019-09-06
         * validMonths : 24
         * validShowMonth : 2
         * validShowYear : 0
         * taskFinishState : NO
         * taskFinishFirstTime :
         * taskType :
         * taskEndTime : 2019-12-11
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
        /**
         * coursewareCount and coursewarePublic are both sent, e.g. 10 and 10 for one sample
         * course.
         */
        public int coursewareCount;
        public int coursewarePublic;
        /**
         * amount is a double, so the sample 1 is held as 1.0.
         */
        public double amount;
        public String ctime;
        public String utime;
        /**
         * buyState is buy or unbuy in the sample; compare with equals.
         */
        public String buyState;
        public int coursewareFinish;
        public String examFinishState;
        /**
         * examExist and examFinishState hold YES or NO as text.
         */
        public String examExist;
        public String upState;
        public String upStateName;
        public String upFirstTime;
        /**
         * validMonths, validShowMonth and validShowYear are separate ints, 24, 2 and 0 for one
         * sample course and 1, 0 and 0 for the others; none is computed here from another.
         */
        public int validMonths;
        public int validShowMonth;
        public int validShowYear;
        public String taskFinishState;
        public String taskFinishFirstTime;
        /**
         * Only taskType starts as an empty string, and it is empty in the sample too.
         */
        public String taskType="";
        /**
         * taskEndTime is a year-month-day string; compare after parsing.
         */
        public String taskEndTime;
        /**
         * attachType and attachTypeName are absent from the sample list and stay null unless sent.
         */
        public String attachType;
        public String attachTypeName;
    }
}
