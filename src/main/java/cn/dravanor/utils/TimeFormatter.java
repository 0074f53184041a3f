/*
 * Turns Unix timestamps in seconds into Chinese display text: relative ages such as 秒前, 分钟前 and
 * 小时前, calendar formats in the default time zone, and remaining durations. timeAgo and
 * formatMinutesAgo measure against the device clock, while timeAgoOrDate and formatDuration take
 * the reference time as an argument. Dates are built from seconds times 1000, since Date and
 * SimpleDateFormat work in milliseconds.
 */
package cn.dravanor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {
    /**
     * An age of 0 shows 1秒前, and 1 to 59 show N秒前. Below an hour it shows whole minutes, below a
     * day hours, and below 30 days days. Below 360 days it shows 30-day months, and after that
     * 360-day years. A timestamp ahead of the device clock gives a negative age and falls to 刚刚.
     * Example: 400 days is 34560000 s, which gives 1年前.
     */
    public static String timeAgo(long timeStamp) {
        String timeAgoText;
        long currentTime = System.currentTimeMillis() / 1000;
        long agoTime = currentTime - timeStamp;
        if (agoTime < 60 && agoTime >= 0) {
            if(agoTime == 0) {
                timeAgoText = "1秒前";
            } else {
                timeAgoText = agoTime + "秒前";
            }
        } else if (agoTime >= 60 && agoTime < 3600) {
            long minutes = agoTime / 60;
            timeAgoText = minutes + "分钟前";
        } else if (agoTime >= 3600 && agoTime < (3600 * 24)) {
            long hours = (agoTime / 3600);
            timeAgoText = hours + "小时前";
        } else if (agoTime >= (3600 * 24) && agoTime < (3600 * 24 * 30)) {
            long day =  (agoTime / 3600 / 24);
            timeAgoText = day + "天前";
        } else if (agoTime >= (3600 * 24 * 30) && agoTime < (3600 * 24 * 30 * 12)) {
            long month = (agoTime / 3600 / 24 / 30);
            timeAgoText = month + "个月前";
        } else if(agoTime >= (3600 * 24 * 30 * 12)) {
            long year = (agoTime / 3600 / 24 / 30 / 12);
            timeAgoText = year + "年前";
        } else {
            timeAgoText = "刚刚";
        }
        return timeAgoText;
    }

    /**
     * Uses the same buckets as timeAgo up to one day. From a day on, and for a timestamp ahead of
     * the server time, it shows yyyy-MM-dd when the target's year is earlier than the server's,
     * otherwise MM-dd. Years are compared in the default time zone.
     */
    public static String timeAgoOrDate(long serverTimeStamp, long timeStamp) {
        String timeAgoText;
        long agoTime = serverTimeStamp - timeStamp;
        if (agoTime < 60 && agoTime >= 0) {
            if(agoTime == 0) {
                timeAgoText = "1秒前";
            } else {
                timeAgoText = agoTime + "秒前";
            }
        } else if (agoTime >= 60 && agoTime < 3600) {
            long minutes = agoTime / 60;
            timeAgoText = minutes + "分钟前";
        } else if (agoTime >= 3600 && agoTime < (3600 * 24)) {
            long hours = (agoTime / 3600);
            timeAgoText = hours + "小时前";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy");
            // 服务器时间的年份
            String serverYear = format.format(serverTimeStamp * 1000);
            // 目标时间的年份
            String targetYear = format.format(timeStamp * 1000);
            if (Integer.parseInt(serverYear) > Integer.parseInt(targetYear)) {
                timeAgoText = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeStamp * 1000));
            } else {
                timeAgoText = new SimpleDateFormat("MM-dd").format(new Date(timeStamp * 1000));
            }
        }
        return timeAgoText;
    }

    public static String formatDateMinute(long timeStamp) {
        Date date = new Date(timeStamp*1000); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }

    public static String formatDateTime(long timeStamp) {
        Date date = new Date(timeStamp*1000); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    public static String formatHourMinute(long timeStamp) {
        Date date = new Date(timeStamp*1000); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm"); // E.g "HH:mm" for the time only
        return dateFormat.format(date);
    }

    /**
     * Keeps the text after the space in yyyy-MM-dd HH:mm:ss, that is HH:mm:ss; this pattern always
     * contains a space, so the null return isn't reached.
     */
    public static String formatTimeOfDay(long timeStamp) {
        Date date = new Date(timeStamp*1000); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = dateFormat.format(date);
        String[] parts = dateTime.split("\\s");
        if (parts.length > 1) {
            return parts[1]; // e.g 11:19:46
        }
        return null;
    }

    /**
     * Division truncates toward zero, so a timestamp 30 s in the future gives 0 and one 90 s ahead
     * gives -1.
     */
    public static String formatMinutesAgo(long timeStamp) {
        long currentTime = System.currentTimeMillis() / 1000;
        long agoTime = currentTime - timeStamp;
        long minutes = agoTime / 60;
        return minutes + "";
    }

    public static String formatSlashDateMinute(long timeStamp) {
        Date date = new Date(timeStamp*1000); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return dateFormat.format(date);
    }

    public static String formatShortDateMinute(long timeStamp) {
        Date date = new Date(timeStamp*1000); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd HH:mm");
        return dateFormat.format(date);
    }

    /**
     * Formats endTime - serverTime seconds, dropping leftover seconds. Days and hours appear only
     * when positive, and hours and minutes are zero-padded. Example: 93784 s is 1563 min, giving
     * 1天02小时03分钟; 30 s gives 0分钟, as does any negative difference.
     */
    public static String formatDuration(long endTime, long serverTime){
        StringBuffer sb = new StringBuffer();
        long between = (endTime - serverTime);
        long minute = between / 60;

        long hour = minute / 60 % 24;
        long day = minute / 60 / 24;

        if(day > 0){
            sb.append(day);
            sb.append("天");
        }
        if(hour > 0){
            if(hour > 9){
                sb.append(hour);
            }else {
                sb.append("0");
                sb.append(hour);
            }
            sb.append("小时");
        }
        // Reduced to leftover minutes only after hour and day were derived from the total.
        minute = minute % 60;
        if(minute > 9){
            sb.append(minute);
        }else if(minute > 0){
            sb.append("0");
            sb.append(minute);
        }else {
            sb.append("0");
        }
        sb.append("分钟");
        return sb.toString();
    }
}
