/*
 * Holds public static constants: six consecutive integer codes, 1607 through 1612, and two encoded
 * strings, all compile-time values that callers inline.
 */
package com.dalreren.perftest;

public class AppConstants {

    public static final int code1607 = 1607;

    public static final int code1608 = 1608;

    public static final int code1609 = 1609;

    public static final int code1610 = 1610;

    public static final int code1611 = 1611;

    public static final int code1612 = 1612;

    public static final String encodedShortText = "b3Bwby9sYXVuY2g=";

    public static final String encodedText = "Y29tLm9wcG8ubWFpbi5BQ1RJT05fTEFVTkNI";

}
