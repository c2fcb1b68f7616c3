package cyvovan.com.bean.vo;

import java.util.ArrayList;

public class XiazaiBean{

    public String id = "";
    public String title1 = "";//标题
    public String yixiazai = "";//123M/1.2G
    public String img;//课程图片
    public String taskType = "";//产品类型 1：录播 2：直播 3：实操
    /**
     * Status is a string code from "0" to "7"; compare with equals.
     */
    public String type = "";//状态 0:未下载 1：下载中 2：中断中 3：继续中 4：已下载 5：等待中 6：已就绪 7：发生错误
    /**
     * Starts as an empty list, never null, unless reassigned.
     */
    public ArrayList<XiazaiBean2> list = new ArrayList<>();

}
