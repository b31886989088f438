/*
 * Shared float constants for one, minus one and zero.
 */
package com.dalreren.perftest;

/**
 * 公用的float常量
 */
public class FloatConstants {

    public static final float ONE = 1.0f;
    public static final float MINUS_ONE = -1.0f;
    public static final float ZERO = 0.0f;
}
