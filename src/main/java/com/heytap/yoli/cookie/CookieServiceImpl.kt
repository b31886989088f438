/*
 * A routed cookie service whose value, URL and report lookups all delegate to SingletonAccessor.
 * Its cookie jar is a PersistentCookieJar built from a CookieCache and a CookiePersistor.
 */
package com.heytap.yoli.cookie

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.commoninterface.cookie.provide.connector.ICookieService
import com.heytap.yoli.cookie.abt.SingletonAccessor
import com.dalreren.perftest.CookieCache
import com.dalreren.perftest.CookiePersistor
import com.dalreren.perftest.PersistentCookieJar
import okhttp3.CookieJar

@Route(path = "/cookie/abt")
class CookieServiceImpl : ICookieService {
    private var appContext: Context? = null

    override fun init(context: Context) {
        // Keeps the application context rather than the caller's context.
        appContext = context.applicationContext
    }

    override fun getCookieValue(): String = SingletonAccessor.getAbtValues()

    override fun getCookieUrl(): String = SingletonAccessor.getAbtInfo()

    override fun getCookieJar(): CookieJar = mCookieJar

    override fun fetchCookies(function: ((name: String, value: String, count: Int) -> Unit)?
    ): Map<String, String> {
        return SingletonAccessor.getReportString(function)
    }

    /**
     * Built on the first getCookieJar call. Every later call returns the same jar.
     */
    private val mCookieJar: CookieJar by lazy {
        PersistentCookieJar(
            CookieCache(),
            CookiePersistor()
        )
    }
}
