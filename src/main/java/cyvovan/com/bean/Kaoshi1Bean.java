/*
 * Response for an exam's summary without its questions: course title, score and total, the time
 * limit in several forms, the question count and a state code.
 */
package cyvovan.com.bean;

public class Kaoshi1Bean {

    /**
     * code : 0
     * message : success
     * data : {"id":29,"courseId":30,"courseTitle":"服装搭配弟弟粉红色夹袄+保暖打底裤N","ctime":"2019-11-28 22:02:45","utime":"2019-11-28 22:02:48","score":0,"allScore":20,"timeShow":"60:00","timeShowHour":1000,"timeShowMinute":60,"timeShowSecond":0,"courseExamTopicCount":2,"timeSeconds":3600,"examState":0}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * id : 29
         * courseId : 30
         * courseTitle : 服装搭配弟弟粉红色夹袄+保暖打底裤N
         * ctime : 2019-11-28 22:02:45
         * utime : 2019-11-28 22:02:48
         * score : 0.0
         * allScore : 20.0
         * timeShow : 60:00
         * timeShowHour : 1000
         * timeShowMinute : 60
         * timeShowSecond : 0
         * courseExamTopicCount : 2
         * timeSeconds : 3600
         * examState : 0
         */

        public long id;
        public long courseId;
        public String courseTitle;
        public String ctime;
        public String utime;
        public double score;
        public double allScore;
        public String timeShow;
        /**
         * Starts at 1000 when the object is constructed, matching the sample value, so it reads
         * 1000 unless assigned.
         */
        public int timeShowHour = 1000;
        public int timeShowMinute;
        public int timeShowSecond;
        public int courseExamTopicCount;
        /**
         * timeSeconds is the limit in seconds; the sample 3600 appears as timeShow 60:00 with
         * timeShowMinute 60 and timeShowSecond 0.
         */
        public int timeSeconds;
        public int examState;
        /**
         * studyExamId is not in the sample payload and stays 0 unless set.
         */
        public long studyExamId;
    }
}
