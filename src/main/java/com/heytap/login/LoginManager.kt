/*
 * Keeps one in-memory login record for the app, loads it from a persistence store, and reconciles
 * it with the device account SDK and a login server through a reactive chain. Logout, expiry,
 * dirty marks and the startup check all go through update(transformer), which clones the record,
 * applies a step-specific transform, then runs a fixed sequence of user-center query, background
 * login, server login and token refresh steps on a background scheduler. Only one chain runs at a
 * time: blockingObserver, guarded by lock, marks it in flight, and requests that arrive meanwhile
 * are dropped. A successful result replaces the record, is persisted and is pushed to
 * userInfoObservable subscribers, and blockingGetUserInfo lets worker threads wait for it.
 * init(config) must run first; until then the getters return empty defaults and account-dependent
 * calls return early.
 */
package com.heytap.login

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.heytap.browser.common.log.Log
import com.heytap.browser.tools.util.HeytapIdUtil
import com.heytap.browser.tools.util.IdentityUtil
import com.heytap.login.enum_.LoginServerStates
import com.heytap.login.enum_.UserCenterStates
import com.heytap.login.internal.LoginAppExecutors
import com.heytap.login.usercenter.DeviceUserCenter
import com.heytap.login.usercenter.LogoutReceiver
import com.heytap.login.usercenter.UserCenterLoginException
import com.heytap.login.usercenter.UserCenterAccountApi
import com.heytap.login.webservice.KKUAUtils
import com.heytap.login.webservice.network.HighVersionNetWorkObserver
import com.heytap.login.webservice.network.NetWorkReceiver
import com.dalreren.perftest.AccountAppChecker
import com.dalreren.perftest.ActivityLifecycleTracker
import com.dalreren.perftest.BlockingObserver
import com.dalreren.perftest.SingleSource
import com.dalreren.perftest.TRACE_NAME
import com.dalreren.perftest.ReactiveTransformer
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.ResultCodeResolver
import com.dalreren.perftest.ExceptionHandlerElement
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.LoginManagerConfig
import com.dalreren.perftest.UserInfoStore
import com.dalreren.perftest.UserCenterInfo
import com.dalreren.perftest.LoginService
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.Observable2
import com.dalreren.perftest.Observable3
import com.dalreren.perftest.ReceiverRegistrar
import com.dalreren.perftest.ThreadChecker
import com.dalreren.perftest.TokenListener
import com.dalreren.perftest.UserCenterLoginCallback
import com.dalreren.perftest.launch
import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.ILogoutCallback
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.IAcLogImpl
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.Lazy
import kotlin.Deprecated
import kotlin.ReplaceWith

class LoginManager @VisibleForTesting constructor() {
    /**
     * Incremented under lock each time an update chain ends in error, and reset to zero by the
     * next successful chain.
     */
    private var failureCount: Int = 0
    private lateinit var appContext: Application

    /**
     * Compared with userInfo.userType in updateUserInfo, where a mismatch expires the server
     * session. init(config) sets it from config.isPersistEnabled unless setPrivacyConfirmed has
     * already run.
     */
    private var privacyConfirmed: Boolean = false
    private var forceRefresh: Boolean = false // 强制刷新标记
    private var loginSource: String = "" // 登陆来源

    /**
     * Non-null while an update chain is in flight. update() checks it once without the lock and
     * again under lock, so at most one chain starts. Both chain callbacks set it back to null
     * under lock, and blockingGetUserInfo waits on it.
     */
    @Volatile
    private var blockingObserver: BlockingObserver<LoginUserInfo>? = null
    /**
     * The current login record. A successful chain replaces it, while setSession, updateUserInfo
     * and checkUserInfoObservable change it in place. Chains work on the result of clone() and
     * assign their result here only on success.
     */
    private var userInfo: LoginUserInfo = LoginUserInfo()
    /**
     * Wall-clock time of the latest update request. It is set even when the request is dropped
     * because a chain is already running.
     */
    private var lastUpdateTime: Long = 0

    private lateinit var persistence: UserInfoStore<LoginUserInfo>

    /**
     * Set at the end of init(), or early in init(config) for auto-login. The getters return
     * defaults until it is true, and it makes any later init(config) call a no-op.
     */
    @Volatile
    private var initialized = false

    /**
     * Set in init() right after account SDK setup and read through checkAccountInitialized by
     * every method that talks to the account SDK or deviceUserCenter.
     */
    @Volatile
    private var accountInitialized = false

    /**
     * True once setPrivacyConfirmed has run, so a later init(config) keeps the caller's choice
     * instead of config.isPersistEnabled.
     */
    @Volatile
    private var privacyConfirmSet = false

    /**
     * Taken only from config. In blockingGetUserInfo it lets a record with serverState 0 still
     * start an update when KKUAUtils has no buuid, and it allows the record's buuid to be copied
     * into KKUAUtils.
     */
    private var buuidEnabled: Boolean = false

    private lateinit var loginService: LoginService<LoginUserInfo>
    lateinit var config: LoginManagerConfig
    /**
     * Guards blockingObserver, failureCount and the record swap inside the chain callbacks; the
     * getters and setSession do not take it.
     */
    private val lock = Any() // 同步锁
    private lateinit var deviceUserCenter: UserCenterAccountApi
    private var retrofitCallHook: ResultCodeResolver? = null
    /**
     * A PublishSubject delivers only what is emitted after a subscriber joins, so new subscribers
     * do not get the current record; userInfoFromMem returns that.
     */
    private val userInfoSubject: PublishSubject<LoginUserInfo> = PublishSubject.create()
    val userInfoObservable: Observable2<LoginUserInfo>
        get() {
            Log.i(TAG, "getUserInfoObservable")
            return userInfoSubject
        }

    /**
     * Built on first access, which happens in registerNetWorkReceiver; the provider is given this
     * manager.
     */
    private val highVersionObserverLazy: Lazy<HighVersionNetWorkObserver> =
        lazy(HighVersionNetWorkObserverProvider(this))

    /**
     * Registered with AcAccountManager at the end of init(). When the account SDK reports a logout
     * it runs logout(), which hands the logout transform to update().
     */
    private val logoutCallback: ILogoutCallback = ILogoutCallback { onLogoutCallback() }


    /**
     * Method for testing purpose
     */
    @VisibleForTesting
    constructor(configIn: LoginManagerConfig, center: DeviceUserCenter, userInfo: LoginUserInfo) : this() {
        // Copies the same config fields as init(config), but takes the record and user center from
        // its arguments instead of persistence, ignores privacyConfirmSet, and runs init() on the
        // calling thread.
        this.userInfo = userInfo
        config = configIn
        appContext = configIn.appContext
        persistence = configIn.loginPersistence
        buuidEnabled = configIn.isBuuidEnabled
        loginService = configIn.loginService
        privacyConfirmed = configIn.isPersistEnabled
        loginSource = configIn.loginSource
        deviceUserCenter = center
        init()
    }

    /**
     * Added to the context of both coroutine launches in init(config).
     */
    private val dispatcher: ExceptionHandlerElement = CoroutineErrorLogger(ExceptionHandlerElement.ExceptionHandlerKey) // 异常处理器

    /**
     * 初始化账号相关SDK
     */
    private fun initAccountSdk() {
        // An empty appId or appKey throws IllegalStateException outside the try block, so it
        // propagates out of init() and the flags there are never set. Any failure inside the try
        // block is only logged.
        Log.i(TAG, "initAccountSDK")
        // 初始化Login配置
        val appId: String = config.accountAppId
        if (appId.isEmpty()) {
            throw IllegalStateException("accountAppId is null or empty")
        }
        val appKey: String = config.accountAppKey
        if (appKey.isEmpty()) {
            throw IllegalStateException("accountAppKey is null or empty")
        }

        // 初始化SDK
        try {
            // Debug configs route the account SDK's own logging through AcLogImpl into this
            // module's Log.
            if (config.isDebug) {
                AcLogUtil.switchDebug(true)
                AcLogUtil.setLogImpl(AcLogImpl())
            }
            val accountConfig = AcAccountConfig.Builder()
                .setAppId(config.accountAppId)
                .setAppKey(config.accountAppKey)
                .create()
            // 设置账号上报trace
            AcAccountManager.setTraceUploader(LoginManagerTraceUploader())
            // The client is looked up by the same appId just passed to init and switched to
            // accountEnvironment, which is 0 or 1.
            AcAccountManager.init(appContext, accountConfig)
            AcAccountManager.getClient(config.accountAppId)
                .switchEnv(accountEnvironment, config.isNonBlocking)
        } catch (e: Exception) {
            Log.e(TAG, "Account SDK init error = $e")
        }
    }


    /**
     * 是否正式环境
     */
    private val isAccountReleaseEnv: Boolean
        get() {
            // Before config is assigned there is nothing to read, so the release environment
            // (true) is assumed; afterwards the value mirrors config.isSsoEnabled.
            if (this::config.isInitialized) {
                Log.i(TAG, "isAccountRelEnv, isAccountReleaseEnv = " + config.isSsoEnabled)
                return config.isSsoEnabled
            }
            return true
        }

    /**
     * 检查账号相关sdk是否初始化
     *
     * @param callFrom 调用函数
     * @return true：账号SDK已初始化，false：未初始化
     */
    private fun checkAccountInitialized(callFrom: String): Boolean {
        // Reads the volatile flag once, so the warning and the returned value agree.
        val flag = accountInitialized
        if (!flag) {
            Log.w(TAG, "AccountSDK is no init! callFrom: $callFrom")
        }
        return flag
    }

    /**
     * 当buuid=0时，更新userCenetrState、serverState
     *
     * @param userInfo
     */
    private fun updateIfNoBuuid(userInfo: LoginUserInfo): LoginUserInfo {
        // A record whose buuid is 0 has both states reset to 0, which sends it through the
        // account-query branch of updateUserCenterIfNeed later in the chain.
        val buuid = userInfo.buuid
        if (buuid == 0L) {
            userInfo.userCenterState = 0
            userInfo.serverState = 0
            Log.i(
                TAG,
                "updateIfNoBuuid, userCenterState des = " + UserCenterStates.UC_INVALID.description
            )
            Log.i(
                TAG, "updateIfNoBuuid, serverState des = " + LoginServerStates.SERVER_INVALID
                    .description
            )
        }
        return userInfo
    }

    /**
     * 当用户与SP中的用户信息不一致时，强制重走服务器登陆流程
     *
     * @param userInfo
     * @return
     */
    private fun updateIfUserChanged(userInfo: LoginUserInfo): LoginUserInfo {
        // Changes only a record with loggedIn true and serverState 2, setting serverState to 1.
        // The updateServerLoginIfNeed steps skip only states 2 and 3, so with a nonzero
        // userCenterState this record reaches loginService.login again.
        if (userInfo.loggedIn && userInfo.serverState == 2) {
            Log.w(TAG, "updateIfUserChanged: user changed, SERVER_NEED_RELOGIN!")
            userInfo.serverState = 1
        }
        return userInfo
    }

    /**
     * 判断是否需要重走服务器处理逻辑(专供Update使用)
     *
     * @param reason 重走服务器登陆流程原因
     * @return
     */
    private fun updateServerLoginIfNeed(action: LoginUserInfo, reason: String): Observable3<LoginUserInfo> {
        Log.i(TAG, "updateServerLoginIfNeed_$reason")
        if (!checkAccountInitialized("updateServerLoginIfNeed")) {
            return Observable3.just<LoginUserInfo>(action)
        }
        Log.i(
            TAG, "updateServerLoginIfNeed_$reason, userCenterState des = " +
                    UserCenterStates.getDescriptionForIndex(
                        action.userCenterState
                    )
        )
        // A userCenterState of 0 skips the server login whatever the server state is.
        if (action.userCenterState == 0) {
            return Observable3.just<LoginUserInfo>(action)
        }
        Log.i(
            TAG,
            ("updateServerLoginIfNeed_$reason, serverState des = " + LoginServerStates.getDescriptionForIndex(action.serverState))
        )
        // Server login runs for any serverState except 2 and 3. For example, userCenterState 3
        // with serverState 1 calls loginService.login. If the login result carries 2 or 3, the
        // later passes in the chain return it unchanged.
        if (action.serverState != 2
            && action.serverState != 3) {
            Log.i(TAG, "updateServerLoginIfNeed_$reason, userinfo = $action")
            val loginSingle = loginService.login(action)
            // observeOn keeps the remaining chain steps on the background scheduler, whatever
            // thread loginService emits on.
            return loginSingle.observeOn(LoginAppExecutors.BACKGROUND())
        }
        return Observable3.just<LoginUserInfo>(action)
    }

    /**
     * 判断是否需要走后台登陆
     *
     * @param action
     * @return
     */
    private fun loginBackgroundIfNeed(action: LoginUserInfo): Observable3<LoginUserInfo> {
        Log.i(TAG, "loginBackgroundIfNeed")
        if (!checkAccountInitialized("loginBackgroundIfNeed")) {
            return Observable3.just<LoginUserInfo>(action)
        }
        // The silent-login path needs four things: a new account app, config.isAllowAccountSwitch,
        // a non-empty oldToken and userCenterState 4. Any other combination passes the record
        // through unchanged.
        val isNewAccountApp = AccountAppChecker.isNewAccountApp(instance.appContext)
        if (isNewAccountApp && instance.config.isAllowAccountSwitch) {
            if (!oldToken.isNullOrEmpty() && action.userCenterState == 4) {
                Log.i(
                    TAG,
                    "loginBackgroundIfNeed, is new account app and userCenterState=UC_NEED_LOGIN"
                )
                return updateUserCenterIfNeed(
                    action, "loginBackground"
                )
            }
        }
        Log.i(
            TAG, "loginBackgroundIfNeed, userCenterState desc = " + UserCenterStates.getDescriptionForIndex(
                action.userCenterState
            ) + ", isNewAccountApp = " + isNewAccountApp + ", allowLoginBackground=" + instance.config.isAllowAccountSwitch
        )
        return Observable3.just<LoginUserInfo>(action)
    }

    /**
     * 判断是否需要联网更新用户信息(专供Update使用)
     *
     * @param reason 重走服务器登陆流程原因
     * @return
     */
    private fun updateUserCenterIfNeed(action: LoginUserInfo, reason: String): Observable3<LoginUserInfo> {
        Log.i(TAG, "updateUserCenterIfNeed_$reason")
        val userCenterInfoSingle: Observable3<UserCenterInfo>
        if (!checkAccountInitialized("updateUserCenterIfNeed")) {
            return Observable3.just<LoginUserInfo>(action)
        }
        Log.i(
            TAG, "updateUserCenterIfNeed_$reason, userCenterState des = " +
                    UserCenterStates.getDescriptionForIndex(
                        action.userCenterState
                    )
        )
        // Every listed state first calls deviceUserCenter.logout(). State 4 with an old token then
        // logs in silently, and the other listed states run a plain account query.
        // UpdateUserCenterIfNeedAction folds the UserCenterInfo result back into the record. For
        // example, state 4 with an empty old token takes the query branch.
        when (action.userCenterState) {
            0, 1, 2, 4, 5 -> {
                deviceUserCenter.logout()
                if (action.userCenterState == 4 && !oldToken.isNullOrEmpty()) {
                    Log.i(TAG, "begin loginSilentGetUserCenterInfo")
                    userCenterInfoSingle = deviceUserCenter.loginSilently(action)
                } else {
                    Log.i(TAG, "begin getUserCenterInfoAsync")
                    userCenterInfoSingle = deviceUserCenter.queryAccountInfo(action)
                }
            }
            // State 3 needs no account call and passes the record on.
            3 -> return Observable3.just<LoginUserInfo>(
                action
            )

            else -> {
                Log.e(TAG, "Wrong UserCenterInfoState")
                // Any value outside the listed states throws UserCenterLoginException from inside
                // the update chain.
                throw UserCenterLoginException("Wrong UserCenterInfoState")
            }
        }
        return userCenterInfoSingle.map(UpdateUserCenterIfNeedAction(action, reason))
    }

    private fun logoutFlow(upStream: Observable3<LoginUserInfo>): SingleSource<LoginUserInfo> {
        // Maps the clone through LogoutUserInfoFactory and saves it with LogoutPersistSaver; both
        // are given this manager. The common chain steps then run on the logged-out record.
        return upStream.map(LogoutUserInfoFactory(this))
            .doOnSuccess(LogoutPersistSaver(this))
    }

    /**
     * Used only by the account SDK callback; ucLoginCallback's onLogout calls logout() directly.
     */
    private fun onLogoutCallback() {
        Log.i(TAG, "mLogoutCallback: onLogout")
        logout()
    }

    /**
     * 判断usercenter是否需要刷新token，刷新后更新userinfo
     */
    private fun refreshUserCenterTokenIfNeed(action: LoginUserInfo, reason: String): Observable3<LoginUserInfo> {
        Log.i(TAG, "refreshUserCenterTokenIfNeed_$reason")
        if (!checkAccountInitialized("refreshUserCenterTokenIfNeed")) {
            return Observable3.just<LoginUserInfo>(action)
        }
        Log.i(
            TAG, "refreshUserCenterTokenIfNeed_$reason, userState desc = " + UserCenterStates.getDescriptionForIndex(
                action.userCenterState
            )
        )
        // Only userCenterState 1 with a non-empty old token is refreshed, and the refresh blocks
        // the chain's background thread. A false result, including an error turned into false,
        // sets state 4, so updateUserCenterIfNeed takes its silent-login branch. A true result
        // keeps state 1 and gets a plain account query.
        if (1 == action.userCenterState) {
            val oldToken: String? = oldToken
            if (!oldToken.isNullOrEmpty()) {
                // 需要刷新usercenter手机令牌
                val refreshResult: Boolean = blockingGetRefreshResult(action)
                Log.i(
                    TAG,
                    "refreshUserCenterTokenIfNeed_$reason, refresh token result=$refreshResult"
                )
                if (!refreshResult) {
                    action.userCenterState = 4
                }
                return updateUserCenterIfNeed(
                    action, "DoRefreshToken"
                )
            }
        }
        return Observable3.just<LoginUserInfo>(action)
    }

    /**
     * 同步方式获取刷新结果
     *
     * @param userInfo
     * @return
     */
    private fun blockingGetRefreshResult(userInfo: LoginUserInfo): Boolean {
        // Errors become false instead of failing the chain. blockingGet is called without a
        // timeout of its own.
        return refreshToken(userInfo)
            .onErrorReturnItem(false)
            .blockingGet()
    }

    /**
     * 刷新usercenter的token
     */
    private fun refreshToken(userInfo: LoginUserInfo): Observable3<Boolean> {
        // The emitter is handed to RefreshTokenCallback, so a result arrives only when login2
        // invokes that callback.
        return Observable3.create<Boolean> { emitter ->
            deviceUserCenter.login2(userInfo, RefreshTokenCallback(emitter))
        }
    }

    /**
     * 注册网络状态广播
     */
    private fun registerNetWorkReceiver() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // When setNetWorkCallback returns false, it falls back to a CONNECTIVITY_ACTION broadcast
        // receiver. The filter is built first but is used only on that path.
        if (!highVersionObserverLazy.value
                .setNetWorkCallback()
        ) {
            // 注册网络状态broadcast
            val netReceiver = NetWorkReceiver(appContext)
            ReceiverRegistrar.register(appContext, netReceiver, filter, false)
        }
    }

    private fun forceUpdateUserInfo(source: LoginUserInfo): Observable3<LoginUserInfo> {
        // Queries the account for the given record and merges the answer through
        // ForceUpdateUserInfoAction. update() uses it as its first transform, and
        // forceUpdateUserInfoStatic exposes it to other classes.
        return deviceUserCenter.queryAccountInfo(source).map(ForceUpdateUserInfoAction(source))
    }

    /**
     * 根据配置环境返回对应AccountApi环境
     *
     * @return int
     */
    private val accountEnvironment: Int
        get() {
            // Example: config.isSsoEnabled false gives 1; an unassigned config, or isSsoEnabled
            // true, gives 0.
            val releaseEnv = isAccountReleaseEnv
            val state: Int
            if (releaseEnv) {
                Log.i(TAG, "AccountEnvironment = 0")
                state = 0
            } else {
                Log.i(TAG, "AccountEnvironment = 1")
                state = 1
            }
            return state
        }

    /**
     * Runs the full chain with a fresh account query as its first step. init() calls it as the
     * startup check, and blockingGetUserInfo calls it when a refresh is needed.
     */
    private fun update() {
        Log.i(TAG, "update userInfo agin")
        if (!checkAccountInitialized("update")) {
            return
        }
        update { upStream: Observable3<LoginUserInfo> ->
            upStream.flatMap { forceUpdateUserInfo(it) }
        }
    }

    /**
     * 按给定的变换重新走一遍userinfo的更新流程，结果通过userInfoObservable通知
     */
    private fun update(transformer: ReactiveTransformer<LoginUserInfo, LoginUserInfo>) {
        if (!checkAccountInitialized("update with transformer")) {
            return
        }
        // Stamped before the in-flight check, so dropped requests update it too.
        lastUpdateTime = System.currentTimeMillis()
        if (blockingObserver == null) {
            synchronized(lock) {
                // Second check under lock: two threads can both see null above, and only the first
                // to get the lock builds a chain.
                if (blockingObserver != null) {
                    return
                }
                // The emitter runs when the chain is subscribed on the background scheduler, so
                // the clone reflects userInfo at that moment. The steps then run in order: the
                // caller's transform, the buuid and user-change fixes, the user-center query, the
                // background login, the first server login, the token refresh and two more
                // server-login passes. The chain errors if it takes longer than
                // config.loginWaitTimeout milliseconds.
                val updateSingle = Observable3.create<LoginUserInfo> { emitter ->
                    emitter.onSuccess(userInfo.clone())
                }
                    .compose(transformer)
                    .map { updateIfNoBuuid(it) }
                    .map { updateIfUserChanged(it) }
                    .flatMap { updateUserCenterIfNeed(it, "FirstUpdate") }
                    .flatMap { loginBackgroundIfNeed(it) }
                    .flatMap { updateServerLoginIfNeed(it, "FirstUpdate") }
                    .flatMap { refreshUserCenterTokenIfNeed(it, "ServerVerifyRefreshToken") }
                    .flatMap { updateServerLoginIfNeed(it, "CheckTokenRefresh") }
                    .flatMap { updateServerLoginIfNeed(it, "FinalServerLogin") }
                    .subscribeOn(LoginAppExecutors.BACKGROUND())
                    .timeout(config.loginWaitTimeout, TimeUnit.MILLISECONDS)
                    .doOnError { e ->
                        e.message
                        // On error, the stored record and persistence are left as they were.
                        // Subscribers get a clone with both states set to 0, and clearing
                        // blockingObserver lets the next request start a new chain.
                        Log.e(TAG, "doOnError ! error = " + e.toString())
                        synchronized(lock) {
                            failureCount = failureCount + 1
                            blockingObserver = null
                            val errorUserInfo = userInfo.clone()
                            if (errorUserInfo != null) {
                                errorUserInfo.userCenterState = 0
                                errorUserInfo.serverState = 0
                                Log.i(
                                    TAG,
                                    "update doOnError serverState des= " + LoginServerStates.SERVER_INVALID.description
                                )
                                Log.i(
                                    TAG,
                                    "update doOnError userCenterState des= " + UserCenterStates.UC_INVALID.description
                                )
                                userInfoSubject.onNext(errorUserInfo)
                            }
                        }
                    }
                    .doOnSuccess { newUserInfo ->
                        KKUAUtils.updateBuuid(appContext, newUserInfo.buuid)
                        // KKUAUtils gets the new buuid and age level even when the result below is
                        // not stored.
                        KKUAUtils.updateAgeLevel(newUserInfo.ageLevel)
                        Log.i(TAG, "update doOnSuccess, ageLevel -> " + newUserInfo.ageLevel)
                        // Success resets failureCount. A result whose serverState is not 3 becomes
                        // the stored record, is persisted and emitted, and clears the companion
                        // config-set flag. A result with serverState 3 is emitted but not stored,
                        // so the previous record stays, and the flag is set.
                        synchronized(lock) {
                            failureCount = 0
                            if (newUserInfo.serverState != 3) {
                                userInfo = newUserInfo
                                Log.i(
                                    TAG,
                                    "update doOnSuccess save, userCenterStatedes des= " +
                                            UserCenterStates.getDescriptionForIndex(userInfo.userCenterState)
                                )
                                Log.i(
                                    TAG,
                                    "update doOnSuccess save, serverState des= " +
                                            LoginServerStates.getDescriptionForIndex(userInfo.serverState)
                                )
                                runIfAllowed(SaveInfoLogger(this))
                                persistence.setUserInfo(userInfo)
                                setConfigSet(false)
                                userInfoSubject.onNext(newUserInfo)
                            } else {
                                userInfoSubject.onNext(newUserInfo)
                                setConfigSet(true)
                                Log.e(
                                    TAG,
                                    "update server error des=" + LoginServerStates.SERVER_ERROR.description
                                )
                            }
                            // Cleared in the same locked block as the swap, so a later update
                            // request can start once this result is in place.
                            blockingObserver = null
                        }
                    }
                // Assigned before subscribe while lock is still held. The chain callbacks need the
                // same lock, so they cannot clear the field before it is assigned here.
                blockingObserver = BlockingObserver()
                updateSingle.subscribe(blockingObserver!!)
                Log.i(TAG, " Setting Block")
            }
        } else {
            // A request that arrives while a chain runs is dropped, not queued: its transform, for
            // example a logout, never runs.
            Log.i(TAG, "blocking is not null")
        }
    }


    /**
     * Needs the config fields already assigned, by init(config) or the test constructor. It
     * registers the listeners, sets up the account SDK, sets both flags and then calls update().
     * update() returns early unless accountInitialized is already true, so the flags must be set
     * before that call.
     */
    fun init() {
        Log.i(TAG, "start")
        Log.i(TAG, "isPrivacyConfirmed = " + this.privacyConfirmed)
        // 设置自定义打点回调
        if (!HeytapIdUtil.isAuthorize()) {
            // Runs only when isAuthorize() returns false. The stat callback is installed first,
            // then the SDK is initialized with the application context.
            IdentityUtil.setStatCallback { context, identityInfo ->
                logIdentityInfo(
                    context,
                    identityInfo
                )
            }
            HeytapIdUtil.initHeytapIDSDK(appContext)
        }

        // usercenter登陆登出广播处理
        val ucLoginCallback: UserCenterLoginCallback = ucLoginCallback()

        // 注册usercenter登陆回调状态
        appContext.registerActivityLifecycleCallbacks(ActivityLifecycleTracker().lifecycleCallbacks)
        // The receiver is given the callback built above, and its filter holds only the
        // user-info-changed action.
        val logoutReceiver = LogoutReceiver(ucLoginCallback)
        val filter = IntentFilter()
        filter.addAction("com.usercenter.action.broadcast.USERINFO_CHANGED")
        ReceiverRegistrar.register(
            appContext, logoutReceiver, filter, true
        )
        registerNetWorkReceiver()
        val startTime = System.currentTimeMillis()
        initAccountSdk()
        val duration = System.currentTimeMillis() - startTime
        if (isSdkReady()) {
            TRACE_NAME
            StringBuilder().append("initAccountSDK").append(", duration: ").append(duration)
        }
        Log.i(TAG, "init account finish")
        AcAccountManager.registerLogoutCallback(logoutCallback)
        // Both flags are set even when initAccountSdk caught an exception inside its try block.
        initialized = true
        accountInitialized = true
        // 检查更新
        update()
    }

    /**
     * onLogin and onNameModified both rerun the chain through userCenterDirty, and onLogout runs
     * logout().
     */
    private fun ucLoginCallback(): UserCenterLoginCallback {
        return object : UserCenterLoginCallback {
            override fun onLogin() {
                Log.i(TAG, "ucLoginCallback onLogin")
                userCenterDirty()
            }

            override fun onNameModified() {
                Log.i(TAG, "ucLoginCallback onNameModified")
                userCenterDirty()
            }

            override fun onLogout() {
                Log.i(TAG, "ucLoginCallback onLogout")
                logout()
            }
        }
    }


    /**
     * 得到最老的主账号登录信息
     *
     * @return String
     */
    val oldToken: String?
        get() {
            // 账号SDK初始化后才能获取
            Log.i(TAG, "getOldToken")
            // Returns an empty string before the account SDK is ready. After that it returns
            // whatever AcAccountManager.getOldToken gives for the app context, which is why
            // callers test it with isNullOrEmpty.
            return if (!checkAccountInitialized("getOldToken")) {
                ""
            } else AcAccountManager.getOldToken(
                instance.appContext
            )
        }

    /**
     * 设置当前用户的session
     *
     * @param session      服务器返回的session
     * @param isPersistEnabled 是否持久化
     */
    fun setSession(session: String, isPersistEnabled: Boolean = true) {
        // Compared by value, so an equal session is neither written nor persisted. The record is
        // changed in place and not emitted. With isPersistEnabled false, the new session stays in
        // memory until some later write persists the record.
        if (userInfo.session != session) {
            userInfo.session = session
            if (isPersistEnabled) {
                persistence.setUserInfo(userInfo)
            }
            Log.i(TAG, "setSession finish")
        } else {
            Log.i(TAG, "setSession -> session doesn't change")
        }
    }

    /**
     * 获取kkuaInfo信息
     *
     * @param context 上下文
     * @return kkuaInfo.v3
     */
    fun getKkuaV3(context: Context): String? {
        // Calls resetKkua first, then reads through the application context rather than the
        // context passed in.
        resetKkua()
        return KKUAUtils.getKKUAV3(context.applicationContext)
    }

    /**
     * 设置用户年龄信息
     *
     * @param info 年龄信息
     */
    fun setUserAgeLevel(info: String?) {
        Log.i(TAG, "setUserAgeLevel -> $info")
        KKUAUtils.setAgeLevel(info)
    }

    /**
     * 获取用户的session
     *
     * @return 用户session
     */
    val session: String?
        get() {
            Log.i(TAG, "getSession")
            // Before initialization it returns an empty string, not the stored session. The log
            // shows a non-empty session only as ***.
            if (!checkInitialized("getSession")) {
                return ""
            }
            Log.i(
                TAG,
                "getSession, session = " + (if (userInfo.session.isNullOrEmpty()) "" else "***")
            )
            return userInfo.session
        }

    /**
     * 获取用户的uid
     *
     * @return 用户uid
     */
    val uid: String
        get() {
            // Like the other profile getters, it returns an empty string until initialized.
            Log.i(TAG, "getUid")
            if (!checkInitialized("getUid")) {
                return ""
            }
            Log.i(TAG, "getUid, uid = " + userInfo.uid)
            return userInfo.uid
        }

    /**
     * 获取用户的昵称（用户中心）
     *
     * @return 用户昵称
     */
    val nickname: String
        get() {
            Log.i(TAG, "getNickname")
            if (!checkInitialized("getNickname")) {
                return ""
            }
            // userInfoFromMem returns the userInfo field itself, so this reads the in-memory
            // record, not persistence.
            val userInfo = userInfoFromMem
            var nickname = ""
            if (userInfo != null) {
                Log.i(TAG, "getNickname, nickname = " + userInfo.nickname)
                nickname = userInfo.nickname
            } else {
                Log.i(TAG, "getNickname nickname is null")
            }
            return nickname
        }

    /**
     * 获取用户头像地址
     *
     * @return 头像路徑（Uri）
     */
    val avatar: String
        get() {
            Log.i(TAG, "getAvatar")
            if (!checkInitialized("getAvatar")) {
                return ""
            }
            var avatar = ""
            val userInfo = userInfoFromMem
            if (userInfo != null) {
                Log.i(TAG, "getAvatar, avatar = " + userInfo.avatar)
                avatar = userInfo.avatar
            } else {
                Log.i(TAG, "getAvatar avatar is null")
            }
            return avatar
        }

    /**
     * 获取绑定的手机号码
     *
     * @return 手机号码
     */
    val boundPhone: String
        get() = if (!checkInitialized("getBoundPhone")) {
            ""
        } else userInfo.boundPhone

    /**
     * 获取用户的fakeUID
     *
     * @return fakeUID
     */
    val fakeUid: String?
        get() {
            Log.i(TAG, "getFakeUID")
            if (!checkInitialized("getFakeUID")) {
                return ""
            }
            // A fakeUid is returned only when userCenterState is 3 (see isLocalLogin), trimmed: "
            // ab " becomes "ab". Before init, or in any other state, the result is an empty
            // string.
            if (isLocalLogin) {
                var fakeUid: String? = userInfo.fakeUid.trim()
                if (TextUtils.isEmpty(fakeUid)) {
                    val userInfo = userInfoFromMem
                    if (userInfo != null) {
                        fakeUid = userInfo.fakeUid
                        Log.i(TAG, "getFakeUID, fakeUid = $fakeUid")
                    }
                }
                return fakeUid
            }
            Log.i(TAG, "getFakeUID mFakeUid is null")
            // 本地没登录不能获取fakeUID
            return ""
        }

    /**
     * 获取用户的feedSession
     *
     * @return feedSession
     */
    val feedSession: String?
        get() {
            Log.i(TAG, "getFeedsession")
            if (!checkInitialized("getFeedsession")) {
                return ""
            }
            // The log shows a non-empty feedSession only as ***.
            Log.i(TAG, "getFeedsession, feedSession = " + (if (userInfo.feedSession.isEmpty()) "" else "***"))
            return userInfo.feedSession
        }

    /**
     * 获取用户年龄信息
     *
     * @return 年龄信息 | ANONYMOUS | UN_INIT
     */
    val userAgeLevel: String
        get() {
            // There are three outcomes: "UN_INIT" before init, "ANONYMOUS" for userType 0, and
            // otherwise the stored ageLevel.
            if (!checkInitialized("getUserAgeLevel")) {
                return "UN_INIT"
            }
            val userInfo = userInfoFromMem
            var ageLevel: String = "UN_INIT"
            if (userInfo != null) {
                if (userInfo.userType == 0) {
                    Log.i(TAG, "getUserAgeLevel -> 0")
                    ageLevel = "ANONYMOUS"
                } else {
                    Log.i(TAG, "getUserAgeLevel -> " + userInfo.ageLevel)
                    ageLevel = userInfo.ageLevel
                }
            }
            return ageLevel
        }

    /**
     * 直接获取内存中的userinfo（未必实时）
     *
     * @return LoginUserInfo
     */
    val userInfoFromMem: LoginUserInfo?
        get() {
            // Logs whether the manager is initialized but returns the record either way. Before
            // init, callers get the default record or the one the test constructor supplied.
            Log.i(
                TAG,
                "getUserInfoFromMem, LoginManger is initialized = " + checkInitialized("getUserInfoFromMem")
            )
            return userInfo
        }

    /**
     * 初始化LoginManager，内部会进行账号SDK的初始化
     *
     * @param config 配置
     */
    @Synchronized
    fun init(config: LoginManagerConfig) {
        // @Synchronized serialises concurrent callers. The initialized check makes every call
        // after the first a no-op, including the case where the auto-login branch set initialized
        // before init() finished.
        Log.i(TAG, "begin init")
        Log.i(
            TAG, "updateUserinfoTimeout = " + config.loginWaitTimeout + ", blockingTimeout" +
                    "= " + config.loginTimeout
        )
        if (initialized) {
            Log.w(TAG, "LoginManger is already init!")
            return
        }
        this.config = config
        appContext = config.appContext
        persistence = config.loginPersistence
        buuidEnabled = config.isBuuidEnabled
        loginService = config.loginService
        this.loginSource = config.loginSource
        // A choice made earlier through setPrivacyConfirmed wins over the config default.
        if (!privacyConfirmSet) {
            privacyConfirmed = config.isPersistEnabled
        }
        deviceUserCenter = DeviceUserCenter()
        // Loads the persisted record before picking a thread, so the session test below sees what
        // was saved last.
        userInfo = persistence.getUserInfo()
        // 当开启自动登陆且session不为空时
        if (config.isAutoLogin && userInfo.session.isNotEmpty()) {
            // With auto-login and a saved session, initialized turns true at once, so the getters
            // serve the saved record while init() runs. From the main thread, init() moves to the
            // io dispatcher; on any other thread it runs inline.
            Log.i(TAG, "Run in work Thread: isInUiThread= " + ThreadChecker.isOnMainThread())
            this.initialized = true
            if (ThreadChecker.isOnMainThread()) {
                EmptyScope.launch(
                    DispatcherProvider2.io().plus(dispatcher)
                ) { init() }
            } else {
                init()
            }
        } else {
            // Without auto-login or a saved session, init() runs on the main thread: inline when
            // already there, otherwise through a main-dispatcher launch. initialized stays false
            // until that launch has run.
            if (ThreadChecker.isOnMainThread()) {
                Log.i(TAG, "Run in UI Thread")
                init()
            } else {
                Log.i(TAG, "Run in work Thread, Switch it to the main thread")
                EmptyScope.launch(
                    DispatcherProvider2.main().plus(dispatcher)
                ) { init() }
            }
        }
    }


    /**
     * 本地登陆，session有效
     *
     * @return true|false
     */
    val isLocalLogin: Boolean
        get() {
            Log.i(TAG, "isLocalLogin")
            if (!checkInitialized("isLocalLogin")) {
                return false
            }
            Log.i(
                TAG,
                "isLocalLogin, userCenterState des= " + UserCenterStates.getDescriptionForIndex(
                    userInfo.userCenterState
                )
            )
            // True only for userCenterState 3; false before init.
            return userInfo.userCenterState == 3
        }

    /**
     * 检查LoginManager是否完成初始化
     *
     * @param callFrom 调用函数
     * @return true：LoginManager已初始化，false：未初始化
     */
    fun checkInitialized(callFrom: String): Boolean {
        // Reads the volatile flag once, so the warning and the result agree.
        val flag = initialized
        if (!flag) {
            Log.w(TAG, "LoginManger is no init! callFrom: $callFrom")
        }
        return flag
    }

    /**
     * 服务器登陆，session有效
     *
     * @return true|false
     */
    val isServerLogin: Boolean
        get() {
            Log.i(TAG, "isServerLogin")
            if (!checkInitialized("isServerLogin")) {
                return false
            }
            Log.i(
                TAG,
                "isServerLogin, serverState des= " + LoginServerStates.getDescriptionForIndex(
                    userInfo.serverState
                )
            )
            // True only for serverState 2; false before init.
            return userInfo.serverState == 2
        }

    /**
     * 需要触发登录
     * 判断是需要 usercenter 登录前置 还是服务器登录前置
     */
    @SuppressLint("CheckResult")
    fun loginLocalAndServer(activity: Activity) {
        // userinfo 是储存的最后一次持久化
        Log.i(TAG, "loginLocalAndServer")
        if (!checkAccountInitialized("loginLocalAndServer")) {
            return
        }
        // Decides from the persisted record, not the in-memory one. A userCenterState other than 3
        // opens the account login page, and 3 goes on to updateUserInfo.
        val userInfo = persistence.getUserInfo()
        Log.i(
            TAG, ("loginLocalAndServer, userCenterState des= " +
                    UserCenterStates.getDescriptionForIndex(userInfo.userCenterState))
        )
        if (userInfo.userCenterState != 3) {
            Log.i(TAG, "loginLocalAndServer reqLoginAccount ")
            deviceUserCenter.reqLoginAccount(activity)
        } else {
            Log.i(TAG, "loginLocalAndServer goto updateUserInfo ")
            updateUserInfo()
        }
    }

    /**
     * 用户中心&服务器端消除用户信息
     */
    fun logout() {
        Log.i(TAG, "logout")
        if (!checkAccountInitialized("logout")) {
            return
        }
        // Runs through update(), so a logout requested while another chain is running is dropped.
        update { upStream: Observable3<LoginUserInfo> ->
            logoutFlow(
                upStream
            )
        }
    }

    /**
     * 检测当前状态的合法性
     */
    fun updateUserInfo() {
        Log.i(TAG, "updateUserInfo")
        if (!checkAccountInitialized("updateUserInfo")) {
            return
        }
        Log.i(
            TAG, ("updateUserInfo, userCenterState des= " + UserCenterStates.getDescriptionForIndex(
                userInfo.userCenterState
            ) + ", isPrivacyConfirmed = " + privacyConfirmed)
        )
        // Only a record with serverState 2 queries the account directly; any other record reruns
        // the chain through userCenterDirty. Inside the callback, userInfo is the field as it is
        // when the answer arrives.
        if (userInfo.serverState == 2) {
            deviceUserCenter.queryAccountInfo(
                userInfo
            ).subscribeOn(LoginAppExecutors.BACKGROUND())
                .doOnSuccess { userCenterInfo ->
                    runIfAllowed(
                        UpdateUserInfoTokenLogger(
                            this,
                            userCenterInfo
                        )
                    )
                    if (userInfo.token == userCenterInfo.token) {
                        Log.i(
                            TAG,
                            "updateUserInfo doOnSuccess token is valid "
                        )
                        // With the token unchanged, a privacy mismatch expires the server session.
                        // For example, userType 0 with privacyConfirmed true, or userType 1 with
                        // false, calls serverSessionExpired. userType 1 with true goes on to the
                        // field comparison.
                        if (userInfo.userType == 1 && !privacyConfirmed
                            || userInfo.userType == 0 && privacyConfirmed
                        ) {
                            Log.i(
                                TAG, "updateUserInfo doOnSuccess privacyConfirm changed, make " +
                                        "session expired"
                            )
                            serverSessionExpired()
                        } else {
                            if (userInfo.userType == 1) {
                                if (checkUserInfoObservable(
                                        userInfo,
                                        userCenterInfo
                                    )
                                ) {
                                    // Emits the record that checkUserInfoObservable changed in
                                    // place; it is not persisted here.
                                    userInfoSubject.onNext(userInfo)
                                    Log.i(
                                        TAG,
                                        "updateUserInfo doOnSuccess mUserInfo changed"
                                    )
                                    return@doOnSuccess
                                }
                            }
                            Log.i(
                                TAG,
                                "updateUserInfo doOnSuccess mUserInfo no changed"
                            )
                        }
                    } else {
                        Log.i(TAG, "updateUserInfo doOnSuccess token is invalid")
                        // The new token goes into the live record before the dirty chain clones
                        // it.
                        userInfo.token = userCenterInfo.token
                        userCenterDirty()
                    }
                }
                .doOnError { throwable ->
                    Log.e(
                        TAG,
                        "updateUserInfo getUserInfoAsync doOnError ! error = $throwable"
                    )
                }
                .subscribe()
        } else {
            Log.i(TAG, "updateUserInfo goto userCenterDirty")
            userCenterDirty()
        }
    }

    /**
     * 从本地存储更新UserInfo
     * 仅当userInfo与之前不同，才更新并通过userInfoObservable通知各调用方；
     * 否则什么都不做；
     */
    fun updateUserInfoFromPersistence() {
        Log.i(TAG, "updateUserInfoFromPersistence")
        if (!checkInitialized("updateUserInfoFromPersistence")) {
            return
        }
        // 判断旧值和新值是否相等，
        val userInfo = persistence.getUserInfo()
        // Relies on LoginUserInfo's equals. An equal record stops here with no emission and no
        // KKUA update.
        if (userInfo == this.userInfo) {
            // 未改变，不更新
            Log.i(TAG, "UserInfo no change")
            return
        }
        // 修改成员变量
        Log.i(TAG, "UserInfo has changed, update")
        this.userInfo = userInfo
        // 更新内存中kkua参数
        KKUAUtils.updateBuuid(appContext, this.userInfo.buuid)
        KKUAUtils.updateAgeLevel(this.userInfo.ageLevel)
        // The swap happens without the lock, and the record is emitted so subscribers see the
        // persisted values.
        userInfoSubject.onNext(this.userInfo)
    }

    /**
     * usercenter和服务器端都置为dirty状态
     */
    fun userCenterAndServerDirty() {
        Log.i(TAG, "userCenterAndServerDirty")
        if (!checkAccountInitialized("userCenterAndServerDirty")) {
            return
        }
        // The transform marks both sides dirty on the clone before the common chain steps run.
        update { upStream: Observable3<LoginUserInfo> ->
            this.userCenterAndServerDirtyMap(
                upStream
            )
        }
    }

    /**
     * 用户管理信息，包括设置昵称等内容
     */
    fun manageProfile(activity: Activity) {
        Log.i(TAG, "manageProfile goto Usercenter")
        if (!checkAccountInitialized("manageProfile")) {
            return
        }
        // Hands the activity to deviceUserCenter.initialize.
        deviceUserCenter.initialize(activity)
    }

    /**
     * 获取h5token
     */
    fun getH5Token(listener: TokenListener) {
        Log.i(TAG, "getH5Token")
        if (!checkAccountInitialized("getH5Token")) {
            return
        }
        // Forwards the listener unchanged; the listener is never called when the account SDK is
        // not ready.
        deviceUserCenter.getH5Token(listener)
    }

    /**
     * 获取basic token
     */
    fun getSdkToken(listener: TokenListener) {
        Log.i(TAG, "getSdkToken")
        if (!checkAccountInitialized("getSdkToken")) {
            return
        }
        deviceUserCenter.getSdkToken(listener)
    }

    /**
     * 同步获取UserInfo，账号SDK初始化前同步返回当前userInfo
     * 注意不能调用在UI线程
     * <br></br>需要加上超时，防止引起ANR
     *
     * @return UserInfo
     */
    @Throws(RuntimeException::class)
    fun blockingGetUserInfo(): LoginUserInfo {
        Log.i(TAG, "blockingGetUserInfo")
        if (!checkAccountInitialized("blockingGetUserInfo")) {
            // Before account SDK init, it returns the current record at once without waiting.
            return userInfo
        }

        if (ThreadChecker.isOnKnownThread()) {
            Log.e(TAG, "UIThread or backgroundThread")
            // Threads that ThreadChecker recognises are refused, because the wait below can last
            // up to config.loginTimeout milliseconds.
            throw IllegalStateException("Don't call blockingGetUserInfo on UIThread or backgroundThread")
        }

        // The observer is read once here, but the code below reads the field again. An update is
        // started only when none is running.
        val currentBlocking = blockingObserver

        // A new chain starts only when none is running. For example, serverState 0 with
        // buuidEnabled and a KKUAUtils buuid of 0 calls update(). serverState 0 in any other case
        // starts nothing, so the wait below finds no observer unless another caller started one.
        // Any nonzero serverState calls update().
        if (currentBlocking == null) {
            if (userInfo.serverState == 0) {
                if (buuidEnabled) {
                    if (KKUAUtils.getBuuid(appContext) == 0L) {
                        update()
                    }
                }
            } else {
                update()
            }
        }

        Log.i(
            TAG,
            "before blockingGet session = " + (if (userInfo.session.isNullOrEmpty()) "" else "***") +
                    " threadid = " + Thread.currentThread().id
        )

        try {
            // Waits up to config.loginTimeout milliseconds on whatever observer the field holds
            // now; a null field means no wait. Failures are logged, and the record is still
            // returned.
            blockingObserver?.blockingGet(config.loginTimeout, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            // 同步阻塞可能存在InterruptedException的问题
            if (t.cause is InterruptedException) {
                // When the failure's cause is InterruptedException, the observer is dropped so the
                // next request can start a new chain.
                if (blockingObserver != null) {
                    blockingObserver = null
                    Log.e(TAG, "blockingGet error, Error Msg: " + t.message + ", set blocking null")
                }
            }
            Log.e(TAG, "blockingGet error, Error Msg: " + t.message)
        }
        Log.i(
            TAG,
            "session = " + (if (userInfo.session.isNullOrEmpty()) "" else "***") +
                    ", threadid = " + Thread.currentThread().id
        )

        // When the feature is on and KKUAUtils has no buuid, the record's buuid is copied in. For
        // example, a record buuid of 42 with a stored 0 writes 42.
        if (buuidEnabled && userInfo.buuid != 0L) {
            if (KKUAUtils.getBuuid(appContext) == 0L) {
                Log.i(TAG, "blockingGetUserInfo updateBuuid, buuid = " + userInfo.buuid)
                // buuid是根据userinfo来的，如果buuid为0且userinfo的buuid不为0,就更新一下
                KKUAUtils.updateBuuid(appContext, userInfo.buuid)
            }
        }

        // Returns the live field, which a finished chain may have replaced while this thread was
        // waiting.
        return userInfo
    }

    /**
     * Changes the record passed in. When compareTo reports a difference, it copies the account
     * fields across, using empty strings where basicUserInfo is null, pushes the new age level to
     * KKUAUtils and returns true. A matching record is left alone and false is returned.
     */
    fun checkUserInfoObservable(userInfo: LoginUserInfo, userCenterInfo: UserCenterInfo): Boolean {
        var change = false
        Log.i(
            TAG,
            "LoginManager checkUserInfoObservable token=" +
                    (if (userCenterInfo.token.isNullOrEmpty()) "" else "***") + " "
        )
        Log.i(
            TAG,
            "LoginManager checkUserInfoObservable nickName=" + userCenterInfo.nickName + " "
        )
        Log.i(
            TAG,
            "LoginManager checkUserInfoObservable fakeUid=" + userCenterInfo.fakeUid + " "
        )
        Log.i(
            TAG,
            "LoginManager checkUserInfoObservable region=" + userCenterInfo.region + " "
        )
        Log.i(
            TAG,
            "LoginManager checkUserInfoObservable ageLevel=" + userCenterInfo.ageLevel + " "
        )
        Log.i(
            TAG,
            "LoginManager checkUserInfoObservable accountDeviceId=" + userCenterInfo.accountDeviceId + " "
        )

        // A single compareTo result decides whether every field is copied; no field is compared on
        // its own.
        if (userInfo.compareTo(userCenterInfo) != 0) {
            userInfo.token = userCenterInfo.token
            userInfo.accountDeviceId = userCenterInfo.accountDeviceId
            userInfo.nickname = userCenterInfo.nickName
            userInfo.username = userCenterInfo.basicUserInfo?.userName ?: ""
            userInfo.fakeUid = userCenterInfo.fakeUid
            userInfo.boundPhone = userCenterInfo.boundPhone
            userInfo.region = userCenterInfo.region
            userInfo.avatar = userCenterInfo.basicUserInfo?.avatar ?: ""
            userInfo.maskEmail = userCenterInfo.basicUserInfo?.maskEmail ?: ""
            userInfo.maskIdNumber = userCenterInfo.basicUserInfo?.maskIdNumber ?: ""
            userInfo.maskRealName = userCenterInfo.basicUserInfo?.maskRealName ?: ""
            userInfo.birthDay = userCenterInfo.basicUserInfo?.birthDay ?: ""
            userInfo.ageLevel = userCenterInfo.ageLevel

            change = true
            KKUAUtils.updateAgeLevel(userInfo.ageLevel)
        }
        return change
    }

    /**
     * 用户中心状态变化
     */
    fun userCenterDirty() {
        Log.i(TAG, "userCenterDirty")
        if (!checkAccountInitialized("userCenterDirty")) {
            return
        }
        // Runs through update(), so the dirty mark is dropped if a chain is already running.
        update { upStream: Observable3<LoginUserInfo> -> this.userCenterDirtyMap(upStream) }
    }

    private fun userCenterDirtyMap(upStream: Observable3<LoginUserInfo>): SingleSource<LoginUserInfo> {
        // UserCenterDirty and the transforms below are passed to map, so they act on the clone at
        // the start of the chain.
        return upStream.map(UserCenterDirty)
    }

    private fun userCenterAndServerDirtyMap(upStream: Observable3<LoginUserInfo>): SingleSource<LoginUserInfo> {
        return upStream.map(UserCenterAndServerDirty)
    }

    private fun userCenterExpiredFlow(
        needRefreshToken: Boolean,
        manager: LoginManager,
        upStream: Observable3<LoginUserInfo>
    ): SingleSource<LoginUserInfo> {
        // needRefreshToken and this manager are handed to UserCenterExpiredAction.
        return upStream.map(UserCenterExpiredAction(needRefreshToken, manager))
    }

    private fun serverSessionExpiredFlow(upStream: Observable3<LoginUserInfo>): SingleSource<LoginUserInfo> {
        return upStream.map(ServerSessionExpiredReset)
    }

    /**
     * 清除用户信息
     */
    fun clearUserInfo() {
        Log.i(TAG, "clear userinfo")
        if (!checkInitialized("clear")) {
            return
        }
        // Replaces the record with the store's new one and persists it. Nothing is emitted and no
        // chain runs.
        val clearedUserInfo = persistence.createUserInfo()
        userInfo = clearedUserInfo
        persistence.setUserInfo(clearedUserInfo)
    }

    /**
     * 拉起账号sdk登录页面
     */
    fun reqLoginAccount(activity: Activity) {
        Log.i(TAG, "reqLoginAccount")
        if (!checkAccountInitialized("reqLoginAccount")) {
            return
        }
        // Opens the account login page whatever the current record state is.
        deviceUserCenter.reqLoginAccount(activity)
    }

    /**
     * usercenter状态过期
     * 当收到token过期信息后，通知Account重新走一遍登陆流程，然后刷新本地缓存
     *
     * @param needRefreshToken 是否需要刷新token
     */
    @SuppressLint("CheckResult")
    fun userCenterExpired(needRefreshToken: Boolean = true) {
        // needRefreshToken defaults to true and is passed through update() into the expiry
        // transform.
        Log.i(TAG, "userCenterExpired， needRefreshToken=$needRefreshToken")
        if (!checkAccountInitialized("userCenterExpired")) {
            return
        }
        update { upStream: Observable3<LoginUserInfo> ->
            userCenterExpiredFlow(
                needRefreshToken, this, upStream
            )
        }
    }

    /**
     * 服务器session过期
     */
    fun serverSessionExpired() {
        Log.i(TAG, "serverSessionExpired")
        if (!checkAccountInitialized("serverSessionExpired")) {
            return
        }
        // Also called from updateUserInfo when privacy consent no longer matches userType.
        update { upStream: Observable3<LoginUserInfo> ->
            serverSessionExpiredFlow(
                upStream
            )
        }
    }

    /**
     * 异步获取账号登录状态
     */
    fun getAccountLoginStatusAsync(callBack: StatusCallback) {
        Log.i(TAG, "getAccountLoginStatusAsync")
        // Without the account SDK it answers false synchronously on the caller's thread. Otherwise
        // the query runs on the background scheduler, and the answer reaches callBack on the main
        // scheduler through the success or error handler.
        if (!checkAccountInitialized("getAccountLoginStatusAsync")) {
            callBack.onResult(false)
            return
        }
        deviceUserCenter.queryAccountInfo(userInfo)
            .subscribeOn(
                LoginAppExecutors.BACKGROUND()
            )
            .observeOn(
                LoginAppExecutors.MAIN()
            )
            .doOnSuccess(AccountLoginStatusSuccess(callBack))
            .doOnError(AccountLoginStatusError(callBack))
            .subscribe()
    }

    /**
     * 直接set一个来源
     * @param source
     */
    @Deprecated("该方法已废弃，请使用LoginMangerConfig.newBuilder().setLoginSource()",
        replaceWith = ReplaceWith("LoginMangerConfig.newBuilder().setLoginSource()"))
    fun setLoginSourceLegacy(source: String) {
        Log.i(TAG, "setLoginSouce, source=$source")
        // Same effect as setLoginSource2.
        loginSource = source
    }

    /**
     * 同步获取账号登录状态
     */
    fun getAccountLoginStatusSync(): Boolean {
        // The account check comes first, so the method returns false before the main-thread check
        // when the SDK is not ready. Otherwise it blocks until isLogin emits, with no timeout.
        if (!checkAccountInitialized("getAccountLoginStatusSync")) {
            return false
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw RuntimeException("must call getAccountLoginStatusSync on work thread!")
        }
        return deviceUserCenter.isLogin().blockingGet()
    }

    /**
     * 设置隐私保护协议是否同意
     *
     * @param isPrivacyConfirmed true：同意，false：不同意
     * @param isMemberRequired 未登录时是否拉起用户中心
     */
    @JvmOverloads
    fun setPrivacyConfirmed(activity: Activity, isPrivacyConfirmed: Boolean, isMemberRequired: Boolean = false
    ) {
        Log.i(
            TAG, "setPrivacyConfirmed isPrivacyConfirmed = $isPrivacyConfirmed" +
                    ", isMemberRequired = $isMemberRequired"
        )
        // The flag and privacyConfirmSet are stored before the SDK check, so they take effect even
        // when the method returns early, and they survive a later init(config).
        privacyConfirmed = isPrivacyConfirmed
        privacyConfirmSet = true

        if (!checkAccountInitialized("setPrivacyConfirmed")) {
            return
        }
        getAccountLoginStatusAsync(object : StatusCallback {


            override fun onResult(loginStatus: Boolean) {
                // When logged in, updateUserInfo re-checks consent against userType. When not
                // logged in, the profile page opens only if consent was given and isMemberRequired
                // is true.
                if (loginStatus) {
                    updateUserInfo()
                } else {
                    if (isPrivacyConfirmed && isMemberRequired) {
                        manageProfile(activity)
                    }
                }
            }
        })
    }


    /**
     * Called once per getAccountLoginStatusAsync request, on the main scheduler unless the SDK was
     * not ready.
     */
    interface StatusCallback {
        /**
         * 返回结果
         *
         * @param loginStatus true：已登录，false：未登录或者登陆状态无效
         */
        fun onResult(loginStatus: Boolean)
    }


    fun getService(): LoginService<LoginUserInfo> {
        // Throws UninitializedPropertyAccessException before init(config) or the test constructor
        // has assigned loginService.
        return loginService
    }

    fun setIntervalTimeout(timeout: Int) {
        // Forwarded to KKUAUtils; this manager keeps no copy.
        KKUAUtils.setIntervalTimeout(timeout)
    }

    fun isPrivacyConfirmed(): Boolean {
        return privacyConfirmed
    }

    fun getLoginSource(): String {
        return loginSource
    }

    fun getRetrofitCallHook(): ResultCodeResolver? {
        return retrofitCallHook
    }

    /**
     * 是否强制刷新标记
     *
     * @return
     */
    fun isForceRefresh(): Boolean {
        // Reads the same flag as getForceRefresh.
        return forceRefresh
    }

    fun getForceRefresh(): Boolean {
        return forceRefresh
    }

    /**
     * 用户身份/是否匿名
     *
     * @return
     */
    val isAnonymous: Boolean
        get() {
            // Reads userType directly with no init check; before init it reflects the default
            // record.
            return userInfo.userType == 0
        }

    val isMinorAgeLevel: Boolean
        get() {
            // True only for userType 1, also without an init check.
            return userInfo.userType == 1
        }

    /**
     * 设置强制刷新标记
     *
     * @param forceRefresh
     */
    fun setForceRefresh(forceRefresh: Boolean) {
        // Writes the same flag as updateForceRefresh.
        this.forceRefresh = forceRefresh
    }

    fun updateForceRefresh(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
    }

    fun updateKkuaAsync(context: Context) {
        val ca = context.applicationContext
        KKUAUtils.updateKKUAAsync(ca)
    }

    fun resetKkua() {
        KKUAUtils.resetKKUA()
    }

    fun getFakeUidValue(context: Context): String? {
        // Reads the field directly, with no init check and no trim, unlike fakeUid.
        return userInfo.fakeUid
    }

    fun setPrivacyConfirmedFlag(privacyFlag: Boolean) {
        this.privacyConfirmed = privacyFlag
    }

    fun setLoginSource2(loginSource: String) {
        this.loginSource = loginSource
    }

    fun registerRetrofitCallHook(retrofitCallHook: ResultCodeResolver) {
        // Writes the same field as setRetrofitCallHook, which also accepts null to clear it.
        this.retrofitCallHook = retrofitCallHook
    }

    fun setRetrofitCallHook(u: ResultCodeResolver?) {
        retrofitCallHook = u
    }

    /**
     * Installed only for debug configs and forwards each account SDK log level to the matching Log
     * call.
     */
    class AcLogImpl : IAcLogImpl {
        override fun i(tag: String, msg: String) {
            Log.i(tag, msg)
        }

        override fun d(tag: String, msg: String) {
            Log.d(tag, msg)
        }

        override fun w(tag: String, msg: String) {
            Log.w(tag, msg)
        }

        override fun e(tag: String, msg: String) {
            Log.e(tag, msg)
        }
    }

    companion object {
        const val TAG: String = "LoginSDK.Login"

        /**
         * Kotlin's default lazy initializes once under synchronization. The lateinit fields stay
         * unset until init(config) runs on this instance.
         */
        @JvmStatic
        val instance: LoginManager by lazy {
            LoginManager()
        }

        /**
         * Only setConfigIfAbsent writes it, so isDebug returns false when the manager was set up
         * through init(config) directly.
         */
        @Volatile
        @get:JvmStatic
        var sConfig: LoginManagerConfig? = null
            private set
        /**
         * Written by the update chain: true after a result with serverState 3, false after a
         * stored result.
         */
        private var sConfigSet: Boolean = false
        private var sSdkReady: Boolean = false
        private var sPending = false


        @JvmStatic
        fun initDeprecatedNoop() {
        }


        @Deprecated(
            "此方法不再使用, 请使用LoginManger.init方法完成初始化",
            replaceWith = ReplaceWith("LoginManager.instance.init(config)", "LoginManager.instance.init(config)")
        )
        @JvmStatic
        fun initDeprecatedNoop2() {
        }

        /** The manager the login module's own classes work with. */
        @JvmStatic
        val manager: LoginManager
            get() = instance

        /** Whether the login module logs its details: on with a debug config. */
        @JvmStatic
        fun isDebug(): Boolean = sConfig?.isDebug == true

        /**
         * Same result as isDebug.
         */
        @JvmStatic
        fun isLogEnabled(): Boolean = isDebug()

        /**
         * These accessors let other classes in the module read or replace private fields.
         * setUserInfoStatic swaps the record without taking lock, persisting or emitting.
         */
        internal fun getPersistence(manager: LoginManager): UserInfoStore<LoginUserInfo> = manager.persistence

        internal fun getUserInfoStatic(manager: LoginManager): LoginUserInfo = manager.userInfo

        internal fun setUserInfoStatic(manager: LoginManager, userInfo: LoginUserInfo) {
            manager.userInfo = userInfo
        }

        internal fun getAppContextStatic(manager: LoginManager): Application = manager.appContext

        internal fun forceUpdateUserInfoStatic(manager: LoginManager, userInfo: LoginUserInfo): Observable3<LoginUserInfo> =
            manager.forceUpdateUserInfo(userInfo)

        /** Refreshes the user center token; true when the refresh succeeded. */
        internal fun verifyUserCenterStatic(manager: LoginManager, userInfo: LoginUserInfo): Observable3<Boolean> =
            manager.refreshToken(userInfo)

        fun isSdkReady(): Boolean {
            // Nothing in this class sets these flags to true; they change only through the setters
            // below.
            return sSdkReady
        }

        fun isPending(): Boolean {
            return sPending
        }

        fun isConfigSet(): Boolean {
            return sConfigSet
        }

        fun setSdkReady(isSdkReady: Boolean) {
            sSdkReady = isSdkReady
        }

        fun setPending(pending: Boolean) {
            sPending = pending
        }

        fun setConfigSet(configSet: Boolean) {
            sConfigSet = configSet
        }

        @JvmStatic
        fun setConfigIfAbsent(newSConfig: LoginManagerConfig?) {
            // A null config is refused. The first non-null config is stored and passed to
            // instance.init, and any later config is logged and ignored.
            if (newSConfig == null) {
                Log.w(TAG, "sConfig can not set to null!")
                return
            }

            if (sConfig == null) {
                sConfig = newSConfig
                instance.init(newSConfig)
            } else {
                Log.w(TAG, "sConfig has already set!")
                return
            }
        }

        /**
         * Installed in init() as the stat callback; it only logs the identity fields it receives.
         */
        private fun logIdentityInfo(context: Context, info: IdentityUtil.IdentityInfo) {
            Log.i(
                TAG, "identityInfo, initBy=" + info.initBy
                        + ", initSource=" + info.initSource + ", type=" + info.type + ", forceNonStore=" + info.forceNonStore
                        + ", uuid=" + info.uuid
            )
        }
    }
}
