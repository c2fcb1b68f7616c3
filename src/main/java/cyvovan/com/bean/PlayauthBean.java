/*
 * Response carrying a play authorisation string and a cover image address inside data, with code
 * and message for the outcome.
 */
package cyvovan.com.bean;

public class PlayauthBean {

    /**
     * code : 0
     * message : success
     * data : {"playAuth":"<PLAY_AUTH>","coverUrl":"https://xc-training.alicdn.com/auto-resource/XC/default/coverBg.png"}
     */

    /**
     * playAuth : <PLAY_AUTH>
     * coverUrl : https://xc-training.alicdn.com/auto-resource/XC/default/coverBg.png
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String playAuth;
        public String coverUrl;
    }
}
