/*
 * Carries one name string, set by the constructor and read directly.
 */
package cyvovan.com.bean.event;

public class SearchEvent {

    public SearchEvent(String name) {
        this.name = name;
    }

    public String name;

}
