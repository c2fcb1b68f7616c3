/*
 * One answer option of a question, Serializable so it can travel inside the question beans.
 */
package cyvovan.com.bean;

import java.io.Serializable;

public class AnswerListBean implements Serializable{

    /**
     * title : 1
     * key : 下午
     */

    public String title;
    public String key;
    // 是否选中
    public int checked = 0;
}
