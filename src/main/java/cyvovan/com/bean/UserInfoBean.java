/*
 * Response with a user's profile: id, phone, real name, sex, study statistics, company and token,
 * all in a Serializable DataBean.
 */
package cyvovan.com.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {


    /**
     * code : 0
     * message : success
     * data : {"id":5808630657527808,"phone":"13800000003","realname":"测试","sex":"男","studyDayAvg":"0.0","studyDayCount":13,"studyTimeCount":"130","companyName":"1","companyId":"1","courseAssignFinish":0,"ctime":"2019-08-02 11:18:03","utime":"2019-08-05 11:28:15","token":null}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable{
        /**
         * id : 5808630657527808
         * phone : 13800000003
         * realname : 测试
         * sex : 男
         * studyDayAvg : 0.0
         * studyDayCount : 13
         * studyTimeCount : 130
         * companyName : 1
         * companyId : 1
         * courseAssignFinish : 0
         * ctime : 2019-08-02 11:18:03
         * utime : 2019-08-05 11:28:15
         * token : null
         */

        public long id;
        public String phone;
        public String realname;
        public String sex;
        /**
         * studyDayAvg and studyTimeCount come as strings such as 0.0 and 130, while studyDayCount
         * is an int, so parse the strings before arithmetic.
         */
        public String studyDayAvg;
        public int studyDayCount;
        public String studyTimeCount;
        public String companyName;
        /**
         * companyId is a String, not a number, so compare it with equals.
         */
        public String companyId;
        public int courseAssignFinish;
        public String ctime;
        public String utime;
        /**
         * token can be null, as in the sample.
         */
        public String token;
    }
}
