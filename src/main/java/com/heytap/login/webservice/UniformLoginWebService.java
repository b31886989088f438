/*
 * Retrofit contract for the login call, emitting a single wrapped user-info result.
 */
package com.heytap.login.webservice;

import com.heytap.login.pb.PbUserinfo;
import com.heytap.struct.webservice.opb.BaseResult;

import java.util.Map;

import io.reactivex.Single;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 统一登录的API
 */
@Login(false)
public interface UniformLoginWebService {

    /**
     * Each map entry is sent as one form field of the request body.
     */
    @FormUrlEncoded
    @POST("v2/user/login")
    Single<BaseResult<PbUserinfo.UserInfo>> loginV2(@FieldMap Map<String, String> map);

}
