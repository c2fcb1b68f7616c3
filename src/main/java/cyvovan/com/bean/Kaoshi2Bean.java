/*
 * Response for an exam with its questions: the summary fields of Kaoshi1Bean plus
 * courseExamTopicList, each element a CourseExamTopicListBean with its answer options. Neither
 * class here implements Serializable, although the question elements do.
 */
package cyvovan.com.bean;

import java.util.List;

public class Kaoshi2Bean {


    /**
     * code : 0
     * message : success
     * data : {"id":29,"courseId":30,"courseTitle":"服装搭配弟弟粉红色夹袄+保暖打底裤N","ctime":"2019-11-28 22:02:45","utime":"2019-11-28 22:02:48","score":0,"allScore":20,"timeShow":"60:00","timeShowHour":1000,"timeShowMinute":60,"timeShowSecond":0,"courseExamTopicCount":2,"timeSeconds":3600,"examState":0,"courseExamTopicList":[{"type":"single","typeName":"单选","courseExamId":29,"courseId":30,"question":"哈哈","answerA":"啊","answerB":"啊","answerC":"啊","answerD":"","answerE":"","rightAnswer":"D","answerInfo":"","id":145,"utime":"2019-11-29","ctime":"2019-11-29","orders":0,"score":10.00,"answerList":[{"title":"A","key":"啊","checked":0},{"title":"B","key":"啊","checked":0},{"title":"C","key":"啊","checked":0},{"title":"D","key":"啊","checked":0}]},{"type":"single","typeName":"单选","courseExamId":29,"courseId":30,"question":"啊哈哈","answerA":"啊","answerB":"啊","answerC":"啊","answerD":"","answerE":"","rightAnswer":"D","answerInfo":"","id":146,"utime":"2019-11-29","ctime":"2019-11-29","orders":0,"score":10.00,"answerList":[{"title":"A","key":"啊","checked":0},{"title":"B","key":"啊","checked":0},{"title":"C","key":"啊","checked":0},{"title":"D","key":"啊","checked":0}]}]}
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
         * courseExamTopicList : [{"type":"single","typeName":"单选","courseExamId":29,"courseId":30,"question":"哈哈","answerA":"啊","answerB":"啊","answerC":"啊","answerD":"","answerE":"","rightAnswer":"D","answerInfo":"","id":145,"utime":"2019-11-29","ctime":"2019-11-29","orders":0,"score":10.00,"answerList":[{"title":"A","key":"啊","checked":0},{"title":"B","key":"啊","checked":0},{"title":"C","key":"啊","checked":0},{"title":"D","key":"啊","checked":0}]},{"type":"single","typeName":"单选","courseExamId":29,"courseId":30,"question":"啊哈哈","answerA":"啊","answerB":"啊","answerC":"啊","answerD":"","answerE":"","rightAnswer":"D","answerInfo":"","id":146,"utime":"2019-11-29","ctime":"2019-11-29","orders":0,"score":10.00,"answerList":[{"title":"A","key":"啊","checked":0},{"title":"B","key":"啊","checked":0},{"title":"C","key":"啊","checked":0},{"title":"D","key":"啊","checked":0}]}]
         */

        public long id;
        public long courseId;
        public String courseTitle;
        public String ctime;
        public String utime;
        /**
         * score is a double, so the sample 0 is held as 0.0.
         */
        public double score;
        /**
         * allScore is an int here but a double in Kaoshi1Bean, so code moving a total between the
         * two has to convert.
         */
        public int allScore;
        public String timeShow;
        /**
         * Starts at 1000 when constructed, as in Kaoshi1Bean.
         */
        public int timeShowHour=1000;
        public int timeShowMinute;
        public int timeShowSecond;
        /**
         * The question count is sent on its own; in the sample it is 2, the same as the list
         * length, but nothing here keeps the two equal.
         */
        public int courseExamTopicCount;
        public int timeSeconds;
        public int examState;
        /**
         * studyExamId is not in the sample payload and stays 0 unless set.
         */
        public long studyExamId;
        /**
         * In the sample each answerList entry comes with checked 0, the starting value of the flag
         * in AnswerListBean, and the two question scores of 10 add up to allScore 20.
         */
        public List<CourseExamTopicListBean> courseExamTopicList;
    }
}
