package com.talralia.baselibrary.util.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats used by the test records. All but formatDate(long) use the phone's time zone.
 */
public final class TimeUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", e.g. "2018-01-10 13:13:22".
     */
    public static String getStringDate(Date date) {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(date);
    }

    /**
     * Parses a getStringDate text back to milliseconds; -1 when the text does not parse.
     */
    public static long getMills2(String date) {
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The day, "yyyy-MM-dd".
     */
    public static String formatDate2(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * The current date and time, "yyyy-M-d HH:mm:ss", e.g. "2018-1-10 13:13:22".
     */
    public static String formatDate() {
        return new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * "HH:mm:ss" in GMT+8. Callers pass an elapsed time less 8 h, so this shows the elapsed time.
     */
    public static String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(millis));
    }
}
