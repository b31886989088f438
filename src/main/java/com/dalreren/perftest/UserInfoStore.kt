/*
 * Contract for reading, creating, replacing and clearing a stored LoginUserInfo subtype.
 */
package com.dalreren.perftest

interface UserInfoStore<T : LoginUserInfo> {
    fun getUserInfo(): T
    fun createUserInfo(): T
    fun setUserInfo(userInfo: T)
    fun clear()
}
