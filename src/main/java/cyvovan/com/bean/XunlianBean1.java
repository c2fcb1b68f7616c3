/*
 * Holds a decoded response for a courseware exercise: a status code and message wrap one record,
 * whose topic list carries each question with its four option texts, correct answer, explanation
 * and score, plus per-option entries with checked flags. All fields are public and mutable with no
 * logic of their own, so whatever code fills an instance sets every value.
 */
package cyvovan.com.bean;

import java.util.List;

@Deprecated
public class XunlianBean1 {

    public int code;
    public String message;
    public DataBean data;
    public static class DataBean {
        public long id; //记录Id，Long型
        public long courseId;
        public long coursewareId;
        public String coursewareTitle;
        public int allScore; //试题总分
        public int coursewareExamTopicCount; //课件试题题目数量
        public String ctime; //创建时间，时间型
        public String utime; //修改时间，时间型
        public List<CoursewareExamTopicListBean> coursewareExamTopicList;//课件试题题目集合

        public static class CoursewareExamTopicListBean {
            public long coursewareExamId; //课件试题ID，Long型
            public long courseId; //课程ID，Long型
            public long coursewareId; //课件ID，Long型
            public int orders; //排序，正整数
            public String typeName; //题目类型名称，字符串1-50
            /**
             * Stored as a String despite the char note, so compare it as text such as "1", not as
             * a number.
             */
            public String type; //题目类型，char型（1：单选题，2：多选题）
            public String question; //题目，字符串1-500
            public String answerA; //选项A，字符串0-250
            public String answerB; //选项B，字符串0-250
            public String answerC; //选项C，字符串0-250
            public String answerD; //选项D，字符串0-250
            public String rightAnswer; //正确答案，字符串1-4
            public String answerInfo; //答案解析，字符串1-500
            public int score; //得分，正整数
            public long id; //记录ID，Long型
            public String ctime; //创建时间，时间型
            public String utime; //修改时间，时间型
            public List<AnswerListBean> answerList;
    /*

答案集合，List型（选项）
key：String，选项（0：A，1：B；2：C，3：D）
title：String，题目
checked: int,是否选择过 0：未，1：已
* */

            public static class AnswerListBean {
                public String key;
                public String title;
                public int checked;
            }
        }
    }
}
