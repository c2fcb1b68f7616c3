/*
 * Holds one exam question for display, with its options, explanation, answer and correctness
 * state.
 */
package cyvovan.com.bean.vo;

import java.util.ArrayList;

import cyvovan.com.bean.AnswerListBean;

public class KaoshiBean{

    public String pos;
    public String type = "";//题目类型，char型（1：单选题，2：多选题，判断也是单选）
    public String question = "";
    public String id;
    public ArrayList<AnswerListBean> daanBeans;
    public String jiexi;//解析
    public String daan;
    public String tiankongti = "";
    public String rightState = "";//是否做对了

    public KaoshiBean() {
    }

    public KaoshiBean(String id,String pos, String question1,String question2,String type) {
        // Prefixes question2 in a font tag colored #E37A40, so ("A","2") gives <font
        // color='#E37A40'>2</font>A; pos "3" becomes "3.".
        question = "<font color='#E37A40'>"+question2+"</font>"+question1;
        this.pos = pos+".";
        this.type = type;
        this.id =id;
    }

}
