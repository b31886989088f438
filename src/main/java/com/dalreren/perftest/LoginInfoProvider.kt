/*
 * Supplies the current login source string, which may be null.
 */
package com.dalreren.perftest

/** 登录信息提供者，用于获取 loginSource */
interface LoginInfoProvider {
    fun getLoginSource(): String?
}
