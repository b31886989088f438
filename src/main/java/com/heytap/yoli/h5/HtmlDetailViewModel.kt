/*
 * Checks whether a url points to an APK and publishes the result as a StateFlow holding the url
 * and a state code. checkIsApkUrl sets the state to loading. It then sets is-apk, not-apk or error
 * once the check finishes or times out.
 */
package com.heytap.yoli.h5

import androidx.lifecycle.viewModelScope
import com.heytap.struct.vm.BaseViewModel
import com.dalreren.perftest.ApkAddressChecker
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.DispatchersHolder
import kotlinx.coroutines.flow.MutableStateFlow
import com.dalreren.perftest.Logger2
import kotlinx.coroutines.flow.MutableStateFlow as MutableStateValue
import kotlinx.coroutines.withTimeoutOrNull

class HtmlDetailViewModel : BaseViewModel() {
    companion object {
        const val TAG = "HtmlDetailViewModel"
        const val STATE_LOADING = 0
        const val STATE_IS_APK = 1
        const val STATE_NOT_APK = 2
        const val STATE_ERROR = -1
        const val STATE_IDLE = -2
    }

    /**
     * Starts idle with an empty url. Each state carries its url, so a collector can match a result
     * to its request.
     */
    private val state = MutableStateFlow( StateData("", STATE_IDLE))

    fun getState(): MutableStateValue<StateData> {
        return state
    }

    fun checkIsApkUrl(url: String) {
        CoroutineBuilders.launch(viewModelScope) {
            getState().value = StateData(url, STATE_LOADING)
            // Earlier checks are not cancelled here, so when calls overlap, whichever check
            // finishes last sets the state.
            CoroutineBuilders.launch(this, DispatchersHolder.dispatcher()) {
                val result = checkUrlApkAddress(url)
                Logger2.log(TAG, "checkUrlApkAddress result is $result...")
                when (result) {
                    // null means the check timed out
                    null -> {
                        getState().value = StateData(url, STATE_ERROR)
                    }
                    true -> {
                        getState().value = StateData(url, STATE_IS_APK)
                    }
                    false -> {
                        getState().value = StateData(url, STATE_NOT_APK)
                    }
                }
            }
        }
    }

    /**
     * Gives up after 5000 ms; a true or false from isApkAddress passes through unchanged.
     */
    private suspend fun checkUrlApkAddress(url: String) = withTimeoutOrNull(5000L) {
        ApkAddressChecker.isApkAddress(url)
    }

    data class StateData(val url: String, val state: Int) {
        override fun toString(): String {
            return "StateData(url=$url, state=$state)"
        }
    }
}
