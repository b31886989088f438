/*
 * Routes tracking-event uploads for one appId, running upload tasks in this process or forwarding
 * the request through ContentResolver.call to the tracking provider when
 * TrackSdk.enableUploadProcess() is false. Single beans enter through insert and insertChecked,
 * stored events through flush, flushChecked, stop and clear. flush, stop and clear first require
 * canUpload and the process check, then build one TrackUploadTask per upload type, data type and
 * net type. Realtime beans go to realtimeUploader and others to batchUploader, which start()
 * starts and stop() stops.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Bundle

import androidx.annotation.VisibleForTesting

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.TrackUploadTask
import com.oplus.nearx.track.internal.upload.TrackUploadWithTrackBeanTask
import com.oplus.nearx.track.internal.utils.Logger
import com.oplus.nearx.track.internal.utils.NetworkUtil
import com.oplus.nearx.track.internal.utils.ProcessUtil

/**
 * appId goes into every task, log line and remote Bundle; trackEventDao reaches only
 * TrackUploadTask instances, while remoteConfigManager also supplies thresholds, intervals and
 * task params.
 */
internal class TrackUploadManager(
        private val appId: Long,
        private val trackEventDao: TrackEventDao,
        private val remoteConfigManager: RemoteConfigManager
) : TrackFlusher {


    /**
     * Both uploaders take this manager as their second constructor argument; realtimeUploader is
     * flushed before any hash or timing task runs.
     */
    val batchUploader: BatchUploader = BatchUploader(appId, this)

    val realtimeUploader: RealtimeUploader = RealtimeUploader(appId, this)

    /**
     * Read once at construction, so TrackSdk.context must already be set when the manager is
     * created.
     */
    private val context: Context = TrackSdk.context


    /** Returns false and hands the flush over to the upload process when this process may not upload. */
    private fun isUploadEnabledInProcess(): Boolean {
        if (TrackSdk.enableUploadProcess()) return true
        LoggerFactory.getLogger()
                .b(
                        TAG,
                        "appId=[${appId}] not allow upload in this process, it will be execute in main process"
                )
        flushRemote(appId)
        return false
    }

    /**
     * Order for one data type: realtime uploader first, then all-network timing and hash tasks,
     * then the Wi-Fi timing and hash tasks only when NetworkUtil.f returns true.
     */
    private fun flushDataType(dataType: Int) {
        realtimeUploader.flush(dataType)
        uploadTimingAllNet(dataType)
        uploadHashAllNet(dataType)
        if (NetworkUtil.f(TrackSdk.context)) {
            uploadTimingWifi(dataType)
            uploadHashWifi(dataType)
        }
    }

    /**
     * The five upload helpers differ only in UploadType and EventNetType; each builds a fresh
     * TrackUploadTask and calls j() on it at once.
     */
    private fun uploadHashAllNet(dataType: Int) {
        TrackUploadTask(
                appId,
                UploadType.HASH.value(),
                dataType,
                EventNetType.NET_TYPE_ALL_NET,
                trackEventDao,
                remoteConfigManager
        ).j()
    }

    private fun uploadHashWifi(dataType: Int) {
        TrackUploadTask(
                appId,
                UploadType.HASH.value(),
                dataType,
                EventNetType.NET_TYPE_WIFI,
                trackEventDao,
                remoteConfigManager
        ).j()
    }

    /**
     * Realtime uploads have no Wi-Fi variant and use NET_TYPE_ALL_NET.
     */
    private fun uploadRealtime(dataType: Int) {
        TrackUploadTask(
                appId,
                UploadType.REALTIME.value(),
                dataType,
                EventNetType.NET_TYPE_ALL_NET,
                trackEventDao,
                remoteConfigManager
        ).j()
    }

    private fun uploadTimingAllNet(dataType: Int) {
        TrackUploadTask(
                appId,
                UploadType.TIMING.value(),
                dataType,
                EventNetType.NET_TYPE_ALL_NET,
                trackEventDao,
                remoteConfigManager
        ).j()
    }

    private fun uploadTimingWifi(dataType: Int) {
        TrackUploadTask(
                appId,
                UploadType.TIMING.value(),
                dataType,
                EventNetType.NET_TYPE_WIFI,
                trackEventDao,
                remoteConfigManager
        ).j()
    }


    /**
     * Sends one bean to the provider's FLUSH_WITH_TRACK_BEAN method, carried as the toString() of
     * TrackBean.f(trackBean) under TRACK_BEAN beside the appId.
     */
    private fun flushWithTrackBeanRemote(appId: Long, trackBean: TrackBean) {
        LoggerFactory.getLogger()
                .b(
                        TAG,
                        "appId=[${appId}] flushWithTrackBeanRemote trackBean=$trackBean enableUploadProcess=${TrackSdk.enableUploadProcess()}"
                )
        // Any exception from the provider call is logged and swallowed, so the caller cannot tell
        // whether the bean was handed over.
        kotlin.runCatching {
            context.contentResolver.call(
                    TrackContract.authorityUri,
                    TrackContract.TrackBeanMethods.FLUSH_WITH_TRACK_BEAN,
                    null,
                    Bundle().apply {
                        putLong(TrackContract.APP_ID, appId)
                        putString(
                                TrackContract.TrackBeanMethods.TRACK_BEAN,
                                TrackBean.f(trackBean).toString()
                        )
                    }
            )
        }.onFailure {
            LoggerFactory.getLogger()
                    .d(
                            TAG,
                            "appId=[${appId}] trackBean=[$trackBean] flushWithTrackBeanRemote: error=$it"
                    )
        }
    }

    /**
     * True only when TrackSdk.isUploadAllowed() and NetworkUtil.e on the context both hold; a
     * false result is logged under the UploadTaskStart tag.
     */
    private fun canUpload(): Boolean {
        return TrackSdk
                .run { isUploadAllowed() && NetworkUtil.e(context) }
                .also { isCanUpload ->
                    if (!isCanUpload) {
                        LoggerFactory.getLogger().b("UploadTaskStart", "appId=[${appId}], flush isCanUpload:${isCanUpload}")
                    }
                }
    }

    /**
     * Hands one bean straight to a TrackUploadWithTrackBeanTask rather than an uploader; only
     * canUpload is checked, not the process check, and the two param objects come from remote
     * config and from the bean's data_type.
     */
    override fun insert(trackBean: TrackBean) {
        LoggerFactory.getLogger()
                .b(
                        TAG,
                        "appId=[${appId}] trackBean=[$trackBean] uploadWithTrackBean isMainProcess=${ProcessUtil.g()}, enableUploadProcess =${TrackSdk.enableUploadProcess()}"
                )
        if (!canUpload()) return
        val dataType: Int = trackBean.data_type
        TrackUploadWithTrackBeanTask(
                appId,
                UploadTaskParams.fromRemoteConfig(dataType, remoteConfigManager),
                UploadTaskParams.forDataType(dataType),
                trackBean,
                remoteConfigManager
        ).d()
    }

    /**
     * Chooses between uploading now and later. Example: with hashUploadThreshold() at 50, count 60
     * calls uploadHashNow, while count 10 schedules a hash upload after hashUploadInterval(). Any
     * upload type other than REALTIME or HASH is handled as timing. Off the upload process, the
     * same values go to the provider instead.
     */
    override fun flushChecked(count: Int, uploadType: Int, dataType: Int) {
        LoggerFactory.getLogger()
                .b(
                        TAG,
                        "appId=[${appId}] flushChecked count=$count, uploadType=$uploadType, dataType=$dataType, enableUploadProcess=${TrackSdk.enableUploadProcess()}"
                )
        if (TrackSdk.enableUploadProcess()) {
            if (uploadType == UploadType.REALTIME.value()) {
                realtimeUploader.flush(dataType)
            } else if (uploadType == UploadType.HASH.value()) {
                // Reaching the threshold exactly is enough: count 50 against threshold 50 uploads
                // now.
                if (count >= remoteConfigManager.hashUploadThreshold()) {
                    batchUploader.uploadHashNow(dataType)
                } else {
                    batchUploader.scheduleHashUpload(remoteConfigManager.hashUploadInterval(), dataType)
                }
            } else {
                if (count >= remoteConfigManager.timingUploadThreshold()) {
                    batchUploader.uploadTimingNow(dataType)
                } else {
                    batchUploader.scheduleTimingUpload(remoteConfigManager.timingUploadInterval(), dataType)
                }
            }
        } else {
            flushCheckRemote(appId, count, uploadType, dataType)
        }
    }

    /**
     * REALTIME beans go to realtimeUploader and every other upload type to batchUploader; off the
     * upload process the bean is sent to the provider instead.
     */
    override fun insertChecked(trackBean: TrackBean) {
        if (TrackSdk.enableUploadProcess()) {
            if (trackBean.upload_type == UploadType.REALTIME.value()) {
                realtimeUploader.add(trackBean)
            } else {
                batchUploader.add(trackBean)
            }
        } else {
            flushWithTrackBeanRemote(appId, trackBean)
        }
    }

    /**
     * batchUploader stops before the checks, so it stops even when the final flush is skipped; the
     * flush then covers BIZ before TECH.
     */
    override fun stop() {
        batchUploader.stop()
        LoggerFactory.getLogger()
                .b(
                        TAG,
                        "appId=[${appId}] flushAll isMainProcess=${ProcessUtil.g()}, enableUploadProcess =${TrackSdk.enableUploadProcess()}"
                )
        if (!canUpload()) return
        if (!isUploadEnabledInProcess()) return
        flushDataType(DataType.BIZ.value())
        flushDataType(DataType.TECH.value())
    }

    /**
     * After the same checks as stop, runs only realtime upload tasks, for BIZ and then TECH; its
     * log calls this flushCache.
     */
    override fun clear() {
        LoggerFactory.getLogger()
                .b(
                        TAG,
                        "appId=[${appId}] flushCache isMainProcess=${ProcessUtil.g()}, enableUploadProcess =${TrackSdk.enableUploadProcess()}"
                )
        if (!canUpload()) return
        if (!isUploadEnabledInProcess()) return
        uploadRealtime(DataType.BIZ.value())
        uploadRealtime(DataType.TECH.value())
    }

    /**
     * HASH and TIMING first flush realtimeUploader, then run the all-network task and, when
     * NetworkUtil.f returns true, the Wi-Fi task; REALTIME runs its single task, and any other
     * value is only logged.
     */
    override fun flush(uploadType: Int, dataType: Int) {
        LoggerFactory.getLogger()
                .b(
                        TAG,
                        "appId=[${appId}] dataType=[$dataType] flush isMainProcess=${ProcessUtil.g()}, enableUploadProcess =${TrackSdk.enableUploadProcess()}, uploadType=$uploadType"
                )
        if (!canUpload()) return
        if (!isUploadEnabledInProcess()) return

        if (uploadType == UploadType.REALTIME.value()) {
            uploadRealtime(dataType)
        } else if (uploadType == UploadType.HASH.value()) {
            realtimeUploader.flush(dataType)
            uploadHashAllNet(dataType)
            if (NetworkUtil.f(TrackSdk.context)) {
                uploadHashWifi(dataType)
            }
        } else if (uploadType == UploadType.TIMING.value()) {
            realtimeUploader.flush(dataType)
            uploadTimingAllNet(dataType)
            if (NetworkUtil.f(TrackSdk.context)) {
                uploadTimingWifi(dataType)
            }
        } else {
            LoggerFactory.getLogger()
                    .u(
                            TAG,
                            "uploadType=[$uploadType] is error"
                    )
        }
    }

    /**
     * Forwards flushChecked's arguments to the provider's FLUSH_CHECK method as appId, NUM,
     * UPLOAD_TYPE and DATA_TYPE; failures are logged and dropped.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun flushCheckRemote(appId: Long, num: Int, uploadType: Int, dataType: Int) {
        LoggerFactory.getLogger()
                .b(
                        TAG,
                        "appId=[${appId}] flushCheckRemote count=$num, uploadType=$uploadType, dataType=$dataType enableUploadProcess=${TrackSdk.enableUploadProcess()}"
                )
        kotlin.runCatching {
            context.contentResolver.call(
                    TrackContract.authorityUri,
                    TrackContract.EventMethods.FLUSH_CHECK,
                    null,
                    Bundle().apply {
                        putLong(TrackContract.APP_ID, appId)
                        putInt(TrackContract.EventMethods.NUM, num)
                        putInt(TrackContract.EventMethods.UPLOAD_TYPE, uploadType)
                        putInt(TrackContract.EventMethods.DATA_TYPE, dataType)
                    }
            )
        }.onFailure {
            LoggerFactory.getLogger()
                    .b(
                            TAG,
                            "appId=[${appId}] dataType=[$dataType] flushCheckRemote: error=$it"
                    )
        }
    }

    /**
     * Reached from isUploadEnabledInProcess; sends only appId to the provider's FLUSH method, with
     * no upload or data type, and logs and drops failures.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun flushRemote(appId: Long) {
        LoggerFactory.getLogger()
                .b(
                        TAG,
                        "appId=[${appId}] flushRemote"
                )
        kotlin.runCatching {
            context.contentResolver.call(
                    TrackContract.authorityUri,
                    TrackContract.EventMethods.FLUSH,
                    null,
                    Bundle().apply {
                        putLong(TrackContract.APP_ID, appId)
                    }
            )
        }.onFailure {
            LoggerFactory.getLogger()
                    .b(
                            TAG,
                            "appId=[${appId}] flushRemote: error=$it"
                    )
        }
    }

    companion object {
        private const val TAG = "TrackUploadManager"
    }

    /**
     * Starts only batchUploader; realtimeUploader gets no start or stop call in this class.
     */
    override fun start() {
        batchUploader.start()
    }


}
