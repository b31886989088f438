package com.heytap.common.ad.market.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ActivityCompat
import com.heytap.browser.tools.util.AppUtils
import com.heytap.common.ad.market.repo.DownloadTokenRepo
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.hasText
import java.lang.ref.WeakReference

object MarketLauncherUtil {
    private const val TAG = "MarketLauncherUtil"
    private const val MARKET_OPPO_PKG_NAME = "com.oppo.market"
    private const val MARKET_HEYTAP_PKG_NAME = "com.heytap.market"

    /** 支持的跳应用商店详情版本号 */
    private const val SUPPORT_JUMP_VERSION_4550 = 4550

    /** 操作下载的标志 */
    const val OPERATOR_DOWNLOAD = "s-download-"

    /** 跳转应用详情的请求码 */
    private const val MARKET_REQUEST_CODE = 272

    /** 是否可以跳转到应用商店的详情页面：版本号不低于4550且不是有问题的版本 */
    @JvmStatic
    fun canJumpToMarket(context: Context): Boolean {
        val versionCode =
            AppUtils.getExistAppVersionCode(context, CheckMarketNameUtil.getMarketPkgName())
        // A version code of 4549 returns false and 4550 returns true; isBugVersion returns false
        // for every version.
        return versionCode >= SUPPORT_JUMP_VERSION_4550 && !isBugVersion(versionCode)
    }

    /** 判断是否是有问题的版本号，目前没有有问题的版本 */
    @JvmStatic
    private fun isBugVersion(versionCode: Int): Boolean {
        return false
    }

    /**
     * 校验token，如果本地的[localToken]可以，则直接回调，否则请求接口
     * @param localToken 本地token可能不存在
     * @param style token的style值。
     */
    @JvmStatic
    private fun handleCheckToken(
        pkgName: String?,
        localToken: String?,
        @Suppress("SameParameterValue") style: Int,
        function: Function1<String?, Unit>
    ) {
        // A null or empty package skips any token lookup, so the callback receives null.
        if (pkgName.isNullOrEmpty()) {
            // 包名为空时直接回调null
            function(null)
            return
        }
        when {
            // A blank local token is replaced by whatever DownloadTokenRepo passes back for this
            // package and style. A non-blank token is used as is, with no request.
            localToken.isNullOrEmpty() -> DownloadTokenRepo.getDownloadToken(pkgName, style, 1) {
                function.invoke(it)
            }
            else -> function.invoke(localToken)
        }
    }

    /**
     * 跳转应用详情的界面
     */
    @JvmStatic
    fun jumpMarketDetail(context: Context, pkgName: String, module: String, atdAutoDownload: Boolean) {
        val uri = Uri.parse(
            "market://details?id=$pkgName&caller=${context.packageName}&atd=$atdAutoDownload" +
                    "&m=$module"
        )
        val jumpIntent = Intent(Intent.ACTION_VIEW, uri)
        try {
            // The HeyTap store is tried only if this lookup throws, for example when the OPPO
            // store is not installed. If OPPO is installed but disabled, no package is set and the
            // intent stays implicit.
            val pInfo = context.packageManager.getPackageInfo(MARKET_OPPO_PKG_NAME, 0)
            if (pInfo?.applicationInfo?.enabled == true) {
                jumpIntent.setPackage(MARKET_OPPO_PKG_NAME)
            }
        } catch (e: Throwable) {
            Logger3.error(TAG, "JumpMarketDetail error! e= ${e.message}")
            try {
                val pInfo1 = context.packageManager.getPackageInfo(MARKET_HEYTAP_PKG_NAME, 0)
                if (pInfo1?.applicationInfo?.enabled == true) {
                    jumpIntent.setPackage(MARKET_HEYTAP_PKG_NAME)
                }
            } catch (e1: Throwable) {
                Logger3.error(TAG, "JumpMarketDetail error! e= ${e1.message}")
            }
        }
        // A non-Activity context must add FLAG_ACTIVITY_NEW_TASK to start an activity, and only an
        // Activity can receive the result for MARKET_REQUEST_CODE.
        when (context) {
            is Activity -> {
                context.startActivityForResult(
                    jumpIntent,
                    MARKET_REQUEST_CODE
                )
            }
            else -> context.startActivity(jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Opens the half-screen detail view, with style 1 by default. The whole launch runs inside the
     * token callback.
     */
    @JvmStatic
    fun jumpMarketHalfScreenDetail(
        context: WeakReference<Context>,
        pkgName: String?,
        localToken: String?,
        entermod: String,
        style: Int = 1
    ) {
        handleCheckToken(pkgName, localToken, style) {
            val mToken = it
            if (mToken.hasText()) {
                // The weak context is read only once the token arrives. If it has been cleared by
                // then, nothing is launched.
                val mContext = context.get()
                if (mContext != null) {
                    val uri = Uri.parse(
                        "market://details?id=$pkgName&token=$mToken" +
                                "&style=$style&m=$entermod&pb=true"
                    )
                    val jumpIntent = Intent(Intent.ACTION_VIEW, uri)

                    val mPackageManager = mContext.packageManager
                    try {
                        val pInfo = mPackageManager.getPackageInfo(MARKET_OPPO_PKG_NAME, 0)
                        // Here a store counts as present whenever it has application info, enabled
                        // or not, unlike the enabled check in jumpMarketDetail.
                        if (pInfo?.applicationInfo != null) {
                            jumpIntent.setPackage(MARKET_OPPO_PKG_NAME)
                        }
                    } catch (e: Exception) {
                        Logger3.warning(TAG, "jumpMarketHalfScreenDetail error! e= ${e.message}")
                        try {
                            val pInfo = mPackageManager.getPackageInfo(MARKET_HEYTAP_PKG_NAME, 0)
                            if (pInfo?.applicationInfo != null) {
                                jumpIntent.setPackage(MARKET_HEYTAP_PKG_NAME)
                            }
                        } catch (e1: Exception) {
                            Logger3.error(TAG, "jumpMarketHalfScreenDetail error! e1= ${e1.message}")
                        }
                    }
                    // Only an Activity starts the intent, with request code 2. For any other
                    // context, no jump happens.
                    when (mContext) {
                        is Activity -> {
                            ActivityCompat.startActivityForResult(mContext, jumpIntent, 2, null)
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
            }
        }
    }
}
