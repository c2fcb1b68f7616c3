/*
 * Response listing weekdays as key and value pairs, the key a numeric string such as 1 and the
 * value the day name.
 */
package cyvovan.com.bean;

import java.util.List;

public class WeekBean {

    /**
     * code : 0
     * message : success
     * data : [{"key":"1","value":"周一"},{"key":"7","value":"周日"}]
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * key : 1
         * value : 周一
         */

        public String key;
        public String value;
    }
}
