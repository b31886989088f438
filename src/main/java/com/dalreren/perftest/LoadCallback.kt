/*
 * Receives loaded user info, possibly null; onError2 does nothing unless overridden.
 */
package com.dalreren.perftest

interface LoadCallback {

    fun onLoaded(userInfo: LoginUserInfo?)

    fun onError2(throwable: Throwable) {
    }
}
