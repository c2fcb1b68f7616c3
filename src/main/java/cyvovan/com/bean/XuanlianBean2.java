/*
 * Response for a courseware training exam: data holds the course and courseware ids, a long title
 * text, the score and total, the question count and the question list. Questions reuse
 * CourseExamTopicListBean, so the sample's coursewareExamId and coursewareId keys per question
 * find no field there. Every class here is Serializable, so the whole response can be passed in a
 * Bundle.
 */
package cyvovan.com.bean;

import java.io.Serializable;
import java.util.List;

public class XuanlianBean2 implements Serializable {

    /**
     * code : 0
     * message : success
     * data : {"id":1,"courseId":30,"coursewareId":30100002,"coursewareTitle":"\r\n在初学者看来，这青色或者蓝绿色是一回事，但是在色彩学和艺术家的眼中，这是两种完全不同的颜色。虽然在日常生活中，青色和蓝绿色是被混用的，但在本质上，他们只是在色谱层面上是临近的色彩，青蓝色代表的是HTML6中的color:Cyan或CYM。\r\n\r\n区别：\r\n\r\n第一，青色是蓝色中加入了绿中的蓝绿色，在可视光谱上是邻居，但事实上真正的青色是不存在于可见光谱中的，是由绿光跟蓝光混合出来的颜色，所以青色看起来比绿色多出了一丝丝的蓝色，也比蓝色多了一丝丝的绿色，因此往往容易被分辨不清，\r\n\r\n课件简介课件简介课件简介课件简介课件简介课件简介课件简介课件简介课件简介课件简介课件简介课件简介课件简介","ctime":"2019-09-04","utime":"2019-09-04","score":0.00,"allScore":25.00,"coursewareExamTopicCount":5,"coursewareExamTopicList":[{"coursewareExamId":21,"courseId":30,"coursewareId":30300011,"question":"哈哈","answerA":"啊","answerB":"啊","answerC":"啊","answerD":"","answerE":"","rightAnswer":"D","answerInfo":"","id":21,"utime":"2019-09-19","ctime":"2019-09-19","type":"single","typeName":"单选","orders":0,"score":0.00,"answerList":[{"title":"A","key":"啊"},{"title":"B","key":"啊"},{"title":"C","key":"啊"},{"title":"D","key":"啊"}]},{"coursewareExamId":21,"courseId":30,"coursewareId":30200011,"question":"问题抓紧","answerA":"111","answerB":"11","answerC":"11","answerD":"","answerE":"","rightAnswer":"A","answerInfo":"","id":22,"utime":"2019-09-19","ctime":"2019-09-19","type":"single","typeName":"单选","orders":0,"score":0.00,"answerList":[{"title":"A","key":"111"},{"title":"B","key":"11"},{"title":"C","key":"11"},{"title":"D","key":"啊"}]},{"coursewareExamId":21,"courseId":30,"coursewareId":30200010,"question":"12121","answerA":"2","answerB":"12","answerC":"12","answerD":"3","answerE":"fdf","rightAnswer":"D","answerInfo":"","id":23,"utime":"2019-09-19","ctime":"2019-09-19","type":"single","typeName":"单选","orders":0,"score":0.00,"answerList":[{"title":"A","key":"2"},{"title":"B","key":"12"},{"title":"C","key":"12"},{"title":"D","key":"3"},{"title":"E","key":"fdf"}]},{"coursewareExamId":21,"courseId":30,"coursewareId":30200012,"question":"1","answerA":"1","answerB":"1","answerC":"1","answerD":"1","answerE":"","rightAnswer":"C","answerInfo":"","id":24,"utime":"2019-09-19","ctime":"2019-09-19","type":"single","typeName":"单选","orders":0,"score":0.00,"answerList":[{"title":"A","key":"1"},{"title":"B","key":"1"},{"title":"C","key":"1"},{"title":"D","key":"1"}]},{"coursewareExamId":21,"courseId":30,"coursewareId":30200012,"question":"2","answerA":"",
     * "answerB":"2","answerC":"2","answerD":"2","answerE":"","rightAnswer":"C","answerInfo":"","id":25,"utime":"2019-09-19","ctime":"2019-09-19","type":"single","typeName":"单选","orders":0,"score":0.00,"answerList":[{"title":"A","key":""},{"title":"B","key":"2"},{"title":"C","key":"2"},{"title":"D","key":"2"}]}]}
     */

    public int code;
    public String message;
    /**
     * Null until filled, so check it before reading the questions.
     */
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * id : 1
         * courseId : 30
         * coursewareId : 30100002

         * ctime : 2019-09-04
         * utime : 2019-09-04
         * score : 0.0
         * allScore : 25.0
         * coursewareExamTopicCount : 5
         * coursewareExamTopicList : [{"coursewareExamId":21,"courseId":30,"coursewareId":30300011,"question":"哈哈","answerA":"啊","answerB":"啊","answerC":"啊","answerD":"","answerE":"","rightAnswer":"D","answerInfo":"","id":21,"utime":"2019-09-19","ctime":"2019-09-19","type":"single","typeName":"单选","orders":0,"score":0.0,"answerList":[{"title":"A","key":"啊"},{"title":"B","key":"啊"},{"title":"C","key":"啊"},{"title":"D","key":"啊"}]},{"coursewareExamId":21,"courseId":30,"coursewareId":30200011,"question":"问题抓紧","answerA":"111","answerB":"11","answerC":"11","answerD":"","answerE":"","rightAnswer":"A","answerInfo":"","id":22,"utime":"2019-09-19","ctime":"2019-09-19","type":"single","typeName":"单选","orders":0,"score":0.0,"answerList":[{"title":"A","key":"111"},{"title":"B","key":"11"},{"title":"C","key":"11"},{"title":"D","key":"啊"}]},{"coursewareExamId":21,"courseId":30,"coursewareId":30200010,"question":"12121","answerA":"2","answerB":"12","answerC":"12","answerD":"3","answerE":"fdf","rightAnswer":"D","answerInfo":"","id":23,"utime":"2019-09-19","ctime":"2019-09-19","type":"single","typeName":"单选","orders":0,"score":0.0,"answerList":[{"title":"A","key":"2"},{"title":"B","key":"12"},{"title":"C","key":"12"},{"title":"D","key":"3"},{"title":"E","key":"fdf"}]},{"coursewareExamId":21,"courseId":30,"coursewareId":30200012,"question":"1","answerA":"1","answerB":"1","answerC":"1","answerD":"1","answerE":"","rightAnswer":"C","answerInfo":"","id":24,"utime":"2019-09-19","ctime":"2019-09-19","type":"single","typeName":"单选","orders":0,"score":0.0,"answerList":[{"title":"A","key":"1"},{"title":"B","key":"1"},{"title":"C","key":"1"},{"title":"D","key":"1"}]},{"coursewareExamId":21,"courseId":30,"coursewareId":30200012,"question":"2","answerA":"","answerB":"2","answerC":"2","answerD":"2","answerE":"","rightAnswer":"C","answerInfo":"","id":25,"utime":"2019-09-19","ctime":"2019-09-19","type":"single","typeName":"单选","orders":0,"score":0.0,"answerList":[{"title":"A","key":""},{"title":"B","key":"2"},{"title":"C","key":"2"},{"title":"D","key":"2"}]}]
         */

        public long id;
        public long courseId;
        /**
         * coursewareId is a long; sample ids such as 30100002 fit an int too.
         */
        public long coursewareId;
        /**
         * In the sample coursewareTitle is a long text with \r\n breaks between paragraphs, so
         * showing it needs a multi-line view.
         */
        public String coursewareTitle;
        public String ctime;
        public String utime;
        /**
         * score is a double, so the sample 0.00 is held as 0.0.
         */
        public double score;
        /**
         * allScore is 25.00 in the sample while each of the five questions has score 0.00, so the
         * total is not the sum of the question scores here.
         */
        public double allScore;
        /**
         * The question count is sent on its own; the sample 5 matches the list length, but nothing
         * here keeps them equal.
         */
        public int coursewareExamTopicCount;
        /**
         * A List here, while XunlianBean uses ArrayList; one sample question lists five options A
         * to E and the others four, and an option key can be an empty string.
         */
        public List<CourseExamTopicListBean> coursewareExamTopicList;

    }
}
