package cyvovan.com.bean.vo;

import java.util.List;

/**
 * List response: code and message accompany the rows in data, and total is a separate field from
 * data's size.
 */
public class YixueBean {

    public int code;
    public String message;
    public int total;
    public List<DataBean> data;
    public static class DataBean {
        public long id; //主键
        public String title; //标题
        public String content; //内容主体
        public String catalogName; //所属分类名称
        public long catalogId; //所属分类ID
        public long subCatalogId; //所属一级分类ID
        public String subCatalogName; //所属一级分类名称
        public String mainImg; //所属分类介绍图片id
        public String lecturer; //讲师
        /**
         * State flags are strings such as "0" and "1", so compare them with equals.
         */
        public String buyState; //任务（0:未购买，1:已购买）
        public String upState; //任务上架状态（0：未上架，1：已上架）
        public String upFirstTime; //任务上架时间，时间型
        public String taskFinishState; //任务包含课件是否都已有用户完成得分（0:未，1:是）
        public String taskFinishFirstTime; //任务包含课件首次完成得分时间
        public String examFinishState;   //实操考核是否完成（0:未，1:是）
        public String ctime; //创建时间，时间型
        public String summary; //摘要
        /**
         * amount is a string; parse it before doing any arithmetic.
         */
        public String amount; //购买价格
        public String utime; //修改时间，时间型
        public int validMonths; //有效月数
        public int validShowYear; //有效月数
        public int validShowMonth; //有效月数
        public String examExist; //是否有实操考核
        public String upStateName; //上架状态名称
        public String attachType; //附件类型（1：word，2：excel，3：ppt，4：pdf，5：图片，6：视频）
        public String attachTypeName; //附件类型名称
        public int coursewarePublic; //课件总数（已上架的）
        public int coursewareFinish; //课件进度
        public int coursewareCount; //课件已完成数
        /**
         * Defaults to an empty string, so it is non-null whenever the no-arg constructor runs and
         * nothing sets it.
         */
        public String taskType = ""; //区分是录播 直播 实操
    }
}
