/*
 * Response for a page of notices: total is the count, rows holds the notices, and code with msg
 * report the outcome.
 */
package cyvovan.com.bean;

import java.io.Serializable;
import java.util.List;

public class GonggaoBean implements Serializable {

    /**
     * total : 1
     * rows : [{"params":{},"remark":null,"createTime":"2019-12-16 10:35:11","updateBy":null,"createBy":null,"noticeContent":"<p>APP演示发布通告<br><\/p>","updateTime":null,"searchValue":null,"status":"0","noticeType":"1","noticeId":3,"noticeTitle":"APP演示8888888发布通告"}]
     * code : 0
     * msg : 查询成功
     */

    public int total;
    public int code;
    public String msg;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable{
        /**
         * params : {}
         * remark : null
         * createTime : 2019-12-16 10:35:11
         * updateBy : null
         * createBy : null
         * noticeContent : <p>APP演示发布通告<br></p>
         * updateTime : null
         * searchValue : null
         * status : 0
         * noticeType : 1
         * noticeId : 3
         * noticeTitle : APP演示8888888发布通告
         */

        public ParamsBean params;
        /**
         * remark, updateBy, createBy, updateTime and searchValue are Strings here and null in the
         * sample, whereas some other beans type such fields as Object.
         */
        public String remark;
        public String createTime;
        public String updateBy;
        public String createBy;
        /**
         * noticeContent holds HTML markup, as in the sample, so it needs HTML rendering rather
         * than plain text display.
         */
        public String noticeContent;
        public String updateTime;
        public String searchValue;
        public String status;
        public String noticeType;
        public int noticeId;
        public String noticeTitle;

        /**
         * Empty class: params is accepted but none of its keys are kept.
         */
        public static class ParamsBean implements Serializable{
        }
    }
}
