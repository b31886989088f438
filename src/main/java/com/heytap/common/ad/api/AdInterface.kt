/*
 * Keeps process-wide ad callbacks and the per-source model in one singleton. init stores the
 * required callbacks in mutable fields that other code reads directly. The pre-patch and mid-patch
 * fields are not set by init, so they stay null unless assigned elsewhere. initModule must run for
 * source 0 before getModelBiz(0), because getModelBiz reads a lateinit field.
 */
package com.heytap.common.ad.api

import com.dalreren.perftest.AppLoginDomain
import com.dalreren.perftest.PlayerController2
import kotlin.annotation.AnnotationRetention

object AdInterface {

    var mCookieInter: CookieInter? = null
    var mTaskRecordModelInter: TaskRecordModelInter? = null
    private var mPubConfigInter: PubConfigInter? = null
    var mYoliHorizontalFeedAdConfigInter: YoliHorizontalFeedAdConfigInter? = null
    var mYoliFeedAdConfigInter: YoliFeedAdConfigInter? = null
    var mYoliPrePatchAdConfigInter: YoliPrePatchAdConfigInter? = null
    var mYoliMidPatchAdConfigInter: YoliPrePatchAdConfigInter? = null

    /**
     * Any index other than 0 throws. Index 0 also throws if initModule has not run yet, because
     * the lateinit field is still unassigned.
     */
    fun getModelBiz(index: Int): InitModelBiz {
        // only source 0 (video) carries a model
        return when (index) {
            0 -> mVideoModelBiz
            else -> throw RuntimeException("ad source must has a model data")
        }
    }

    private lateinit var mVideoModelBiz: InitModelBiz

    /**
     * @param cookieInter 必传
     * @param pubConfigInter 必传
     * @param taskRecordModelInter 必传
     * @param yoliHorizontalFeedAdConfigInter 必传
     * @param yoliFeedAdConfigInter 必传
     */
    fun init(
        cookieInter: CookieInter,
        pubConfigInter: PubConfigInter,
        taskRecordModelInter: TaskRecordModelInter,
        yoliHorizontalFeedAdConfigInter: YoliHorizontalFeedAdConfigInter,
        yoliFeedAdConfigInter: YoliFeedAdConfigInter
    ) {
        mCookieInter = cookieInter
        mPubConfigInter = pubConfigInter
        mTaskRecordModelInter = taskRecordModelInter
        mYoliHorizontalFeedAdConfigInter = yoliHorizontalFeedAdConfigInter
        mYoliFeedAdConfigInter = yoliFeedAdConfigInter
    }

    /**
     * Indices other than 0 are ignored here, so a later getModelBiz call for them still throws.
     */
    private fun generateModelBiz(index: Int, uniformDomain: AppLoginDomain, player: PlayerController2) {
        when (index) {
            0 -> mVideoModelBiz = InitModelBiz(uniformDomain, player)
        }
    }

    /**
     * Calling this again with index 0 replaces the stored model.
     */
    fun initModule(index: Int, uniformDomain: AppLoginDomain, player: PlayerController2) {
        generateModelBiz(index, uniformDomain, player)
    }


    @Retention(AnnotationRetention.SOURCE)
    annotation class AdSourceModule
}
