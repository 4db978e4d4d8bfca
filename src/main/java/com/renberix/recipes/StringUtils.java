package com.renberix.recipes;

public class StringUtils {

    /**
     * True for null or "". A string of spaces is not empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
