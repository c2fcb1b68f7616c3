package cyvovan.com.bean;

public class XieyiBean {


    /**
     * code : 0
     * message : success
     * data : 沃些啊的法师法拉盛大理石地方拉萨的空间撒登机口撒发生
     */

    public int code;
    public String message;
    /**
     * data is one plain-text string, not a structure.
     */
    public String data;
}
