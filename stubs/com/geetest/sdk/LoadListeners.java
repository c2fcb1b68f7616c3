// Stand-in for the Geetest captcha SDK's LoadListeners: the sessions waiting for the captcha page to load.
package com.geetest.sdk;

import java.util.ArrayList;

public class LoadListeners {
    public final ArrayList<Listener> listeners = new ArrayList<>();

    /** One waiting session, holding its dialog controller. A disabled listener is skipped. */
    public static class Listener {
        public final DialogController controller;
        public boolean disabled;

        public Listener(DialogController controller) {
            this.controller = controller;
        }
    }
}
