/*
 * Holds an option name and a selection flag that starts false.
 */
package cyvovan.com.bean.vo;

public class DaanBean {

    public String name = "123";
    public boolean isselect = false;

}
