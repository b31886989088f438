package com.ixtavio.ca.core.innerapi.utils;

import java.util.List;

/**
 * Lenient conversions of values read from ad data (wire fields, ext map strings): a null or
 * unparsable value gives the default instead of throwing.
 */
public final class TypeUtils {

    private TypeUtils() {
    }

    /** "" for null, else the value's text. */
    public static String optString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static int optInt(Object value) {
        return optInt(value, 0);
    }

    public static int optInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long optLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static double optDouble(Object value, double defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A Boolean as it is; text "true"/"false" (any case) or a number (non-zero is true). */
    public static boolean optBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return defaultValue;
        }
        String text = String.valueOf(value).trim();
        if ("true".equalsIgnoreCase(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text)) {
            return false;
        }
        try {
            return Double.parseDouble(text) != 0;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The values joined with commas ("1,3,7"); "" for a null or empty array. */
    public static String arrayToString(int[] values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (int value : values) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(value);
            }
        }
        return builder.toString();
    }

    /** The values joined with commas; "" for a null or empty list. */
    public static String listToString(List<?> values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(value);
            }
        }
        return builder.toString();
    }
}
