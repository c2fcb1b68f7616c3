/*
 * Response for the two-level category tree: each DataBean is a top category with its ChildrenBean
 * children.
 */
package cyvovan.com.bean;

import java.util.ArrayList;
import java.util.List;

public class HometypeBean {

    /**
     * code : 0
     * message : success
     * data : [{"id":1,"name":"品牌家居","counts":0,"children":[{"id":2,"pid":1,"name":"高端门装"},{"id":3,"pid":1,"name":"厨具"}]},{"id":14,"name":"一般数据","counts":5,"children":[{"id":19,"pid":14,"name":"二级标题1"},{"id":20,"pid":14,"name":"二级标题2"},{"id":21,"pid":14,"name":"二级标题3"},{"id":22,"pid":14,"name":"二级标题4"},{"id":23,"pid":14,"name":"二级标题5"}]}]
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 1
         * name : 品牌家居
         * counts : 0
         * children : [{"id":2,"pid":1,"name":"高端门装"},{"id":3,"pid":1,"name":"厨具"}]
         */

        public long id;
        public String name;
        public int counts;
        /**
         * isSelect is not in the payload and starts false.
         */
        public boolean isSelect;
        /**
         * Each child carries pid equal to its parent's id, e.g. pid 1 under the category with id
         * 1.
         */
        public ArrayList<ChildrenBean> children;
    }
}
