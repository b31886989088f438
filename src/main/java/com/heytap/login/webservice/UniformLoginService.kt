/*
 * Builds the form parameters for a login request from a LoginUserInfo and the LoginManager config,
 * sends them through a web service bound to the given Domain, and maps the reply back into a
 * LoginUserInfo. login() is the entry point: it checks that LoginManager is initialized, chooses a
 * loginType from the user-center and server states, and then chains loginStat and toUserInfo onto
 * the response. loginStat reports the return code to an optional stat listener, and toUserInfo
 * turns that code into new state values. The request is subscribed on the network IO executor.
 */
package com.heytap.login.webservice

import com.heytap.browser.common.log.Log
import com.heytap.login.LoginManager
import com.heytap.login.enum_.LoginServerStates
import com.heytap.login.enum_.LoginTypesInternal
import com.heytap.login.enum_.UserCenterStates
import com.heytap.login.pb.PbUserinfo
import com.heytap.login.runIfAllowed
import com.heytap.struct.webservice.Domain
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.struct.webservice.opb.BaseResult
import com.dalreren.perftest.LogTagHelper
import com.dalreren.perftest.LoginService
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.Observable3
import com.dalreren.perftest.RequestLogger

class UniformLoginService(
        private val domainForLogin: Domain
) : LoginService<LoginUserInfo> {

    /**
     * Created through Domain.service on first use in login(). LazyThreadSafetyMode.NONE adds no
     * locking around that first creation.
     */
    private val service: UniformLoginWebService by lazy(LazyThreadSafetyMode.NONE) {
        domainForLogin.service(UniformLoginWebService::class.java)
    }

    private val TAG = LogTagHelper.buildTag("UniformLoginService")
    /**
     * Fallback for the "attributes" parameter when the configured packageName is empty.
     */
    private val packageName: String by lazy(LazyThreadSafetyMode.NONE) {
        LoginManager.manager.config.appContext.packageName
    }

    /**
     * Returns the result unchanged. first!! is evaluated only when loginExStat is set, so a null
     * first throws NullPointerException only if a stat listener is configured.
     */
    private fun loginStat(result: BaseResult<PbUserinfo.UserInfo>): BaseResult<PbUserinfo.UserInfo> {
        val first = result.first
        LoginManager.manager.config.loginExStat?.onProgressChanged(first!!.ret)
        return result
    }

    /**
     * Only ret 0 builds on the caller's object, through applyUserInfo plus the returned
     * feedSession, with serverState 2. Code 1401, any unlisted code and a null first all give a
     * fresh LoginUserInfo with userCenterState 1 and serverState 0. Code 1502 gives a fresh object
     * with only serverState 3 set.
     */
    private fun toUserInfo(w: LoginUserInfo, result: BaseResult<PbUserinfo.UserInfo>): LoginUserInfo {
        val first = result.first
        var info: LoginUserInfo
        Log.i(TAG, "toUserInfo resultInfo = $first")
        when (first?.ret) {
            0 -> {
                val second = result.second
                info = w.applyUserInfo(second)
                info.feedSession = first.feedSession
                info.serverState = 2
                Log.i(TAG, "userinfo uid = ${info.uid}")
                // Logs only whether feedSession is present, never its value.
                Log.i(TAG, "UniformLoginService toUserInfo, Success feedSession = ${if (info.feedSession.isEmpty()) "" else "***"}")
                Log.i(TAG, "UniformLoginService toUserInfo, Success serverState des= ${LoginServerStates.SERVER_VALID.description}")
            }
            1401 -> {
                info = LoginUserInfo()
                info.userCenterState = 1
                info.serverState = 0
                Log.i(TAG, "UniformLoginService toUserInfo, NoAuthorized Error Message= ${first.msg}")
                Log.i(TAG, "UniformLoginService toUserInfo, NoAuthorized userCenterState des= ${UserCenterStates.UC_TOKEN_EXPIRED.description}")
                Log.i(TAG, "UniformLoginService toUserInfo, NoAuthorized serverState des= ${LoginServerStates.SERVER_INVALID.description}")
            }
            1502 -> {
                info = LoginUserInfo()
                info.serverState = 3
                Log.i(TAG, "UniformLoginService toUserInfo, Server Error, Error Message= ${first.msg}")
                Log.e(TAG, "UniformLoginService toUserInfo, Server Error  serverState des = ${LoginServerStates.SERVER_ERROR.description}")
            }
            else -> {
                // first may be null here, so ret and msg are read with safe calls and log as null.
                Log.e(TAG, "UniformLoginService toUserInfo, Server Error  Code  =  ${first?.ret}, Error Message = ${first?.msg}")
                info = LoginUserInfo()
                info.userCenterState = 1
                info.serverState = 0
                Log.i(TAG, "UniformLoginService toUserInfo, Server Error userCenterState des= ${UserCenterStates.UC_TOKEN_EXPIRED.description}")
                Log.i(TAG, "UniformLoginService toUserInfo, Server Error serverState des= ${LoginServerStates.SERVER_INVALID.description}")
            }
        }

        return info
    }

    /**
     * If LoginManager is not initialized, this returns an error Observable before onStart is
     * reported and before any parameters are built.
     */
    override fun login(userInfo: LoginUserInfo): Observable3<LoginUserInfo> {
        if (!LoginManager.manager.checkInitialized("UniformLoginService.login")) {
            return Observable3.error(IllegalStateException("LoginManager must be init!"))
        }
        LoginManager.manager.config.loginExStat?.onStart()
        startServerLoginTime = System.currentTimeMillis()
        val checkedPrivacy = LoginManager.manager.isPrivacyConfirmed()
        Log.i(TAG, "login isPrivacyConfirmed = $checkedPrivacy userinfo uid = ${userInfo.uid}")
        val param = LinkedHashMap<String, String>()
        // When privacy is not confirmed, the token sent is blanked.
        val token = if (checkedPrivacy) {
            userInfo.token
        } else {
            ""
        }
        // The test uses the original token, not the blanked one. For example, with privacy
        // unconfirmed and a token of "abc", the request still carries token = "" instead of
        // leaving the key out.
        if (userInfo.token.isNotEmpty()) {
            param["token"] = token
            Log.i(TAG, "UniformLoginService login service request params token = ${if (token.isEmpty()) "" else "***"}")
        }
        if (userInfo.nickname.isNotEmpty()) param["nickname"] = userInfo.nickname
        if (userInfo.uid.isNotEmpty()) param["uid"] = userInfo.uid
        if (userInfo.session.isNotEmpty()) param["session"] = userInfo.session
        // This value is always replaced by getLoginSource() below. The key keeps this earlier
        // position in the LinkedHashMap.
        if (userInfo.userSource.isNotEmpty()) param["source"] = userInfo.userSource
        if (userInfo.feedSession.isNotEmpty()) param["feedssession"] = userInfo.feedSession
        param["app"] = LoginManager.manager.config.appId
        runIfAllowed {
            Log.i(TAG, "UniformLoginService login service request params app = ${LoginManager.manager.config.appId}")
        }

        param["source"] = LoginManager.manager.getLoginSource()
        // Sent even when empty, unlike the optional fields above.
        param["deviceId"] = userInfo.accountDeviceId
        var scope = ""
        LoginManager.manager.config.scope.let {
            scope = it
            if (scope.isNotEmpty()) param["scope"] = scope
        }
        var attributes = ""
        // The configured packageName wins over the app context's package name; if it is empty, the
        // context's name is used instead.
        LoginManager.manager.config.packageName.let {
            attributes = if (it.isEmpty()) packageName else it
            param["attributes"] = attributes
        }
        Log.i(TAG, "UniformLoginService login service nickname = ${userInfo.nickname}")
        Log.i(TAG, "UniformLoginService login service uid = ${userInfo.uid}")
        Log.i(TAG, "UniformLoginService login service session = ${if (userInfo.session.isEmpty()) "" else "***"}")
        Log.i(TAG, "UniformLoginService login service source = ${userInfo.userSource}")
        Log.i(TAG, "UniformLoginService login service feedssession = ${if (userInfo.feedSession.isEmpty()) "" else "***"}")
        Log.i(TAG, "UniformLoginService login service scope = $scope")
        Log.i(TAG, "UniformLoginService login service token = ${if (userInfo.token.isEmpty()) "" else "***"}")
        Log.i(TAG, "UniformLoginService login service deviceId = ${userInfo.accountDeviceId}")
        Log.d(TAG, "UniformLoginService login service app = ${LoginManager.manager.config.appId}")
        Log.d(TAG, "UniformLoginService login service attributes = $attributes")
        // loginType: 1 member first, 2 member renewal, 3 anonymous, 4 anonymous renewal
        val loginType = when (userInfo.userCenterState) {
            1, 2, 4, 5 -> {
                if ((userInfo.session == "") || (userInfo.serverState != 1)) {
                    Log.i(TAG, "UniformLoginService login service not valid, session not ok or other, loginType des = ${LoginTypesInternal.TYPE_ANONYMOUS.description}")
                    3
                } else {
                    Log.i(TAG, "UniformLoginService login service not valid, session ok loginType, des = ${LoginTypesInternal.TYPE_ANONYMOUS_RENEWAL.description}")
                    4
                }
            }
            3 -> {
                if (checkedPrivacy == false) {
                    Log.i(TAG, "UniformLoginService login service valid, privacy not agree, loginType des = ${LoginTypesInternal.TYPE_ANONYMOUS.description}")
                    3
                } else if ((userInfo.session == "" || userInfo.uid == "") || (userInfo.serverState != 1)) {
                    Log.i(TAG, "UniformLoginService login service valid, session not ok or other, loginType des = ${LoginTypesInternal.TYPE_MEMBER_FIRST.description}")
                    1
                } else {
                    Log.i(TAG, "UniformLoginService login service valid, session ok, loginType des = ${LoginTypesInternal.TYPE_MEMBER_RENEWAL.description}")
                    2
                }
            }
            else -> {
                // Thrown directly from login(), not through the Observable. By this point onStart
                // has already been reported.
                throw IllegalStateException("UserCenter Status Unknown")
            }
        }
        // Sent as a decimal string, for example "4".
        param["loginType"] = loginType.toString()

        Log.i(TAG, "UniformLoginService login service param.size = ${param.size} ${RequestLogger.log(TAG, param)}")
        // loginStat runs before toUserInfo, so the stat listener sees the raw return code before
        // it is mapped to states.
        return service.loginV2(param)
                .map { result ->
                    loginStat(result)
                }.map { result ->
                    toUserInfo(userInfo, result)
                }
                .subscribeOn(AppExecutors.NETWORK_IO())
    }

    /**
     * Set to the wall-clock milliseconds at each login() call, after the initialization check
     * passes. Every call overwrites it.
     */
    private var startServerLoginTime: Long = 0

}
