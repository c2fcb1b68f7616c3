/*
 * Holds a name, "123" unless passed, and an unselected flag.
 */
package cyvovan.com.bean.vo;

public class RenwuBean {


    public RenwuBean() {
    }

    public RenwuBean(String name) {
        this.name = name;
    }

    public boolean isSelect;
    public String name = "123";

}
