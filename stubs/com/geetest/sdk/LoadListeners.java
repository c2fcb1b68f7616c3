// Stand-in for the Geetest captcha SDK's LoadListeners: the sessions waiting for the captcha page to load.
package com.geetest.sdk;

import java.util.ArrayList;

public class LoadListeners {
    public final ArrayList<Listener> listeners = new ArrayList<>();

    /** One waiting session; this$0 is its dialog controller. A disabled listener is skipped. */
    public static class Listener {
        public final DialogController this$0;
        public boolean disabled;

        public Listener(DialogController controller) {
            this.this$0 = controller;
        }
    }
}
