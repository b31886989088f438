package com.dalreren.perftest

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

/**
 * The signing certificate of an installed package, as the request signer sends it: the MD5 of
 * the first signature, lower-case hex; empty when the package or its signature can't be read.
 */
object AppSignProvider {
    @SuppressLint("PackageManagerGetSignatures")
    @JvmStatic
    fun getAppSign(context: Context, packageName: String): String {
        return try {
            @Suppress("DEPRECATION")
            val signatures = context.packageManager
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            val first = signatures?.firstOrNull() ?: return ""
            Md5Util.md5(first.toByteArray()) ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
