package cyvovan.com.bean.event;

/**
 * Carries one flag, noinggg, set in the constructor and read directly.
 */
public class ZtEvent {


    public ZtEvent(boolean noinggg) {
        this.noinggg = noinggg;
    }

    public boolean noinggg;




}
