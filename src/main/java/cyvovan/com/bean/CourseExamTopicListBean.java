/*
 * One exam question with up to five answer texts A to E, the right answer as a letter, its score
 * and type, plus answerList holding the same options as objects. It is the element type of the
 * question lists in the exam and training response beans, and being Serializable lets a whole
 * question be put into a Bundle.
 */
package cyvovan.com.bean;

import java.io.Serializable;
import java.util.List;

public class CourseExamTopicListBean implements Serializable{

    /**
     * courseExamId : 29
     * courseId : 30
     * question : 门禁系统管理中，校卡卡号编号长度为（ ）位，所以大家领取的校卡号背面全部都会打上相同的校卡卡号。
     * answerA : 8
     * answerB : 9
     * answerC : 10
     * answerD : 11
     * answerE :
     * rightAnswer : A
     * answerInfo :
     * id : 145
     * utime : 2019-11-29
     * ctime : 2019-11-29
     * score : 10
     */

    public long courseExamId;
    public long courseId;
    public String question;
    public String answerA;
    public String answerB;
    public String answerC;
    public String answerD;
    public String answerE;
    /**
     * rightAnswer is a single letter such as A, to be matched against the title of an answerList
     * entry.
     */
    public String rightAnswer;
    public String answerInfo;
    public long id;
    public String utime;
    public String ctime;
    /**
     * score is an int here; a payload value such as 10.00 fits only when it has no fractional
     * part.
     */
    public int score;

    public String type;
    public String typeName;
    public int orders;
    public List<AnswerListBean> answerList;

    public String rightState;
    public String studentAnswer;
}
