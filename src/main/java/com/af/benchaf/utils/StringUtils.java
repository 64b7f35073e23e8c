package com.af.benchaf.utils;

/**
 * Number parsing for daemon and sysfs text, which may answer "failed" instead of a number.
 */
public class StringUtils {

    /**
     * The text as an int, ignoring surrounding whitespace; 0 when it is not a number.
     */
    public static int s2I(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The text as a long, ignoring surrounding whitespace; 0 when it is not a number.
     */
    public static long s2L(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
