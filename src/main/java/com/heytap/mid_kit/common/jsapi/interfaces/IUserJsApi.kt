package com.heytap.mid_kit.common.jsapi.interfaces

/**
 * Script-callable reads of the signed-in user: the sessions and the user info as JSON. Each
 * answers an empty string when the page may not read them or nobody is signed in.
 */
interface IUserJsApi {

    fun getFeedsSession(): String

    fun getSession(): String

    fun getUserInfo(): String

    fun getUserInfoImmediately(): String
}
