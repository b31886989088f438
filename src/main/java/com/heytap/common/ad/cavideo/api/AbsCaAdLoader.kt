/*
 * A base loader that gets its ad request from the subclass's createAdRequest and starts a feed ad
 * load on the disk IO executor. Results come back to the loader itself as ICaAdLoadListener
 * through CaAdListenerWrapper. The wrapper holds the loader weakly and passes the original request
 * along with each success list or error code. A null request, or an error while starting the load,
 * leads to onAdLoadFailure with a null request and code -1.
 */
package com.heytap.common.ad.cavideo.api

import android.annotation.SuppressLint
import android.content.Context
import com.heytap.struct.webservice.executor.AppExecutors
import com.ixtavio.feed.api.AdViewFactory
import com.ixtavio.feed.api.FeedAdManager
import com.ixtavio.feed.api.FeedAdNative
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdConfigs
import com.ixtavio.feed.api.params.AdRequest
import java.lang.ref.WeakReference
import io.reactivex.Single
import yb.Logger

abstract class AbsCaAdLoader(context: Context): ICaAdLoadListener {
    abstract val adViewFactory: AdViewFactory

    abstract val adConfigs: AdConfigs

    abstract val persistentStorageKey: String?
    /**
     * 初始化广告拉取管理
     */
    val feedAdNative: FeedAdNative by lazy {
        FeedAdManager.getInstance(context)
            .createAdNative()
    }

    @SuppressLint("CheckResult")
    fun loadData(
        timeOut: Long? = TIME_OUT_DEFAULT,
        sameAdResult: Boolean,
        sizeType: Int,
    ) {
        // Emits true as soon as loadFeedAd has been started, and false when there is no request.
        // It does not wait for the ad result.
        val onSubscribeSingle = Single.create<Boolean> {
            val adRequest = createAdRequest(
                timeOut ?: TIME_OUT_DEFAULT,
                sameAdResult,
                sizeType
            )
            if (adRequest == null) {
                Logger.warn(TAG, "adRequest is null")
                it.onSuccess(false)
            } else {
                /**
                 * 广告请求
                 */
                feedAdNative.loadFeedAd(adRequest, CaAdListenerWrapper(this, adRequest))
                it.onSuccess(true)
            }
        }
        // No observeOn follows, so request creation, the load start and both result lambdas all
        // run on DISK_IO.
        onSubscribeSingle
            .subscribeOn(AppExecutors.DISK_IO())
            .subscribe(
                { if (!it){
                    onAdLoadFailure(null, -1, "Fail to creating request, adRequest is null")
                } },
                {
                    onAdLoadFailure(
                        null,
                        -1,
                        "start loadFeedAd fail, this should not happened"
                    )
                    Logger.error(TAG, "start loadFeedAd fail, this should not happened, msg = ${it.message}")
                }
            )
    }

    /**
     * 获取请求参数，子类实现
     */
    abstract fun createAdRequest(
        timeOut: Long,
        sameAdResult: Boolean,
        sizeType: Int,
    ): AdRequest?
    /**
     * 广告请求回调包装
     */
    class CaAdListenerWrapper(
        listener: ICaAdLoadListener,
        val adRequest: AdRequest,
    ) : FeedAdNative.IFeedAdListener {
            // Held weakly so a pending load does not retain the loader. If the loader is
            // collected, results are only logged.
            private var listener: WeakReference<ICaAdLoadListener>

        override fun onError(errorCode: Int, msg: String?) {
            Logger.info(
                TAG,
                "loadFeedAd onError: code=$errorCode, message=$msg"
            )
            listener.get()?.onAdLoadFailure(adRequest, errorCode, msg)
        }

        override fun onFeedAdLoad(list: MutableList<UniqueAd>) {
            Logger.info(
                TAG,
                "loadFeedAd onFeedAdLoad:$list"
            )
            listener.get()?.onAdLoadSuccess(adRequest, list)
        }

        init {
            this.listener = WeakReference(listener)
        }
    }

    companion object {
        const val TAG = "AbsCaAdCreator"
        /**
         * Used both as the parameter default and as the fallback for a null timeout.
         */
        private const val TIME_OUT_DEFAULT = 3000L
    }
}
