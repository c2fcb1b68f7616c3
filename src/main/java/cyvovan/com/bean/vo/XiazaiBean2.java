/*
 * Holds course, courseware, vid, duration and title strings; the title defaults to "111".
 */
package cyvovan.com.bean.vo;

public class XiazaiBean2 {


    public String courseid = "";
    public String kejianid = "";//课件ID
    public String vid;
    public String shichang = "";//时长:分钟
    public String title2 = "111";//课件标题


}
