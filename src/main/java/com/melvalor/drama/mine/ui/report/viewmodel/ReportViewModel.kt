/*
 * Turns a ReportInfoBean into a JSON feedback request, sends it through ReportRepository on
 * viewModelScope, and publishes the outcome as a Boolean on resultLiveData. The factory wires each
 * new instance to its own repository.
 */
package com.melvalor.drama.mine.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.yoli.commoninterface.detailfeed.viewmodel.bean.ReportInfoBean
import com.dalreren.perftest.Logger2
import com.melvalor.drama.mine.ui.report.repository.ReportRepository
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class ReportViewModel(private val repository: ReportRepository) : ViewModel() {

    companion object {
        private const val TAG = "ReportViewModel"
        /**
         * Ignores modelClass and always returns a ReportViewModel, so it suits only requests for
         * that type.
         */
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return ReportViewModel(ReportRepository()) as T
            }
        }
    }

    /**
     * Receives true only when the request completes and ResultData reports success; every other
     * outcome posts false.
     */
    var resultLiveData = MutableLiveData<Boolean>()

    private fun buildUserJson(user: ReportInfoBean.ReportUser?): JSONObject {
        val userJson = JSONObject()
        userJson.put("name", user?.name)
        userJson.put("email", user?.email)
        // The user's note field is sent under the "phone" key.
        userJson.put("phone", user?.note)
        return userJson
    }

    fun submitFeedback(bean: ReportInfoBean?) {
        val reportJson = JSONObject()
        // On a null bean or null field, toString() yields the text "null", so these four keys are
        // always present.
        reportJson.put("feedbackType", bean?.feedbackType.toString())
        reportJson.put("dramaUuid", bean?.dramaUuid.toString())
        reportJson.put("title", bean?.title.toString())
        reportJson.put("reportDescription", bean?.reportDescription.toString())
        // userInfo is added only when both bean and its user are non-null; otherwise the key is
        // omitted.
        bean?.run {
            if (user != null) {
                reportJson.put("userInfo", buildUserJson(bean.user))
            }
        }

        viewModelScope.launch {
            // Any failure, including a failed request, is reported as false
            try {
                val body: RequestBody = RequestBody.create(
                    MediaType.parse("application/json"),
                    reportJson.toString()
                )
                val result = repository.submitReport(body)
                // postValue hands the value to the main thread, so observers that are inactive at
                // that point see only the latest posted result.
                resultLiveData.postValue(result.isSuccess)
            } catch (e: Throwable) {
                resultLiveData.postValue(false)
                Logger2.error(TAG, "feedback failure" + e.message)
            }
        }
    }

}
