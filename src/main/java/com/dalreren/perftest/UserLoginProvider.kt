package com.dalreren.perftest

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.commoninterface.login.ILoginServiceProvider

/**
 * Account/password sign-in provider. Sign-in goes through the account service only, which this
 * build answers "not signed in": a password login is refused and leaves the user signed out.
 */
@Route(path = LoginRoutes.LOGIN_PROVIDER_PATH)
class UserLoginProvider : ILoginServiceProvider {

    override fun init(context: Context?) {
    }

    override fun login(account: String, password: String, params: Map<String, String>) {
        Logger3.i(TAG, "login refused: password sign-in is not available")
    }

    private companion object {
        const val TAG = "UserLoginProvider"
    }
}
