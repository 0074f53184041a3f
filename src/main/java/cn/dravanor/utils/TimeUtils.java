package cn.dravanor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class TimeUtils {
    /**
     * A reply time shown against the server's time (both in seconds): under a minute "刚刚", then
     * minutes, then hours, and from a day on the date.
     */
    public static String formatReplyTime(int serverTime, int time) {
        long diff = (long) serverTime - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time * 1000L));
    }
}
