/*
 * Formats a duration in milliseconds as MM:SS, or as H:MM:SS once it reaches an hour, with the
 * hour left unpadded.
 */
package com.dalreren.perftest;

import com.heytap.common.utils.NumberExtendsKt;

import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeFormatter {

    public static String formatDuration(long source) {
        StringBuilder builder = new StringBuilder();
        //小时
        long hour;
        //分钟
        long minute;
        //秒
        long second;
        hour = source / 3600000L;
        minute = source % 3600000L / 60000L;
        // Seconds come from the sub-minute remainder; if that conversion yields 60 or more, the
        // surplus carries into minutes and then into hours.
        second = NumberExtendsKt.toSecLong(source % 60000L);
        if (second >= 60L) {
            minute += second / 60L;
            second %= 60L;
            if (minute >= 60L) {
                hour += minute / 60L;
                minute %= 60L;
            }
        }
        if (hour > 0L) {
            builder.append(String.format(Locale.CHINA, "%d:", hour));
        }
        builder.append(String.format(Locale.CHINA, "%02d:", minute));
        builder.append(String.format(Locale.CHINA, "%02d", second));
        return builder.toString();
    }

}
