/*
 * Two string constants, defaultMode and browserMode, implicitly public static final.
 */
package com.dalreren.perftest;

public interface OpenModes {
    /**
     * 默认打开方式
     */
    String defaultMode = "default";

    /**
     * 浏览器打开方式
     */
    String browserMode = "browser";
}
