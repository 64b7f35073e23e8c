/*
 * Formats a float with exactly two decimals through a DecimalFormat pattern, so 3.14159f gives
 * "3.14" and 2f gives "2.00".
 */
package com.talralia.baselibrary.util.util;

import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * 保留两位小数点
     */
    public static String floatToString(float s) {
        String v = "0.00";
        DecimalFormat df = new DecimalFormat(v);
        String p = df.format(s);
        return (p);
    }
}
