package cyvovan.com.bean;

public class ChildrenBean {
//    id: 19,
//    pid: 14,
//    name: "二级标题11"

    public long id;
    public long pid;
    public String name;

    /**
     * isSelect is not in the payload; it starts false and holds selection state on the client.
     */
    public boolean isSelect;
}
