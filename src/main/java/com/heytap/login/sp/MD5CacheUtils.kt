/*
 * Keeps one shared cache that maps a preference key to its MD5 checksum, so repeated lookups reuse
 * the result of MD5Utils.checkSum. The three LoginDefaults values are hashed up front when the
 * singleton is first created, and any other key is hashed the first time it is asked for.
 */
package com.heytap.login.sp

import android.text.TextUtils
import com.heytap.browser.tools.util.MD5Utils
import com.dalreren.perftest.LoginDefaults

class MD5CacheUtils {
    var cache: HashMap<String, String>

    init {
        cache = HashMap()
        cache[LoginDefaults.getToken()] = MD5Utils.checkSum(LoginDefaults.getToken())
        cache[LoginDefaults.getNickname()] = MD5Utils.checkSum(LoginDefaults.getNickname())
        cache[LoginDefaults.getUsername()] = MD5Utils.checkSum(LoginDefaults.getUsername())
    }

    /**
     * A null or empty cached entry counts as a miss, so the checksum is computed and stored, and
     * the stored value is then returned, with "" if the map still holds null.
     */
    fun getChecksum(key: String): String {
        return if (TextUtils.isEmpty(cache[key])) {
            cache[key] = MD5Utils.checkSum(key)
            cache[key] ?: ""
        } else {
            cache[key] ?: ""
        }
    }

    companion object {
        val instance: MD5CacheUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MD5CacheUtils()
        }
    }
}
