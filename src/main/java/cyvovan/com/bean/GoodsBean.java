/*
 * Response for a page of goods: total, code and msg come with rows, each row one listed item with
 * its shop, price, validity period, counts and pictures. RowsBean is also the goods element in
 * DianpuBean, and it is Serializable so a row can be passed on as a whole.
 */
package cyvovan.com.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {

    /**
     * total : 1
     * rows : [{"remark":null,"shopOffer":"5768585585","collectNum":"0","hint":null,"remind":null,"price":1200,"createBy":null,"createTime":"2019-09-24 16:56:11","detail":"随机选题二维表哦","updateBy":null,"updateTime":null,"searchValue":null,"classInfo":"小型幼儿园室内设计","num":1,"type":"1","validityBegin":"2019-09-24","shopStatus":1,"shopId":33,"goodsStatus":1,"cert":1,"sellNum":"3","title":"幼儿园室内设计","goodsId":15,"goodsPic":"/group1/M00/01/DA/rBAADF3ym1WAZXGYAAA3-0BEu2w201.png,/group1/M00/01/DA/rBAADF3ym1WAU_8LAAN0MxbZ_kE81.png","validityEnd":"2019-09-27","applyAgeEnd":"","params":{},"commentNum":"0","applyAgeBegin":"","name":"幼儿空间缔造者","publishTime":"2019-09-24 16:56:11","distance":null,"shopName":"薛城区李某某"}]
     * code : 0
     * msg : 查询成功
     */

    public int total;
    public int code;
    public String msg;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable{
        /**
         * remark : null
         * shopOffer : 5768585585
         * collectNum : 0
         * hint : null
         * remind : null
         * price : 1200.0
         * createBy : null
         * createTime : 2019-09-24 16:56:11
         * detail : 随机选题二维表哦
         * updateBy : null
         * updateTime : null
         * searchValue : null
         * classInfo : 小型幼儿园室内设计
         * num : 1
         * type : 1
         * validityBegin : 2019-09-24
         * shopStatus : 1
         * shopId : 33
         * goodsStatus : 1
         * cert : 1
         * sellNum : 3
         * title : 幼儿园室内设计
         * goodsId : 15
         * goodsPic : /group1/M00/01/DA/rBAADF3ym1WAZXGYAAA3-0BEu2w201.png,/group1/M00/01/DA/rBAADF3ym1WAU_8LAAN0MxbZ_kE81.png
         * validityEnd : 2019-09-27
         * applyAgeEnd :
         * params : {}
         * commentNum : 0
         * applyAgeBegin :
         * name : 幼儿空间缔造者
         * publishTime : 2019-09-24 16:56:11
         * distance : null
         * shopName : 薛城区李某某
         */

        public String remark;
        public String shopOffer;
        public String collectNum;
        public String hint;
        public String remind;
        /**
         * price is a double, so the sample 1200 is held as 1200.0.
         */
        public double price;
        public String createBy;
        public String createTime;
        public String detail;
        public String updateBy;
        public String updateTime;
        public String searchValue;
        public String classInfo;
        public int num;
        public String type;
        public String validityBegin;
        public int shopStatus;
        public int shopId;
        public int goodsStatus;
        public int cert;
        /**
         * sellNum, collectNum and commentNum are strings, so parse them before arithmetic.
         */
        public String sellNum;
        public String title;
        public int goodsId;
        /**
         * goodsPic holds several image paths separated by commas; the sample paths start with /
         * and carry no host, so split them and build full addresses before loading.
         */
        public String goodsPic;
        /**
         * validityBegin and validityEnd are year-month-day strings; compare them after parsing,
         * not as raw text of differing lengths.
         */
        public String validityEnd;
        /**
         * applyAgeBegin and applyAgeEnd can be empty strings, as in the sample, so check for empty
         * as well as null.
         */
        public String applyAgeEnd;
        /**
         * applyNum is not in the sample payload and stays null unless set.
         */
        public String applyNum;
        public String commentNum;
        public String applyAgeBegin;
        public String name;
        public String publishTime;
        public String distance;
        public String shopName;
        public ParamsBean params;

        /**
         * Empty class: params is accepted but none of its keys are kept.
         */
        public static class ParamsBean implements Serializable{
        }
    }
}
