package cyvovan.com.bean;

import java.io.Serializable;

public class CoursewareListBean implements Serializable{

    /**
     * id : 30200005
     * courseId : 30
     * title : 课件1
     * content : 说明
     * videoId : 111
     * enable : 1
     * enableName : 生效
     * utime : 2019-09-16
     * ctime : 2019-09-06
     */

    public String id;
    public long courseId;
    public String title;
    public String content;
    public String videoId;
    public String enable;
    public String enableName;
    public String utime;
    public String ctime;
    public int timeSeconds;
    public String timeShow;
    public int timeShowHour;
    public int timeShowMinute;
    public int timeShowSecond;

    /**
     * studyFinishState, trainFinishState and examExist are not in the sample payload; examExist
     * carries YES or NO as text.
     */
    public String studyFinishState;
    // 考试 是否完成
    public String trainFinishState;

    //是否有 考试 YES NO
    public String examExist;
    /***** 下载code ******/
    public String downstate = "点此下载";// 可以下载
    /***** 下载code ******/

    // 课件排序
    public int orders;

    // 课件时间
    public int timeSeconding;
}
