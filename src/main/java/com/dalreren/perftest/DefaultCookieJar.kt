package com.dalreren.perftest

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * A cookie jar kept in memory for the life of the process: stores what responses set and hands
 * back, for each request, the unexpired cookies that match its url. A new cookie replaces the one
 * with the same name, domain and path.
 */
class DefaultCookieJar : CookieJar {

    private val cookies = ArrayList<Cookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (cookie in cookies) {
            this.cookies.removeAll {
                it.name() == cookie.name() && it.domain() == cookie.domain() && it.path() == cookie.path()
            }
            this.cookies.add(cookie)
        }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        cookies.removeAll { it.expiresAt() < now }
        return cookies.filter { it.matches(url) }
    }
}
