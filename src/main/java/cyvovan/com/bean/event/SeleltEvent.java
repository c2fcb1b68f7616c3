/*
 * Carries no data, so only its type can tell a receiver anything.
 */
package cyvovan.com.bean.event;

public class SeleltEvent {

    public SeleltEvent() {
    }
}
