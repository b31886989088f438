/*
 * Reads the screen name and properties from an Activity that implements ScreenNameProvider,
 * otherwise falling back to the class name or null.
 */
package com.dalreren.perftest

import android.app.Activity

/**
 * 获取屏幕名称
 */
fun Activity.getScreenName2(): String {
    return if (this is ScreenNameProvider) {
        this.screenName
    } else {
        this::class.java.name
    }
}

/**
 * 获取屏幕属性
 */
fun Activity.getScreenProperties2(): ScreenProperties? {
   return if (this is ScreenNameProvider) {
        this.screenProperties
    } else {
        null
    }
}
