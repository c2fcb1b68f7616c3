package cyvovan.com.bean;

import java.io.Serializable;

public class ChildListBean implements Serializable {

    /**
     * userId : 42
     * userName : 张三
     * code : CHILD2019082708504504
     * parentId : 11
     * parentMobile : 13800000001
     * parentName : 李四
     * loginName : 13800000002
     * phonenumber : 13800000002
     * child : 0
     * trueName : null
     * idcard : null
     * urgentMobile : null
     * urgentName : null
     * email : null
     * avatar : null
     * salt : <SALT>
     * status : 0
     * delFlag : 0
     * remark : null
     * createTime : 2019-08-27 08:50:45
     * createBy : null
     * updateTime : null
     * updateBy : null
     * params : {}
     * searchValue : null
     * password : <PASSWORD_HASH>
     * okMoney : 0
     * canMoney : 0
     * noMoney : 0
     * money : 0
     * childOkMoney : 0
     * childCanMoney : 0
     * childNoMoney : 0
     */

    public int userId;
    public String userName;
    public String code;
    public int parentId;
    public String parentMobile;
    public String parentName;
    public String loginName;
    public String phonenumber;
    public int child;
    /**
     * Keys that were null in the sample are typed Object and carry no type of their own.
     */
    public Object trueName;
    public Object idcard;
    public Object urgentMobile;
    public Object urgentName;
    public Object email;
    public Object avatar;
    public String salt;
    /**
     * status and delFlag are strings ("0" in the sample), while child is an int.
     */
    public String status;
    public String delFlag;
    public Object remark;
    public String createTime;
    public Object createBy;
    public Object updateTime;
    public Object updateBy;
    public ParamsBean params;
    public Object searchValue;
    public String password;
    /**
     * Money amounts are doubles, so sums can carry binary rounding error.
     */
    public double okMoney;
    public double canMoney;
    public double noMoney;
    public double money;
    public double childOkMoney;
    public double childCanMoney;
    public double childNoMoney;

    /**
     * Must implement Serializable: a non-null params field of a non-serializable type would make
     * serializing the whole object fail.
     */
    public static class ParamsBean implements Serializable{
    }
}
