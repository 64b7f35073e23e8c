/*
 * Tells whether a string is made only of Character.isDigit characters, checked from last to first;
 * "" gives false, as do "-1" and "1.5".
 */
package com.talralia.baselibrary.util.util;

public class MathUtils {

    /**
     * 检查指定的字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        //形如 67310345
        if (str.length() == 0) {
            return false;
        }
        int i = str.length();

        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
