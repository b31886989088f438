/*
 * Writes cookies echoed in a server ResultInfo into the WebView CookieManager, one EchoCookie at a
 * time, for every domain it lists.
 */
package com.heytap.login.webservice

import android.webkit.CookieManager
import com.heytap.browser.common.log.Log
import com.heytap.struct.webservice.opb.EchoCookie
import com.heytap.struct.webservice.opb.ResultInfo

class CookieWriteBack : IResultInfoHander {
    companion object {
        const val TAG = "CookieWriteBack"
    }

    private fun addCookie(cookie : EchoCookie?) {
        cookie?.let {
            // Skips a cookie whose expires is a past epoch time in milliseconds; zero or negative
            // expires bypasses the check.
            if (it.expires > 0 && it.expires < System.currentTimeMillis()) return

            CookieManager.getInstance()?.let { cookieManager ->
                if (!it.domain.isNullOrEmpty()) {
                    it.domain.forEach { domain ->
                        cookieManager.setCookie(domain, it.cookies)
                        Log.v(TAG, "add cookie to manager:%s, cookies:%s", domain, it.cookies)
                    }
                }

                // Flush runs even when the cookie listed no domain.
                cookieManager.flush()
            }

        }
    }

    override fun handleResultInfo(info: ResultInfo?) {

        var thirdPartyCookie = info?.echoCookie
        Log.v(TAG,"thirdPartyCookie size is:" + thirdPartyCookie?.size)

        thirdPartyCookie?.forEach {
            addCookie(it)
        }
    }

}
