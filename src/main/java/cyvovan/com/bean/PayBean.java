package cyvovan.com.bean;

public class PayBean {


    /**
     * code : 0
     * message : success
     * data : 幸运抽奖11111111  应付金额 0.00
     */

    public int code;
    public String message;
    /**
     * data is display text holding a name and the amount due, not a number.
     */
    public String data;
}
