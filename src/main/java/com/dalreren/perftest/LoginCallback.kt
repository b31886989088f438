/*
 * Receives a login result: an account token, or an error code and message.
 */
package com.dalreren.perftest

import com.platform.usercenter.account.ams.apis.beans.AcAccountToken

interface LoginCallback {
    fun onSuccess(token: AcAccountToken?)
    fun onFail(errorCode: Int, errorMsg: String?)
}
