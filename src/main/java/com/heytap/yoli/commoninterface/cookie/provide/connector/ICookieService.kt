/*
 * Declares a routed cookie provider in which every method has a default body: fetchCookies returns
 * null, the URL and value getters return empty strings, and getCookieJar builds a new
 * DefaultCookieJar on each call.
 */
package com.heytap.yoli.commoninterface.cookie.provide.connector

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service
import com.dalreren.perftest.DefaultCookieJar

import okhttp3.CookieJar

@Service(path = "/cookie/abt")
interface ICookieService : IProvider {

    override fun init(context: Context) {

    }

    //获取用户标识
    fun fetchCookies(callback: ((cookieName: String, cookieValue: String, flag: Int) -> Unit)?): Map<String, String>?{
        // The default returns null without invoking the callback.
        return null
    }

    //获取有cookie的url
    fun getCookieUrl():String{
        return ""
    }

    //获取用户标识的值
    fun getCookieValue():String{
        return ""
    }

    //获取CookieJar
    fun getCookieJar(): CookieJar{
        return DefaultCookieJar()
    }

}
