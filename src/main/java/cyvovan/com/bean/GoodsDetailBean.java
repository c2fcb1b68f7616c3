/*
 * Response for one course's detail: data carries catalog and sub-catalog, lecturer, courseware
 * counts, purchase, exam and task states, validity and the courseware list. Unlike the list beans,
 * a few String fields start as empty strings rather than null. Payload keys with no matching
 * field, such as taskState or videoPlayArray, are not kept.
 */
package cyvovan.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsDetailBean implements Serializable {

    /**
     * code : 0
     * message : success
     * data : {"id":30,"mainImg":"https://mall.example/mainImg-besome/2019/9/2/b1d303b2d17b44718b558d5e306c1492.jpg#","title":"服装搭配弟弟粉红色夹袄+保暖打底裤N","catalogId":2,"catalogName":"穿搭","subCatalogId":11,"subCatalogName":"年份","content":"夹袄，得体大方，花纹精美","summary":"夹袄，得体大方，花纹精美","lecturer":"钱七","coursewareCount":2,"coursewarePublic":2,"amount":1,"ctime":"2019-09-02","utime":"2019-09-06","buyState":"buy","coursewareFinish":0,"examFinishState":"NO","examExist":"YES","examExistExtend":null,"upState":"ING","upStateName":"上架中","upFirstTime":"2019-09-06","validMonths":24,"validShowMonth":2,"validShowYear":0,"lastStudyCourseware":"","taskFinishState":"NO","taskFinishFirstTime":"","taskType":"","taskEndTime":null,"attachType":"video#ppt#document#picture#audio","attachTypeName":"视频#PPT#文档#图片#音频","taskState":null,"attachTypeArray":null,"videoPlayArray":null}
     */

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
     * amount : 1
     * ctime : 2019-09-02
     * utime : 2019-09-06
     * buyState : buy
     * coursewareFinish : 0
     * examFinishState : NO
     * examExist : YES
     * examExistExtend : null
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
     * taskEndTime : null
     * attachType : video#ppt#document#picture#audio
     * attachTypeName : 视频#PPT#文档#图片#音频
     * taskState : null
     * attachTypeArray : null
     * videoPlayArray : null
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable{
        public long id;
        public String mainImg;
        public String title;
        public long catalogId;
        public String catalogName;
        public long subCatalogId;
        public String subCatalogName;
        /**
         * content starts as an empty string, so it is not null unless something assigns null.
         */
        public String content="";
        public String summary;
        public String lecturer;
        public int coursewareCount;
        public int coursewarePublic;
        /**
         * amount is a double here, while HomelistBean keeps the same value as a String such as
         * 1.00.
         */
        public double amount;
        public String ctime;
        public String utime;
        /**
         * buyState, examFinishState, examExist and upState hold word codes such as buy, NO, YES
         * and ING in the sample; compare them with equals, not ==.
         */
        public String buyState;
        public int coursewareFinish;
        public String examFinishState;
        public String examExist;
        public String upState;
        public String upStateName;
        public String upFirstTime;
        public int validMonths;
        public int validShowMonth;
        public int validShowYear;
        /**
         * lastStudyCourseware and taskType start as empty strings, like content.
         */
        public String lastStudyCourseware="";
        public String taskFinishState;
        public String taskFinishFirstTime;
        public String taskType="";
        public String taskEndTime;
        /**
         * attachType lists several values joined by #, e.g. video#ppt#document#picture#audio, and
         * attachTypeName gives their display names in the same order.
         */
        public String attachType;
        public String attachTypeName;

        /**
         * The courseware entries of the course; ArrayList and CoursewareListBean are both
         * Serializable, so the whole detail can go into a Bundle.
         */
        public ArrayList<CoursewareListBean> coursewareList;
    }
}
