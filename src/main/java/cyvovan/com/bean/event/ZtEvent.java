package cyvovan.com.bean.event;

/**
 * Carries one flag, paused, set in the constructor and read directly.
 */
public class ZtEvent {


    public ZtEvent(boolean paused) {
        this.paused = paused;
    }

    public boolean paused;




}
