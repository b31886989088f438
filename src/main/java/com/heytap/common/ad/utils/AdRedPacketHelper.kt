/*
 * Keeps red-packet state for ads in a process-wide concurrent map keyed by the ad's package name,
 * and drives button text and click handling from that state. saveAdRedPacketInfo registers an
 * entry, setRedPacketStatus and updateButtonTextAndStatus change its status, and
 * getRedPacketStatus, updateButtonText and clickRedPacket read it. Every status read or write
 * first checks that the package's app is installed, so an uninstalled app reads as a null status
 * and its writes are dropped. A click on a failed packet posts the order id to the
 * "event_grant_red_packet" LiveDataBus channel.
 */
package com.heytap.common.ad.utils

import android.content.Context
import android.text.TextUtils

import com.heytap.browser.tools.util.AppUtils
import com.heytap.common.ad.bean.AdEntity
import com.heytap.common.ad.bean.AdRedPacketInfo
import com.heytap.common.ad.bean.AdRedPacketStatus
import com.heytap.common.ad.market.interf.IDownloadStateView
import com.heytap.common.livedatabus.LiveDataBus
import com.dalreren.perftest.ContextListenerHub

import java.util.concurrent.ConcurrentHashMap

class AdRedPacketHelper {
    companion object {

        /**
         * Entries are mutable shared objects: status changes are written into the stored
         * AdRedPacketInfo in place.
         */
        private val mAdRedPacketInfoMap = ConcurrentHashMap<String, AdRedPacketInfo>()

        fun jumpToWalletAPP(orderId: String?) {

        }

        /**
         * 已领取时跳转到钱包app，领取失败时发起领取红包
         */
        fun clickRedPacket(orderId: String?) {
            // The map is keyed by package name, so the entry is found by its ad's order id.
            val info = orderId?.let { id ->
                mAdRedPacketInfoMap.values.firstOrNull { it.adEntity?.orderId == id }
            }
            // If several entries share the order id, the first one in map iteration order is used.
            val ad = info?.adEntity
            // A null order id, no matching entry, or an entity with an empty order id makes the
            // click do nothing.
            if (!TextUtils.isEmpty(ad?.orderId)) {
                if (!AppUtils.isApkInstalled(
                        ContextListenerHub.getInstance().appContext,
                        ad?.pkgName
                    )
                ) {
                    return
                }
                // 根据红包状态执行对应操作
                when (getRedPacketStatus(ad?.pkgName)) {
                    // Both branches use the status looked up by the ad's package name; any other
                    // or null status leaves the click without effect.
                    AdRedPacketStatus.RECEIVED -> {
                        jumpToWalletAPP(orderId)
                    }
                    AdRedPacketStatus.RECEIVE_FAILED -> {
                        // 发起红包领取请求
                        LiveDataBus.get().with("event_grant_red_packet").postValue(orderId)
                    }
                    else -> {}
                }
            }

        }

        fun redPacketStat(appId: String?, adEntity: AdEntity?, params: Map<String, String>?) {

        }

        /**
         * 获取红包领取的状态
         */
        fun getRedPacketStatus(pkg: String?): AdRedPacketStatus? {
            // A null result means either the app is not installed, no entry exists, or the entry
            // has no status yet.
            if (!AppUtils.isApkInstalled(ContextListenerHub.getInstance().appContext, pkg)) {
                return null
            }
            val info: AdRedPacketInfo? = mAdRedPacketInfoMap[pkg]
            return info?.status
        }

        /**
         * 保存红包信息
         */
        fun saveAdRedPacketInfo(redPacketInfo: AdRedPacketInfo?) {
            if (redPacketInfo == null || redPacketInfo.adEntity == null) {
                return
            }
            // An entity without a package name cannot be keyed, so it is not stored.
            val pkg = redPacketInfo.adEntity!!.pkgName ?: return
            // The first save for a package wins; a later save with a newer entity or status is
            // ignored, so updates must go through setRedPacketStatus.
            if (!mAdRedPacketInfoMap.containsKey(pkg)) {
                mAdRedPacketInfoMap[pkg] = redPacketInfo
            }
        }

        /**
         * 设置红包领取的状态
         */
        fun setRedPacketStatus(pkg: String?, status: AdRedPacketStatus?) {
            if (!AppUtils.isApkInstalled(ContextListenerHub.getInstance().appContext, pkg)) {
                return
            }
            val info: AdRedPacketInfo? = mAdRedPacketInfoMap[pkg]
            // Without a saved entry the status is dropped, so saveAdRedPacketInfo must come first.
            if (info != null) {
                // 已有状态时不再回退到RECEIVE
                if (status == AdRedPacketStatus.RECEIVE && info.status != null) {
                    // Example: an entry holding RECEIVED stays RECEIVED when RECEIVE is set, while
                    // an entry with a null status accepts RECEIVE. A null status passes this check
                    // and clears the stored one.
                    return
                }
                info.status = status
            }
        }

        /**
         * 更新按钮文案。根据红包状态来
         */
        fun updateButtonText(mButton: IDownloadStateView?, pkg: String?) {
            // Only a stored, non-null status reaches the button; the install check is repeated
            // inside the callee.
            val status = getRedPacketStatus(pkg)
            if (status != null) {
                updateButtonTextAndStatus(mButton, pkg, status)
            }
        }

        /**
         * 更新按钮文案。根据红包状态来
         */
        fun updateButtonTextAndStatus(
            mButton: IDownloadStateView?,
            pkg: String?,
            status: AdRedPacketStatus?
        ) {
            if (!AppUtils.isApkInstalled(ContextListenerHub.getInstance().appContext, pkg)) {
                return
            }
            if (status != null) {
                val context: Context = ContextListenerHub.getInstance().appContext
                // RECEIVE and any other status leave the text as it is, but are still stored
                // below.
                when (status) {
                    AdRedPacketStatus.RECEIVED -> {
                        mButton?.setText(context.getString(R.string.ad_red_packet_has_received))
                    }
                    AdRedPacketStatus.RECEIVE_FAILED -> {
                        mButton?.setText(context.getString(R.string.ad_red_packet_receive_failed))
                    }
                    AdRedPacketStatus.RECEIVE_AGAIN -> {
                        mButton?.setText(context.getString(R.string.ad_red_packet_receive_again))
                    }
                    else -> {

                    }
                }
                // Stored after the text changes, subject to the RECEIVE rule in
                // setRedPacketStatus.
                setRedPacketStatus(pkg, status)
            }
        }

        fun getAdRedPacketInfo(pkgName: String?): AdRedPacketInfo? {
            if (pkgName == null) return null
            return mAdRedPacketInfoMap[pkgName]
        }

        fun getAllAdRedPacketInfo(): Map<String, AdRedPacketInfo> {
            // Returns the live map itself: later saves and status changes show through the
            // returned reference.
            return mAdRedPacketInfoMap
        }
    }
}
