/*
 * Tells whether code runs on a thread whose Looper is the main looper, AppExecutors' background
 * looper or LoginAppExecutors' background looper; isOnMainThread checks only the main looper.
 */
package com.dalreren.perftest

import android.os.Looper
import com.heytap.login.internal.LoginAppExecutors
import com.heytap.struct.webservice.executor.AppExecutors

object ThreadChecker {
    fun isOnKnownThread(): Boolean {
        return Looper.myLooper() == AppExecutors.backgroundThreadLooper() || Looper.myLooper() == Looper.getMainLooper()|| Looper.myLooper()==LoginAppExecutors.backgroundLooper
    }

    fun isOnMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

}
