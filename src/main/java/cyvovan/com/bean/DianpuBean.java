/*
 * Response for a shop page: data holds the shop, its comments and its goods list, the goods
 * reusing GoodsBean.RowsBean. Every class in this tree implements Serializable, so the whole
 * response can be written out in one piece, for example into a Bundle. Fields typed Object accept
 * whatever the payload puts there, often null, and must be checked before being cast.
 */
package cyvovan.com.bean;

import java.io.Serializable;
import java.util.List;

public class DianpuBean implements Serializable {

    /**
     * shop : {"userId":19,"shopId":31,"address2":"东风派出所","corpCardTyoe":"公安局","address1":"天祥广场1","collectNum":"0","linkman":"飞蛾扑火","cert":1,"params":{},"shopPic":"/group1/M00/01/D7/rBAADF3zVBiAWb6WAAAcP2r3knw591.png","remark":null,"provincestring":"河北省/石家庄市/裕华区","phone":"13800000000","corpName":"李某某","shopName":"薛城区李某某","sellNum":"0","shopScore":0,"fix":"01","searchValue":null,"latitude":45.7482892103,"openTime":"00:00至00:00","corpStatus":2,"avatar":"/group1/M00/01/D7/rBAADF3zVBiARDy5AAAJ5DccvCY220.png","status":"0","province":"hebei-shijiazhuang-yuhua","code":"2223cce1ab784f3ba9576c47dca9d413","createBy":"王五","createTime":"2019-08-09 15:19:48","distance":null,"corpCardNum":"111111111111111111","updateBy":null,"updateTime":"2019-08-09","longitude":126.6649627678,"email":"user@mail.example","type":null,"shopStatus":1}
     */

    public int code;
    /**
     * The message field is named msg here, unlike the message used by most other responses in this
     * package.
     */
    public String msg;
    /**
     * Null until filled, so read shop, comment and goodsList only after checking it.
     */
    public DataBean data;

    public static class DataBean implements Serializable{
        /**
         * userId : 19
         * shopId : 31
         * address2 : 东风派出所
         * corpCardTyoe : 公安局
         * address1 : 天祥广场1
         * collectNum : 0
         * linkman : 飞蛾扑火
         * cert : 1
         * params : {}
         * shopPic : /group1/M00/01/D7/rBAADF3zVBiAWb6WAAAcP2r3knw591.png
         * remark : null
         * provincestring : 河北省/石家庄市/裕华区
         * phone : 13800000000
         * corpName : 李某某
         * shopName : 薛城区李某某
         * sellNum : 0
         * shopScore : 0
         * fix : 01
         * searchValue : null
         * latitude : 45.7482892103
         * openTime : 00:00至00:00
         * corpStatus : 2
         * avatar : /group1/M00/01/D7/rBAADF3zVBiARDy5AAAJ5DccvCY220.png
         * status : 0
         * province : hebei-shijiazhuang-yuhua
         * code : 2223cce1ab784f3ba9576c47dca9d413
         * createBy : 王五
         * createTime : 2019-08-09 15:19:48
         * distance : null
         * corpCardNum : 111111111111111111
         * updateBy : null
         * updateTime : 2019-08-09
         * longitude : 126.6649627678
         * email : user@mail.example
         * type : null
         * shopStatus : 1
         */

        public ShopBean shop;
        /**
         * Comment rows for the shop; not initialised, so null until filled.
         */
        public List<CommentBean> comment;
        /**
         * Uses the goods row type from GoodsBean, so a field added there appears here too, and
         * that class must stay Serializable for this one to serialize.
         */
        public List<GoodsBean.RowsBean> goodsList;

        /**
         * Shop profile: ids, contact and legal-entity details, address parts, coordinates, score,
         * opening hours and counts.
         */
        public static class ShopBean implements Serializable{
            public int userId;
            public int shopId;
            public String address2;
            public String corpCardTyoe;
            public String address1;
            /**
             * collectNum, commentNum and sellNum arrive as strings, so parse them before doing
             * arithmetic.
             */
            public String collectNum;
            public String commentNum;
            public String linkman;
            public int cert;
            public ParamsBean params;
            public String shopPic;
            public Object remark;
            public String provincestring;
            public String phone;
            public String corpName;
            public String shopName;
            public String sellNum;
            public int shopScore;
            public String fix;
            public Object searchValue;
            /**
             * latitude and longitude are doubles, while distance is a String that is null in the
             * sample.
             */
            public double latitude;
            public String openTime;
            public int corpStatus;
            public String avatar;
            public String province;
            public String code;
            public Object createBy;
            public String createTime;
            public String distance;
            public String corpCardNum;
            public Object updateBy;
            public String updateTime;
            public double longitude;
            public String email;
            public String type;
            public int shopStatus;

            /**
             * Empty class: it accepts the params object but keeps none of its keys.
             */
            public static class ParamsBean implements Serializable{
            }
        }

        /**
         * One comment row with who wrote it, the shop, order and goods it refers to, its content
         * and creation time.
         */
        public static class CommentBean implements Serializable{
            public Object cid;
            public int shopId;
            public Object createBy;
            public Object pic;
            public int c2g;
            public String avatar;
            public String createTime;
            public String content;
            /**
             * c2u is a double while c2u1 to c2u3 and c2g are ints, so only c2u can hold a
             * fractional value.
             */
            public double c2u;
            public int c2u3;
            public int c2u2;
            public int c2u1;
            public int orderId;
            public int goodsId;
            public int userId;
            public int id;
            public int role;
            public Object remark;
            public ParamsBeanXX params;
            public Object updateBy;
            public Object updateTime;
            public String userName;
            public Object searchValue;
            public Object u2c;

            /**
             * Empty, so the params object of a comment keeps no keys.
             */
            public static class ParamsBeanXX implements Serializable{
            }
        }
    }
}
