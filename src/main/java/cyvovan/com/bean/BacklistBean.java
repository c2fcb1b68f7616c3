/*
 * Response for a list of feedback entries: total counts them, and each DataBean holds one entry
 * with its title, module type, send time, content, attached images and reply text in backContent.
 */
package cyvovan.com.bean;

import java.util.List;

public class BacklistBean {


    /**
     * code : 0
     * message : success
     * total : 1
     * data : [{"title":"意见反馈学习系统我测试一下看把  logn","type":"反馈模块","sendTime":"2019-12-17 14:51:49","content":"随机选题，学习系统我测试一下看","imgs":"https://mall.example/imgs-besome//2019/12/17/f66f149d70fd4270b2e4a5a195de6375.jpg#,http://image.example//2019/12/17/ec13614ecde3434fb6662ae1e04db331.jpg#","backContent":"555"}]
     */

    public int code;
    public String message;
    public int total;
    /**
     * Not initialised, so it is null until a response fills it.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * title : 意见反馈学习系统我测试一下看把  logn
         * type : 反馈模块
         * sendTime : 2019-12-17 14:51:49
         * content : 随机选题，学习系统我测试一下看
         * imgs : https://mall.example/imgs-besome//2019/12/17/f66f149d70fd4270b2e4a5a195de6375.jpg#,http://image.example//2019/12/17/ec13614ecde3434fb6662ae1e04db331.jpg#
         * backContent : 555
         */

        public String title;
        public String type;
        public String sendTime;
        public String content;
        /**
         * Several image links are packed into one string, comma separated with a # after each link
         * in the sample, so callers must split it before loading.
         */
        public String imgs;
        public String backContent;
    }
}
