package cyvovan.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The topic lists in XuanlianBean2 and XunlianBean use CourseExamTopicListBean instead of this
 * class.
 */
@Deprecated
public class CoursewareExamTopicListBean implements Serializable{

    /**
     * coursewareExamId : 21
     * courseId : 30
     * coursewareId : 30300011
     * question : 哈哈
     * answerA : 啊
     * answerB : 啊
     * answerC : 啊
     * answerD :
     * rightAnswer : D
     * answerInfo :
     * id : 21
     * utime : 2019-09-19
     * ctime : 2019-09-19
     */

    public long coursewareExamId;
    public long courseId;
    public long coursewareId;
    public String question;
    public String answerA;
    public String answerB;
    public String answerC;
    public String answerD;
    public String rightAnswer;
    public String answerInfo;
    public long id;
    public String utime;
    public String ctime;

    public String type;
    public String typeName;
    public int orders;
    /**
     * score is a double here but an int in CourseExamTopicListBean.
     */
    public double score;
    public ArrayList<AnswerListBean> answerList;
}
