/*
 * Response with app version information: a version code, an update link, a description and a
 * cancelable flag.
 */
package cyvovan.com.bean;

public class TextBean {


    /**
     * code : 0
     * message : success
     * data : {"versionCode":2,"updateInfo":"https://play.google.com/store/apps/details?id=launcher.d3d.effect.galaxy.theme.wallpaper.hd","versionDesc":"修复\nBug1\n修复\nBug2","cancelable":0}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * versionCode : 2
         * updateInfo : https://play.google.com/store/apps/details?id=launcher.d3d.effect.galaxy.theme.wallpaper.hd
         * versionDesc : 修复
         Bug1
         修复
         Bug2
         * cancelable : 0
         */

        public int versionCode;
        public String updateInfo;
        /**
         * versionDesc contains \n line breaks, as in the sample, so it spans several lines when
         * shown.
         */
        public String versionDesc;
        /**
         * cancelable is an int flag, 0 in this sample.
         */
        public int cancelable;
    }
}
