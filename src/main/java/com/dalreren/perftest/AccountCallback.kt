package com.dalreren.perftest

import com.platform.usercenter.account.ams.apis.beans.AcAccountToken

/** The answer of an account-center token request (login, H5 token, SDK token). */
interface AccountCallback {
    fun onSuccess(token: AcAccountToken?)

    fun onFail(code: Int, msg: String?)
}
