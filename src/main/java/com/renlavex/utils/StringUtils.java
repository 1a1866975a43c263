package com.renlavex.utils;

public class StringUtils {

    /**
     * True for null, empty, whitespace only, and "null" (what org.json's getString gives for a
     * JSON null).
     */
    public static boolean isStringNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s.trim());
    }
}
