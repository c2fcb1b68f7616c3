package cyvovan.com.bean.vo;

import java.io.Serializable;

/**
 * Serializable, so it can be put into a Bundle; every field is a String, counts included.
 */
public class UserInfoVo implements Serializable {

    public String userName; //用户姓名
    public String sex; //用户性别
    public String phone; //用户电话
    public String yixue; //用户类型（是否医学生）
    public String gongsi; //用户归属（陈列师,公司）
    public String rijun;//是否加入团队
    public String tian;//今日学习次数
    public String xiaoshi;//学习时长:小时
}
