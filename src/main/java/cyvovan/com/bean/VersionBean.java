/*
 * Response with the latest version record: version code, description, update link, cancelable flag
 * and record times, plus total and the outcome fields.
 */
package cyvovan.com.bean;

public class VersionBean {


    /**
     * code : 0
     * message : success
     * total : 1
     * data : {"id":1,"versionCode":3,"versionDesc":"新的版本更新","updateInfo":"https://play.google.com/store/apps/details?id=launcher.d3d.effect.galaxy.theme.wallpaper.hd","cancelable":1,"ctime":"2018-03-08 20:24:42","utime":"2018-03-08 20:24:42"}
     */

    public int code;
    public String message;
    public int total;
    public DataBean data;

    public static class DataBean {
        /**
         * id : 1
         * versionCode : 3
         * versionDesc : 新的版本更新
         * updateInfo : https://play.google.com/store/apps/details?id=launcher.d3d.effect.galaxy.theme.wallpaper.hd
         * cancelable : 1
         * ctime : 2018-03-08 20:24:42
         * utime : 2018-03-08 20:24:42
         */

        public int id;
        /**
         * versionCode is an int, so a higher number means a newer version when compared, e.g. 3
         * against 2.
         */
        public int versionCode;
        public String versionDesc;
        public String updateInfo;
        /**
         * cancelable is an int flag, 1 in this sample; TextBean carries the same version fields
         * without the record times.
         */
        public int cancelable;
        public String ctime;
        public String utime;
    }
}
