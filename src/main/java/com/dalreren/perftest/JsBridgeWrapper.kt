/*
 * Exposes three Common-category calls to JavaScript through UnifiedJsApi annotations: a fixed
 * framework version code, a fixed version name, and whether a package is installed.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.pm.PackageManager

import com.heytap.unified.jsapi_framework.core.UnifiedJsApi

/**
 * Every method is open, so a subclass can override the reported versions or the install lookup.
 */
open class JsBridgeWrapper(private val mContext: Context) {
    @UnifiedJsApi(category = "Common", name = "getJsapiFrameworkVersionCode")
    open fun getJsapiFrameworkVersionCode(): Int {
        return 1
    }

    @UnifiedJsApi(category = "Common", name = "getJsapiFrameworkVersionName")
    open fun getJsapiFrameworkVersionName(): String {
        return "0.0.1"
    }

    @UnifiedJsApi(category = "Common", name = "isApkInstalled")
    open fun isApkInstalled(pkgName: String): Boolean {
        // When the package is missing, getApplicationInfo throws NameNotFoundException, and that
        // exception is the path that returns false.
        return try {
            mContext.packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        const val NAME = "CommonInfoApi"
    }
}
