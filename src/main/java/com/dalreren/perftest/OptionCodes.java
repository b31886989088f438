/*
 * Two int constants, 0 and 1, naming a first and a second option.
 */
package com.dalreren.perftest;

public class OptionCodes {

    public static final int OPTION_FIRST = 0;

    public static final int OPTION_SECOND = 1;
}
