package com.heytap.login.webservice

import com.heytap.struct.webservice.Domain
import okhttp3.OkHttpClient

/**
 * A server domain of the login SDK. Its client is the one whose requests carry the login:
 * subclasses add their interceptors in initLoginOkhttp; initWithoutLoginOkhttp is the hook for the
 * interceptors of requests sent without it.
 */
abstract class LoginDomain(clz: Class<*>, mode: Int, secure: Boolean) : Domain(clz, mode, secure) {

    override fun initOkhttp(builder: OkHttpClient.Builder) {
        initLoginOkhttp(builder)
    }

    /** The base adds nothing to the login client. */
    open fun initLoginOkhttp(builder: OkHttpClient.Builder) {
    }

    /** The base adds nothing to the client without login. */
    open fun initWithoutLoginOkhttp(builder: OkHttpClient.Builder) {
    }
}
