package cyvovan.com.bean;

public class ZaixueBean {

    public int code;
    public String message;
    public DataBean data;

    /**
     * Every field, ids included, is a String; assignType holds "1", "2" or "3" and is compared
     * with equals.
     */
    public static class DataBean {
        /**
         * id : ID
         * courseId : 任务课程ID
         * coursewareId : 所属课件ID
         * studentId : 学员ID
         * lastTime : 最后一次观看时间
         * assignType : 任务类型（1：录播，2：直播，3：实操）
         * ctime : 创建时间
         * utime : 修改时间
         */

        public String id;
        public String courseId;
        public String coursewareId;
        public String studentId;
        public String lastTime;
        public String assignType;
        public String ctime;
        public String utime;
    }
}
