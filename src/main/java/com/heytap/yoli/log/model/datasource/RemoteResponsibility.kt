/*
 * Sends a log file to the server as a multipart form upload and publishes each outcome on a shared
 * flow. uploadFile builds the request body from the file and any extra text fields, then sends it
 * through the lazily created upload service. When the response message is "OK", it deletes the
 * local file. It emits a result from both the success callback and the error callback. An
 * in-flight upload counter is raised before sending and lowered in whichever callback runs, each
 * time under a lock on this object.
 */
package com.heytap.yoli.log.model.datasource

import com.heytap.yoli.log.model.entities.UploadXlogResult
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.UploadXLogApi
import io.reactivex.internal.functions.Functions
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlin.Pair
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object RemoteResponsibility {

    private val uploadService: UploadXLogApi by lazy {
        EnvironmentConfig.getKernelLogConfig().create(UploadXLogApi::class.java)
    }

    /**
     * With no replay, any result emitted while nobody collects is lost. The one extra slot lets
     * tryEmit succeed without suspending while a collector is busy; once that slot is full,
     * tryEmit returns false and the result is dropped.
     */
    private val resultChannel: MutableSharedFlow<UploadXlogResult> = MutableSharedFlow(extraBufferCapacity = 1)
    val resultFlow: SharedFlow<UploadXlogResult> = resultChannel.asSharedFlow()

    // Number of uploads that have been started but not finished yet
    @Volatile
    private var uploadingCount = 0

    fun uploadFile(xLogFile: File, vararg bodyData: Pair<String, String>) {
        // The count rises before any work, so the callbacks that lower it always pair with this
        // increment.
        synchronized(this) { uploadingCount++ }
        val multipartBuilder = MultipartBody.Builder()
            .addFormDataPart("xlog", xLogFile.name, RequestBody.create(MediaType.parse("application/octet-stream"), xLogFile))
        bodyData.forEach {
            multipartBuilder.addFormDataPart(it.first, it.second)
        }
        MediaType.parse("multipart/form-data")?.let { multipartBuilder.setType(it) }
        val body = multipartBuilder.build()
        uploadService.uploadXLog(body)
            .doOnSuccess { uploadResponse ->
                if (uploadResponse.msg == "OK"){
                    xLogFile.delete()
                    Logger3.info(TAG, "upload log(${xLogFile.path}) success.")
                } else {
                    Logger3.warn(TAG, "upload log(${xLogFile.path}) failed. msg: ${uploadResponse.msg}")
                }
                // Whether the emitted result counts as a success depends on ret and downloadUrl,
                // not on msg.
                resultChannel.tryEmit(UploadXlogResult.fromResponse(uploadResponse))
                decrementUploadingCount()
            }
            .subscribe(Functions.emptyConsumer()) {
                resultChannel.tryEmit(UploadXlogResult.failure())
                it.printStackTrace()
                decrementUploadingCount()
            }
    }

    private fun decrementUploadingCount() {
        synchronized(this) { uploadingCount-- }
    }

    private const val TAG = "LogReport-RemoteResponsibility"
}
