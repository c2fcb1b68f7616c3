/*
 * Holds two public strings, vid and auth, with no defaults.
 */
package cyvovan.com.bean.vo;

public class PlayAuthBean {

    public String vid;
    public String auth;
}
