package cyvovan.com.bean;

public class DianhuaBean {


    /**
     * code : 0
     * message : success
     * data : 1
     */

    public int code;
    public String message;
    /**
     * data is a String although the sample shows 1; compare it as text or parse it.
     */
    public String data;
}
