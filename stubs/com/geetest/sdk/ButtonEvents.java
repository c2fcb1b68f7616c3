// Stand-in for the Geetest captcha SDK's button events: the callback type a captcha button hands to its session.
package com.geetest.sdk;

public class ButtonEvents {
    public interface Callback {
    }
}
