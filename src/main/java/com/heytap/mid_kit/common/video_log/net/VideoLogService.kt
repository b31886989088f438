/*
 * Retrofit service for two form-encoded POST log endpoints. Each sends its header map as URL query
 * parameters and its param map as form fields, and returns an RxSingle of a BaseResult wrapping a
 * Boolean.
 */
package com.heytap.mid_kit.common.video_log.net

import com.heytap.struct.webservice.opb.BaseResult

import reactive.RxSingle

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface VideoLogService {
    @POST("videoLog/log")
    @FormUrlEncoded
    fun logVideo(
        @QueryMap header: Map<String,String>,
        @FieldMap param: Map<String, String>
    ):RxSingle<BaseResult<Boolean>>

    @POST("videoLog/hotsoonLog")
    @FormUrlEncoded
    fun logSmallVideo(
        @QueryMap header: Map<String,String>,
        @FieldMap param: Map<String, String>
    ):RxSingle<BaseResult<Boolean>>

}
