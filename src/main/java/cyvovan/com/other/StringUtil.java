/*
 * Formats seconds as dates or Chinese duration text, masks phone numbers, and splits
 * comma-separated image URL strings.
 */
package cyvovan.com.other;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StringUtil {

    /**
     * 时间转换
     *
     * @param second
     * @param format
     * @return
     */
    private String secondToDate(long second, String format) {
        Calendar calendar = Calendar.getInstance();
        // The input is in seconds and is scaled to milliseconds. Formatting then uses the default
        // time zone and locale.
        calendar.setTimeInMillis(second * 1000);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }
    public static String phone(String phone){
        String masked="";
        if(!TextUtils.isEmpty(phone)){
            masked = phone.substring(0,1)+"**********";
        }
        try {
            // This replaces the earlier mask whenever both substrings succeed: "13812345678"
            // becomes "138****5678". A seven-character input gives the first three characters plus
            // four stars. Null or shorter input throws here and keeps the earlier value, "" or the
            // first character plus ten stars.
            masked = phone.substring(0,3)+"****"+phone.substring( 7);
        }catch (Exception e){
            e.printStackTrace();
        }
        return masked;
    }

    public static String secondToTime(long second) {
        String time;
        long days = second / 86400;
        long hours = (second % 86400) / 3600;
        long minutes = (second % 3600) / 60;
        // For 90061 seconds this gives 1 day, 1 hour, 1 minute and 1 second. The day part is shown
        // only when days is above 0.
        long seconds = (second % 3600) % 60;
        if (0 < days) {
            time = days + "天，" + hours + "小时，" + minutes + "分，" + seconds + "秒";
        } else {
            time = hours + "小时，" + minutes + "分，" + seconds + "秒";
        }
        return time;
    }

    public static String splitImg1(String imgurls) {

        if (!TextUtils.isEmpty(imgurls)) {
            // split drops trailing empty pieces, so "a,b," gives "a" and "b", while ",a" has an
            // empty first element.
            String[] urls = imgurls.split(",");
            return urls[0];
        } else
            return "";
    }

    public static ArrayList<String> splitImg(String imgurls) {
        ArrayList<String> list=new ArrayList<>();
        if (!TextUtils.isEmpty(imgurls)) {
            String[] urls = imgurls.split(",");

            for(int i=0;i<urls.length;i++){
                list.add(urls[i]);
            }
            return list;
        } else
            return new ArrayList<>();
    }
}
