/*
 * Connects the app's login layer to an account SDK client and turns its token and profile
 * responses into UserCenterInfo snapshots. queryAccountInfo fetches a token synchronously and then
 * the profile asynchronously. loginSilently first runs a non-forced login and then fetches the
 * profile. Both write into one mutable UserCenterInfoInner per call, and its stat decides what is
 * emitted. SDK failures become a logged-out result rather than an Rx error, and they can also set
 * userCenterState or ssoidChanged on the caller's LoginUserInfo. The listener-based methods
 * (login2, getH5Token, getSdkToken, reqLoginAccount) forward SDK responses directly, and every SDK
 * call gets its client from getAccountClient.
 */
package com.heytap.login.usercenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.heytap.browser.common.log.Log
import com.heytap.login.LoginManager
import com.heytap.login.internal.LoginAppExecutors
import com.heytap.login.runIfAllowed
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.dalreren.perftest.AccountDetail
import com.dalreren.perftest.AccountTokenListener
import com.dalreren.perftest.AppContextProvider
import com.dalreren.perftest.BooleanCallback
import com.dalreren.perftest.LogTagHelper
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.UserCenterInfo
import io.reactivex.Single
import io.reactivex.SingleEmitter
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import org.json.JSONObject

/**
 * CheckResult is suppressed for the whole class, which builds and returns several RxJava Singles.
 */
@SuppressLint("CheckResult")
class DeviceUserCenter: UserCenterAccountApi {

    /**
     * UserCenterInfoInner is a nested class, not an inner one, so the companion members here are
     * the only outer state it can reach.
     */
    companion object {
        /**
         * UserCenterInfoInner starts at STAT_UNINIT, and toUserCenterInfo throws for that value.
         * Every path must set STAT_LOGGED_IN or STAT_LOGGED_OUT before converting.
         */
        private const val STAT_UNINIT = 0
        private const val STAT_LOGGED_OUT = 1
        private const val STAT_LOGGED_IN = 2

        /**
         * getLogTag exposes the same tag so other classes can log under it.
         */
        private val logTag = LogTagHelper.buildTag("UserCenter")
        fun getLogTag() = logTag

        /**
         * Maps the SDK's sex codes to the stored form: "M" becomes "1" and "F" becomes "0".
         * updateFromAccountInfo turns any other non-empty SDK code into "".
         */
        private val genderMap: MutableMap<String, String> = mutableMapOf(
            Pair("M","1"),
            Pair("F", "0")
        )

        private fun mapGenderCode(value: String?): String {
            if(value.isNullOrEmpty()) {
                return ""
            }
            return genderMap[value] ?: value
        }

        /**
         * Splits on runs of whitespace or commas and keeps the last piece, so "ab, cd ef" gives
         * "ef". Kotlin's split keeps trailing empty pieces, so "ab," gives "".
         */
        private fun lastSegment(raw: String?): String {
            val txt = raw ?: return ""
            if(txt.isEmpty()) return txt
            val segments = Regex("[\\s,]+").split(txt)
            return if(segments.isNotEmpty()) {
                segments[segments.size - 1]
            } else {
                txt
            }
        }

        // 日志中不输出token原文
        private fun maskToken(token: String?): String? {
            // Null and "" are returned as they are, so logs still show whether a token was missing
            // or present.
            return if (token.isNullOrEmpty()) token else "***"
        }
    }

    @Volatile
    private var userCenterInfo: UserCenterInfo = UserCenterAccountApi.getInvalidState()

    /**
     * Six of these codes form isAccountErrorCode. errCodeLoginExpired is checked only after a
     * silent login fails, and errCodeShowToast only in handleAccountTokenError.
     */
    private val errCodeTokenInvalid = 4042
    private val errCodeSsoInvalid = 4043
    private val errCodeAccountMissing = -202
    private val errCodeAccountFrozen = -3001
    private val errCodeDeviceBanned = -4001
    private val errCodeTokenRevoked = -1002
    private val errCodeLoginExpired = -2007

    private val errCodeShowToast = -209

    /**
     * A mutable builder, with one new instance per queryAccountInfo or loginSilently call. The SDK
     * callbacks fill it piece by piece, and toUserCenterInfo produces the result.
     */
    class UserCenterInfoInner {
        internal var accessToken = ""
        internal var nickName = ""
        internal var fakeUid = ""
        internal var boundPhone = ""
        internal var region = ""
        internal var stat = STAT_UNINIT
        internal var accountDeviceId = ""
        internal var accountInfo: AccountDetail? = null
        internal var loggedIn: Boolean = false

        /**
         * "UN_INIT" and "UN_LOGIN" act as placeholders. updateFromAccountInfo replaces them only
         * with a non-empty level.
         */
        internal var ageLevel =  "UN_INIT"

        /**
         * AccountDetail is created only when some field is first set, so accountInfo stays null if
         * no update wrote anything.
         */
        private fun getOrCreateAccountInfo(): AccountDetail {
            var accountInfo: AccountDetail? = this.accountInfo
            if (accountInfo == null) {
                accountInfo = AccountDetail()
                this.accountInfo = accountInfo
            }
            return accountInfo
        }

        /**
         * Each field prefers the SDK value and falls back to userInfoEQ. An empty final value
         * leaves the existing field unchanged, and a null acUserInfo makes the whole call a no-op.
         * It returns this so calls can be chained.
         */
        internal fun  updateFromAccountInfo(
            userInfoEQ: LoginUserInfo,
            acUserInfo: AcAccountInfo?
        ): UserCenterInfoInner {
            if (acUserInfo != null) {
                // Ssoid is taken from the SDK with no fallback. getAccountInfoSingle relies on
                // this value to detect an ssoid change before it re-applies the token's ssoid.
                getOrCreateAccountInfo().setSsoid(acUserInfo.getSsoid())
                val vRegion = if (!acUserInfo.getCountry().isNullOrEmpty()) {
                    acUserInfo.getCountry()
                } else {
                    userInfoEQ.region
                }
                if (!vRegion.isNullOrEmpty()) {
                    this.region = vRegion
                    getOrCreateAccountInfo().setRegion(vRegion)
                }
                // When the SDK gives no classifyByAge and ageLevel is still a placeholder
                // ("UN_INIT" or "UN_LOGIN"), "UN_LOGIN" is used. Otherwise this takes the SDK's
                // classifyByAge, or "" when it is null.
                var newClassifyByAge = if (acUserInfo.getClassifyByAge().isNullOrEmpty() &&
                    (ageLevel== "UN_INIT" ||
                    ageLevel== "UN_LOGIN")
                ) {
                    "UN_LOGIN"
                } else {
                    acUserInfo.getClassifyByAge() ?: ""
                }

                // A real level already held by userInfoEQ beats the SDK. For example, SDK "X" with
                // userInfoEQ.ageLevel "Y" stores "Y", and userInfoEQ "UN_LOGIN" leaves the SDK
                // result in place.
                if(userInfoEQ.ageLevel.isNotEmpty() && userInfoEQ.ageLevel !="UN_LOGIN" && userInfoEQ.ageLevel != "UN_INIT") {
                    newClassifyByAge = userInfoEQ.ageLevel
                }
                Log.d(logTag, "newClassifyByAge=$newClassifyByAge , userInfo.ageLevel= ${userInfoEQ.ageLevel}, acUserInfo.classifyByAge = ${acUserInfo.getClassifyByAge()}")
                // The result is empty only when the SDK gives nothing and ageLevel already holds a
                // real level, so that level is kept.
                if(newClassifyByAge.isNotEmpty()) {
                    this.ageLevel = newClassifyByAge
                }

                val vAvatarUrl = acUserInfo.getAvatarUrl().ifEmpty { userInfoEQ.avatar }
                if (vAvatarUrl.isNotEmpty()) {
                    getOrCreateAccountInfo().setAvatar(vAvatarUrl)
                }
                // Only the last segment of the SDK's masked mobile is kept ("a b" gives "b"). If
                // that segment is empty, nothing is written and userInfoEQ.boundPhone is not used
                // either.
                val vMaskedMobile = if (!acUserInfo.getMaskedMobile().isNullOrEmpty()) {
                    lastSegment(acUserInfo.getMaskedMobile() ?: "")
                } else {
                    userInfoEQ.boundPhone
                }
                if (vMaskedMobile.isNotEmpty()) {
                    this.boundPhone = vMaskedMobile
                    getOrCreateAccountInfo().setBoundPhone(vMaskedMobile)
                    // fakeUid is filled from the same masked mobile value, so it is empty whenever
                    // no mobile was found.
                    this.fakeUid = vMaskedMobile
                }
                // The outer nickName comes from the SDK user name, while AccountDetail's account
                // name comes from getAccountName below.
                val vUserName = acUserInfo.getUserName().ifEmpty { userInfoEQ.username }
                if (vUserName.isNotEmpty()) {
                    this.nickName = vUserName
                    getOrCreateAccountInfo().setUserName(vUserName)
                }
                val vNickName = if (!acUserInfo.getAccountName().isNullOrEmpty()) {
                    acUserInfo.getAccountName()
                } else {
                    userInfoEQ.nickname
                }
                if (vNickName.isNotEmpty()) {
                    getOrCreateAccountInfo().setAccountName(vNickName)
                }
                // An SDK code missing from genderMap gives "", so sex is left unset and does not
                // fall back. The fallback userInfoEQ.sex is used without mapping.
                val vSex = if (!acUserInfo.getSex().isNullOrEmpty()) {
                    genderMap[acUserInfo.getSex()] ?: ""
                } else {
                    userInfoEQ.sex
                }
                if(vSex.isNotEmpty()) {
                    getOrCreateAccountInfo().setSex(vSex)
                }
                val vMaskedEmail = if (!acUserInfo.getMaskedEmail().isNullOrEmpty()) {
                    acUserInfo.getMaskedEmail()
                } else {
                    userInfoEQ.maskEmail
                }
                if(!vMaskedEmail.isNullOrEmpty()) {
                    getOrCreateAccountInfo().setMaskEmail(vMaskedEmail)
                }
            }
            return this
        }

        /**
         * A null token changes nothing. Each non-null token field overwrites its counterpart, and
         * stat and loggedIn are not touched here.
         */
        internal fun  updateFromToken(token: AcAccountToken?): UserCenterInfoInner {
            if (token != null) {
                token.getAccessToken()?.let {
                    this.accessToken = it
                }
            }
            token?.getSsoid()?.let {
                getOrCreateAccountInfo().setSsoid(it)
            }

            token?.getDeviceId()?.let {
                this.accountDeviceId = it
            }
            return this
        }

        /**
         * Logged-in yields a snapshot of every collected field. Logged-out drops them all for the
         * shared not-login state. Inside an Rx map, the exception for any other stat reaches the
         * subscriber as onError.
         */
        internal fun toUserCenterInfo(): UserCenterInfo {
            Log.i(logTag, "toUserCenterInfo, stat = ${this.stat}")
            return when (this.stat) {
                STAT_LOGGED_IN -> {
                    UserCenterInfo(
                        this.accessToken,
                        this.nickName,
                        this.fakeUid,
                        this.boundPhone,
                        this.region,
                        this.accountDeviceId,
                        this.accountInfo,
                        this.loggedIn,
                        this.ageLevel
                    )
                }
                STAT_LOGGED_OUT -> {
                    UserCenterAccountApi.getNotLoginState()
                }
                else -> {
                    throw UserCenterLoginException("toUserCenterInfo wrong stat $stat")
                }
            }
        }

        override fun toString(): String {
            return "UserCenterInfoInner, token = $accessToken" +
                    ", nickName = $nickName" +
                    ", fakeUid = $fakeUid" +
                    ", boundPhone = $boundPhone" +
                    ", region = $region" +
                    ", ageLevel = $ageLevel" +
                    ", accountDeviceId =$accountDeviceId" +
                    ", stat = $stat"
        }

    }

    /**
     * Used after a successful silent login. A profile success leaves stat as the login set it, and
     * a failure flips it to logged out. The builder is emitted in both cases, so SDK failures
     * never become Rx errors.
     */
    private fun getAccountInfoObservable(
        userInfo: LoginUserInfo,
        builder: UserCenterInfoInner
    ): Single<UserCenterInfoInner> {
        Log.i(logTag, "getAccountInfo")
        return Single.create { source ->
            getAccountInfo(
                {
                    Log.i(logTag, "getAccountInfo")
                    builder.updateFromAccountInfo(userInfo, it)
                },
                {
                    builder.loggedIn = false
                    builder.stat = STAT_LOGGED_OUT
                    logApiError("getAccountInfo error", it)
                }
            ) {
                source.onSuccess(builder)
            }
        }
    }
    /**
     * Started inside Single.create, so the blocking token call runs on whatever thread subscribes.
     * queryAccountInfo moves that onto the background scheduler.
     */
    private fun getAccountInfoSingle(
        userInfo: LoginUserInfo,
        builder: UserCenterInfoInner
    ): Single<UserCenterInfoInner> {
        Log.i(logTag, "getAccountInfoSingle")
        return Single.create { source ->
            val acResponse= getAccountTokenSync()
            if (acResponse.isSuccess()) {
                Log.i(logTag, "getAccountInfoSingle success")
                Log.i(logTag, "getAccountInfoSingle, token=${maskToken(acResponse.data?.accessToken)}")
                Log.i(logTag, "getAccountInfoSingle, ssoid=${acResponse.data?.ssoid}")
                Log.i(logTag, "getAccountInfoSingle, deviceId=${acResponse.data?.deviceId}")
                builder.loggedIn = true
                builder.stat = STAT_LOGGED_IN
                // The token is applied first and the account info second, so the builder's ssoid
                // briefly holds the account-info value. The completion block below compares it
                // with the token's ssoid.
                getAccountInfo({
                    Log.i(logTag, "getAccountInfoSingle getAccountInfo")
                    builder.updateFromToken(acResponse.data)
                    builder.updateFromAccountInfo(userInfo, it)
                }, {
                    builder.loggedIn = false
                    builder.stat = STAT_LOGGED_OUT
                    // This checks the code of the failed account-info response.
                    if(isAccountErrorCode(it.code)) {
                        // This overwrites any earlier userCenterState on the caller's userInfo.
                        userInfo.userCenterState = 4
                    }
                    logApiError("getAccountInfoSingle getAccountInfo error", it)
                }) {
                    // loggedIn is false here only when the profile request failed. The builder is
                    // then emitted as logged out even though the token call succeeded.
                    if(builder.loggedIn) {
                        Log.i(logTag, "getAccountInfoSingle.getAccountInfoOld: ssoid= ${builder.accountInfo?.getSsoid()}")
                        // 标记ssoid是否发生变化
                        userInfo.ssoidChanged = builder.accountInfo?.getSsoid() != acResponse.data?.ssoid
                        builder.updateFromToken(acResponse.data)
                    }
                    source.onSuccess(builder)

                }
            } else {
                logApiError("getAccountInfoSingle error", acResponse)
                builder.loggedIn = false
                builder.stat = STAT_LOGGED_OUT
                // A code set earlier by a failed silent login (5) is kept. Any other state is
                // replaced when the token error is an account error.
                if(isAccountErrorCode(acResponse.code) && userInfo.userCenterState != 5) {
                    userInfo.userCenterState = 4
                }
                source.onSuccess(builder)
            }
        }
    }
    /**
     * Exactly one of success or failed runs for each response, and always runs after it. Callers
     * rely on always to emit the builder once it is complete.
     */
    private fun getAccountInfo(
        success: (acUserInfo: AcAccountInfo?) -> Unit,
        failed: (acResponse: AcApiResponse<AcAccountInfo>) -> Unit,
        always: () -> Unit
    ) {
        val client = getAccountClient()
        client.getAccountInfo(object : AcCallback<AcApiResponse<AcAccountInfo>> {
            override fun call(acResponse: AcApiResponse<AcAccountInfo>) {
                if (acResponse.isSuccess()) {
                    success(acResponse.data)
                    always()
                } else {
                    logApiError("getAccountInfo", acResponse)
                    failed(acResponse)
                    always()
                }
            }
        })
    }

    /**
     * Passes the raw response through, leaving success and failure handling to the caller.
     */
    private fun fetchAccountInfo(callback: (acResponse: AcApiResponse<AcAccountInfo>) -> Unit) {
        getAccountClient().getAccountInfo(object : AcCallback<AcApiResponse<AcAccountInfo>> {
            override fun call(acResponse: AcApiResponse<AcAccountInfo>) {
                callback(acResponse)
            }
        })
    }

    /**
     * Unlike getAccountInfo, this has no always callback. Each caller must finish its own work in
     * both branches.
     */
    private fun getAccountTokenAsync(
        success: (token: AcAccountToken?) -> Unit,
        failed: (acResponse: AcApiResponse<AcAccountToken>) -> Unit
    ) {
        Log.i(logTag, "getAccountTokenAsync")
        val client = getAccountClient()
        client.getAccountTokenAsync(object : AcCallback<AcApiResponse<AcAccountToken>> {
            override fun call(acResponse: AcApiResponse<AcAccountToken>) {
                if (acResponse.isSuccess()) {
                    Log.i(logTag, "getAccountTokenAsync, token=%s, ssoid=%s", maskToken(acResponse.data?.accessToken), acResponse.data?.ssoid)
                    success(acResponse.data)
                } else {
                    logApiError("getAccountTokenAsync", acResponse)
                    failed(acResponse)
                }
            }
        })
    }

    private fun parseClassifyByAge(json: String?, errCode: String?, errMsg: String?): String {
        if(json.isNullOrEmpty()) {
            Log.e(logTag, "json isNullOrEmpty, error code -> $errCode, error msg -> $errMsg")
            return ""
        }
        return try {
            val classifyByAge = JSONObject(json).optString("classifyByAge")
            classifyByAge
        } catch (e: Exception) {
            Log.e(logTag, "getAgeLevel error msg: ${e.message}")
            ""
        }
    }

    /**
     * Startup chain: a token lookup, then a profile lookup, then the SDK's account-settings
     * screen. A failure at either step goes to handleAccountTokenError.
     */
    private fun checkLoginStatus(activity: Activity) {
        Log.i(logTag, "getLoginStatus")
        getAccountTokenAsync({
            Log.d(logTag, "accessToken=%s, deviceId=%s", maskToken(it?.accessToken) ?: "", it?.deviceId ?: "")
            queryAccountInfoForLogin(activity)
        }, {
            logApiError("getLoginStatus", it)
            handleAccountTokenError(activity, it)
        })
    }

    private fun queryAccountInfoForLogin(activity: Activity) {
        fetchAccountInfo { acApiResponse ->
            if (acApiResponse.isSuccess()) {
                Log.i(logTag, "getLoginStatus getAccountInfo")
                // 已登录账号
                openAccountSettings(activity)
            } else {
                logApiError("getLoginStatus getAccountInfo", acApiResponse)
                handleAccountTokenError(activity, acApiResponse)
            }
        }
    }

    private fun openAccountSettings(activity: Activity) {
        activity.startActivity(AcAccountManager.getAccountSettingIntent(activity))
    }

    /**
     * Takes AcApiResponse<*> so failed token and profile responses can share it. Account error
     * codes start an interactive login, errCodeShowToast shows a short toast, and other codes are
     * only logged.
     */
    private fun handleAccountTokenError(activity: Activity, acResponse: AcApiResponse<*>) {
        if(isAccountErrorCode(acResponse.code)) {
            reqLoginAccount(activity)
        } else if(acResponse.code == errCodeShowToast) {
            Toast.makeText(activity, 2131952212, Toast.LENGTH_SHORT).show()
        } else {
            Log.i(logTag, "not handle account token error, code = ${acResponse.code}")
        }
    }

    /**
     * Returns true only for the six listed codes. Expired-login and toast codes return false.
     */
    private fun isAccountErrorCode(code: Int): Boolean {
        return code == errCodeTokenInvalid ||
                code == errCodeSsoInvalid ||
                code == errCodeAccountMissing ||
                code == errCodeAccountFrozen ||
                code == errCodeDeviceBanned ||
                code == errCodeTokenRevoked
    }

    /**
     * Callers pass a step description, so the same response can be logged at several levels of the
     * chain.
     */
    private fun logApiError(desc: String, acResponse: AcApiResponse<*>) {
        Log.e(logTag, "$desc, AcApiResponse: code=${acResponse.code}, msg=${acResponse.msg}, data=${acResponse.data}")
    }

    private fun logThrowable(desc: String, e: Throwable) {
        Log.i(logTag, e, "%s, error", desc)
    }

    /**
     * Runs a non-forced login. The fail lambda covers both an SDK failure and an exception thrown
     * while starting the login, so the emitter still receives a logged-out builder.
     */
    private fun loginSilentWithContext(
        builder: UserCenterInfoInner,
        userCenterCtl: DeviceUserCenter,
        userInfo: LoginUserInfo,
        source: SingleEmitter<UserCenterInfoInner>
    ) {
        val fail = {
            builder.loggedIn = false
            builder.stat = STAT_LOGGED_OUT
            source.onSuccess(builder)
        }

        // 采用LoginManager的config的Context对象，这样可以避免由于Application为空带来的异常
        val contextFinal = AppContextProvider.currentContext() ?: LoginManager.instance.config.appContext
        try {
            Log.i(
                logTag,
                "loginSilentGetUserCenterInfo context = ${contextFinal.javaClass.name}"
            )
            userCenterCtl.loginWithContext(contextFinal, false, success = {
                Log.i(logTag, "loginSilentGetUserCenterInfo login success")
                builder.loggedIn = true
                builder.stat = STAT_LOGGED_IN
                Log.i(logTag, "loginSilentGetUserCenterInfo, token=${maskToken(it?.accessToken)}")
                Log.i(logTag, "loginSilentGetUserCenterInfo, deviceId=${it?.deviceId}")
                builder.updateFromToken(it)
                source.onSuccess(builder)
            }, failed = {
                logApiError("loginSilentGetUserCenterInfo", it)
                if(it.code == errCodeLoginExpired) {
                    // This value stops a later token failure in getAccountInfoSingle from
                    // replacing userCenterState with 4.
                    userInfo.userCenterState = 5
                }
                fail()

            })
        } catch (ex: Throwable) {
            Log.i(logTag, "loginSilentGetUserCenterInfo failed exception: ${ex.message}")
            fail()
        }
    }

    /**
     * Forces an interactive login on the activity. On success, LoginManager is marked dirty before
     * the optional callback runs. Either callback may be null.
     */
    private fun requestLoginAccount(
        activity: Activity,
        success: ((token: AcAccountToken?) -> Unit)? = null,
        failed: ((acResponse: AcApiResponse<AcAccountToken>) -> Unit)? = null
    ) {
        Log.i(logTag, "reqLoginAccount")
        loginWithContext(activity,true, success = {
            Log.i(logTag, "reqLoginAccount login success, LoginManager update userInfo")
            LoginManager.instance.userCenterDirty()
            success?.invoke(it)
        }, failed = {
            logApiError("reqLoginAccount", it)
            failed?.invoke(it)
        })
    }

    /**
     * subscribeOn moves the blocking token call in getAccountInfoSingle off the caller's thread.
     * The builder dump at debug level runs only when runIfAllowed permits it.
     */
    override fun queryAccountInfo(userInfo: LoginUserInfo): Single<UserCenterInfo> {
        Log.i(logTag, "getUserCenterInfoAsync")
        return getAccountInfoSingle(userInfo, UserCenterInfoInner())
            .map {
                runIfAllowed {
                    Log.d(logTag, "getUserCenterInfoAsync toUserCetnerInfo=${GsonUtil.toJson(it)}")
                }
                it.toUserCenterInfo()
            }
            .subscribeOn(LoginAppExecutors.BACKGROUND())
            .doOnError {
                Log.i(logTag, "getUserCenterInfoAsync error msg: ${it.message}")
            }
            .doOnSuccess {
            }
    }

    /**
     * Asks the SDK to refresh the token and writes the new access token and device id into
     * userInfo. The callback gets true only when the response succeeds and carries data.
     */
    override fun login2(userInfo: LoginUserInfo, callback: BooleanCallback) {
        Log.i(logTag, "refreshToken, uid=${userInfo.uid}")
        getAccountClient().refreshToken(object : AcCallback<AcApiResponse<AcAccountToken>> {
            override fun call(t: AcApiResponse<AcAccountToken>) {
                if (t.isSuccess() && t.data != null) {
                    Log.i(logTag, "refreshToken success, deviceId=${t.data?.deviceId}")
                    t.data?.let {
                        userInfo.updateAccount(it.accessToken, it.deviceId)
                    }
                    callback.callback(true)
                } else {
                    logApiError("refreshToken error", t)
                    callback.callback(false)
                }
            }
        })
    }

    @Deprecated("建议废弃该方法")
    override fun setAccountInfo(mUserCenterInfo: UserCenterInfo) {
       Log.i(logTag, "setUserCenterInfo")
       this.userCenterInfo = mUserCenterInfo
    }

    /**
     * Only resets the locally held info to the invalid state. The SDK session is not touched here.
     */
    override fun logout() {
        Log.i(logTag, "notifyDirty")
        userCenterInfo = UserCenterAccountApi.getInvalidState()
    }

    /**
     * The silent-login result feeds the profile lookup only when login succeeded. A failed login
     * emits the builder already marked logged out, which maps to the not-login state.
     */
    override fun loginSilently(userInfo: LoginUserInfo): Single<UserCenterInfo> {
        Log.i(logTag, "loginSilentGetUserCenterInfo")
        val builder = UserCenterInfoInner()
        val userCenterCtl = this
        return Single.create<UserCenterInfoInner> { source ->
            loginSilentWithContext(builder, userCenterCtl, userInfo, source)
        }.flatMap {
            // This flattens the Single from getAccountInfoObservable, so its account-info request
            // runs here. The next map reads the shared builder directly instead of the mapped
            // value.
            if (it.loggedIn) {
                getAccountInfoObservable(userInfo, builder)
            } else {
                Single.just(builder)
            }
        }.map {
            // builder is captured once per loginSilently call. Subscribing to the returned Single
            // twice would reuse and mutate the same instance.
            builder.toUserCenterInfo()
        }.subscribeOn(LoginAppExecutors.BACKGROUND())
            .doOnError {
                Log.i(logTag, "loginSilentGetUserCenterInfo error msg: ${it.message}")
            }.doOnSuccess {
            }
    }


    /**
     * The listener is optional. On failure it receives the SDK's code and message unchanged.
     */
    override fun reqLoginAccount(activity: Activity, listener: AccountTokenListener?) {
        Log.i(logTag, "reqLoginAccount")
        requestLoginAccount(activity, {
            listener?.onSuccess(it)
        }, {
            listener?.onFail(it.code, it.msg)
        })
    }

    /**
     * Forwards the SDK result directly. On success the token data passed to the listener may be
     * null.
     */
    override fun getH5Token(listener: AccountTokenListener) {
        Log.i(logTag, "getH5Token")
        getAccountClient().getH5Token(object : AcCallback<AcApiResponse<AcAccountToken>> {
            override fun call(t: AcApiResponse<AcAccountToken>) {
                if (t.isSuccess()) {
                    listener.onSuccess(t.data)
                } else {
                    listener.onFail(t.code, t.msg)
                }
            }
        })
    }

    /**
     * Same forwarding as getH5Token, but for the SDK token.
     */
    override fun getSdkToken(listener: AccountTokenListener) {
        Log.i(logTag, "getSdkToken")
        getAccountClient().getSdkToken(object : AcCallback<AcApiResponse<AcAccountToken>> {
            override fun call(t: AcApiResponse<AcAccountToken>) {
                if (t.isSuccess()) {
                    listener.onSuccess(t.data)
                } else {
                    listener.onFail(t.code, t.msg)
                }
            }
        })
    }

    /**
     * Returns the SDK response directly, so the calling thread waits for it. Only
     * getAccountInfoSingle uses it, on the background scheduler.
     */
    private fun getAccountTokenSync(): AcApiResponse<AcAccountToken> {
        val client = getAccountClient()
        return client.getAccountToken()
    }

    /**
     * Looks up the client by the configured account app id on every call, instead of keeping one
     * in a field.
     */
    private fun getAccountClient(): IAcAccountClient {
        val config = LoginManager.instance.config
        return AcAccountManager.getClient(config.accountAppId)
    }

    /**
     * forceLogin is true for interactive logins from an activity and false for silent logins.
     * Failures are not logged here, because each caller logs them with its own description.
     */
    private fun loginWithContext(
        context: Context,
        forceLogin: Boolean,
        success: ((acToken: AcAccountToken?) -> Unit),
        failed: ((acResponse: AcApiResponse<AcAccountToken>) -> Unit)
    ) {
       getAccountClient()
           .login(context,forceLogin, object : AcCallback<AcApiResponse<AcAccountToken>> {
                override fun call(acResponse: AcApiResponse<AcAccountToken>) {
                    if (acResponse.isSuccess()) {
                        Log.i(logTag, "login, token=%s, ssoid=%s", maskToken(acResponse.data?.accessToken), acResponse.data?.ssoid)
                        success(acResponse.data)
                    } else {
                        failed(acResponse)
                    }
                }
            })
    }

    /**
     * Starts the login-status chain in checkLoginStatus, which may open account settings or start
     * a login.
     */
    override fun initialize(activity: Activity) {
        checkLoginStatus(activity)
    }

    /**
     * Emits true as soon as a token lookup succeeds, without fetching the profile. A failed lookup
     * emits false instead of an error.
     */
    override fun isLogin(): Single<Boolean> {
        return Single.create({ resultEmitter: SingleEmitter<Boolean> ->
            getAccountTokenAsync({
                resultEmitter.onSuccess(true)
            }, {
                logApiError("isLogin, getAccountToken ", it)
                resultEmitter.onSuccess(false)
                Log.i(logTag, "try to login background")

            })
        })
    }
}
