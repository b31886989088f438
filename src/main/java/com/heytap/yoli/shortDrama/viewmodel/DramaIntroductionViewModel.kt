/*
 * Fetches a drama's introduction from the routed repository on the IO dispatcher and reports the
 * outcome to a weakly held callback on the main dispatcher. The coroutine carries LoadErrorHandler
 * as a context element, so a thrown error ends in the same failure callback as an empty result. A
 * successful load also keeps the base drama info in baseInfo.
 */
package com.heytap.yoli.shortDrama.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.ExceptionHandlerElement
import com.dalreren.perftest.DramaInfoRequestCallback
import com.dalreren.perftest.Router
import com.dalreren.perftest.launch
import com.dalreren.perftest.withContext
import java.lang.ref.WeakReference
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DramaIntroductionViewModel : ViewModel() {

    companion object {
        private const val TAG = "DramaIntroductionViewModel"
    }

    /**
     * Set only after a successful load and stays null until one happens.
     */
    private var baseInfo: ShortDramaInfo? = null

    private val repository: IShortDramaRepository by lazy {
        Router.getService("/short_drama/service/repo") as IShortDramaRepository
    }
    fun loadDramaIntroductionInfo(
        dramaUuid: Int,
        callback: WeakReference<DramaInfoRequestCallback>
    ) {
        viewModelScope.launch(LoadErrorHandler(callback)) {
            withContext(DispatcherProvider2.io()) {
                // Falls back to the failure callback when nothing was loaded or the callback is gone
                repository.getShortDramaIntroductionInfo(
                    dramaUuid,
                    AppSession.instance.getOpenFrom()
                )?.let {
                    baseInfo = it.baseDramaInfo
                    withContext(DispatcherProvider2.main()) {
                        callback.get()?.onDramaInfoLoadSuccess(it)
                    }
                } ?: run {
                    ShortDramaLogger.logErrorMsg(TAG, "getShortDramaIntroductionInfo null")
                    withContext(DispatcherProvider2.main()) {
                        callback.get()?.onDramaInfoLoadFailed()
                    }
                }
            }

        }
    }

    class LoadErrorHandler(
        private val callback: WeakReference<DramaInfoRequestCallback>
    ) : AbstractCoroutineContextElement(
        ExceptionHandlerElement.ExceptionHandlerKey
    ), ExceptionHandlerElement {

        /**
         * Registered under ExceptionHandlerKey; it logs the error message and signals failure only
         * if the callback is still reachable.
         */
        override fun handleException(context: CoroutineContext, e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "loadDramaInfo: error ${e.message}")
            callback.get()?.onDramaInfoLoadFailed()
        }

    }
}
