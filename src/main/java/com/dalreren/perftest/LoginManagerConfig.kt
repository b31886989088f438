/*
 * Holds the settings a login setup reads: the app context, a user-info store, a login service, and
 * flags, ids, interceptors and timeouts. Values are gathered in the nested Builder, usually made
 * by newBuilder, which also picks the default store and service. The builder constructor then
 * copies them once into a config. A deprecated three-argument constructor fills the same defaults
 * without a builder. The two timeouts are the only fields whose setters check their input: any
 * value at or below zero becomes the 25-second default.
 */
package com.dalreren.perftest

import android.app.Application
import com.heytap.browser.common.log.Log
import com.heytap.login.mmkv.UniformLoginMMKVPersistence
import com.heytap.login.webservice.UniformDomains
import com.heytap.login.webservice.UniformLoginService
import okhttp3.Interceptor

class LoginManagerConfig {

    /**
     * Set only by a constructor; when the builder comes from newBuilder, this is also the context
     * handed to the default store and service.
     */
    val appContext: Application
    /**
     * Store and service are taken as given; the config never builds them, and newBuilder builds
     * them only when the caller leaves them out.
     */
    val loginPersistence: UserInfoStore<LoginUserInfo>
    val loginService: LoginService<LoginUserInfo>



    @Deprecated("这个设置已经无效, 无论设哪个都会走匿名登录")
    val isAnonymousEnabled: Boolean

    @Deprecated("兼容之间旧接口，此字段已经废弃")
    val isSsoEnabled: Boolean

    val isSessionCheck: Boolean

    val isStrictCheck: Boolean

    /**
     * Copied from the builder as a plain number; it does not rebuild the service, whose domain
     * class was already chosen in newBuilder.
     */
    val loginEnv: Int
    val isAllowAccountSwitch: Boolean

    /**
     * True in both constructors unless the builder's withPersistEnabled or setPersistEnabled
     * cleared it.
     */
    val isPersistEnabled: Boolean

    val loginSource: String

    /**
     * True by default in both constructors; the builder constructor logs the value it ends with.
     */
    var isForceLoginInterceptorBlock: Boolean = true
    var packageName = ""


    var appId = ""
    var isNonBlocking = false

    /** Whether the login keeps the KKUA buuid in step with the user info's buuid; off unless set. */
    var isBuuidEnabled = false

    /** Whether web results are judged by their own ret code even when the app registered a call hook. */
    var isIgnoreCallHook = false

    /** Whether the login SDK logs its details: its own build config's debug flag. */
    val isDebug: Boolean
        get() = LoginBuildConfig.DEBUG
    /**
     * These strings stay empty after the deprecated constructor; only the builder constructor
     * fills them.
     */
    var scope = ""
    var secondaryApp = ""
    var accountAppId = ""
    var accountAppKey = ""
    /**
     * Null after the deprecated constructor, and after the builder one unless withLoginExStat or
     * setLoginExStat gave a listener.
     */
    var loginExStat: ProgressListener? = null
    /**
     * The builder constructor stores the builder's own list object, not a copy, so interceptors
     * added to that builder afterwards show up here too; the deprecated constructor leaves this
     * null.
     */
    var interceptors: List<Interceptor>? = null
    var isSilentLogin = false
    var isFastLogin = false
    var isAutoLogin = false
    /**
     * The 25000 initializer writes the backing field directly; the setter below runs only on later
     * writes, such as the copy from the builder.
     */
    var loginTimeout: Long = 25000L
        set(value) {
            // Example: a builder timeout of 0 or -5 arrives here and is stored as
            // DEFAULT_LOGIN_TIMEOUT, 25000 ms, while 10000 is kept as is.
            field = if (value <= 0) DEFAULT_LOGIN_TIMEOUT else value
        }

    var loginWaitTimeout: Long = 25000L
        set(value) {
            // Same rule as loginTimeout: a value of zero or less becomes
            // DEFAULT_LOGIN_WAIT_TIMEOUT.
            field = if (value <= 0) DEFAULT_LOGIN_WAIT_TIMEOUT else value
        }

    /**
     * Every val gets the value the builder defaults would give, while vars such as appId, scope
     * and the timeouts keep their declared initial values.
     */
    @Deprecated("兼容之间旧接口，建议用Builder方式")
    constructor(
        appContext: Application,
        loginPersistence: UserInfoStore<LoginUserInfo>,
        loginService: LoginService<LoginUserInfo>
    ) {
        this.appContext = appContext
        this.loginPersistence = loginPersistence
        this.loginService = loginService
        isAllowAccountSwitch = false
        isAnonymousEnabled = true
        isSsoEnabled = true
        isStrictCheck = true
        loginEnv = 0
        isPersistEnabled = true
        loginSource = ""
        isSessionCheck = true
    }


    /**
     * Kotlin needs every val without an initializer assigned here, so each is read from the
     * builder; the var fields already hold their declared defaults before this body runs and are
     * overwritten.
     */
    constructor(builder: Builder) {
        appContext = builder.appContext
        loginPersistence = builder.loginPersistence
        loginService = builder.loginService
        isAllowAccountSwitch = builder.allowAccountSwitch
        // Always true, whatever was set on the builder; the builder has no field for it.
        isAnonymousEnabled = true
        isSsoEnabled = builder.ssoEnabled
        isStrictCheck = builder.strictCheck
        loginEnv = builder.loginEnv
        appId = builder.appId
        accountAppId = builder.accountAppId
        accountAppKey = builder.accountAppKey

        packageName = builder.packageName
        isNonBlocking = builder.nonBlocking
        scope = builder.scope
        secondaryApp = builder.secondaryApp
        loginExStat = builder.loginExStat
        interceptors = builder.interceptors
        isPersistEnabled = builder.persistEnabled
        loginSource = builder.loginSource
        isForceLoginInterceptorBlock = builder.forceLoginInterceptorBlock
        // Logged under TRACE_NAME so the block setting in effect can be seen in the log.
        Log.i(TRACE_NAME, "forceLoginInterceptorBlock = $isForceLoginInterceptorBlock")

        isSessionCheck = builder.sessionCheck

        isAutoLogin = builder.autoLogin
        isSilentLogin = builder.silentLogin


        isFastLogin = builder.fastLogin
        // Both timeouts go through the property setters, so a non-positive builder value becomes
        // the default here, not in the builder.
        loginTimeout = builder.loginTimeout
        loginWaitTimeout = builder.loginWaitTimeout
    }


    /**
     * Keeps settings in internal fields that the config's builder constructor reads. The with
     * methods return the builder for chaining, the set methods change the same fields, and the get
     * and is methods read them back. Nothing here checks values, so timeouts stay as given until
     * the config is built.
     */
    class Builder(
        internal val appContext: Application,
        internal val loginPersistence: UserInfoStore<LoginUserInfo>,
        internal val loginService: LoginService<LoginUserInfo>
    ) {

        internal var allowAccountSwitch: Boolean = false
        internal var ssoEnabled: Boolean = true
        internal var strictCheck: Boolean = true
        internal var loginEnv: Int = 0



        internal var appId = ""
        internal var accountAppId = ""
        internal var accountAppKey = ""
        internal var packageName = ""
        internal var nonBlocking = false
        internal var scope = ""
        internal var secondaryApp = ""
        internal var loginExStat: ProgressListener? = null
        /**
         * Starts empty and mutable; addInterceptor appends in call order, and setInterceptors
         * swaps in the caller's list object.
         */
        internal var interceptors: ArrayList<Interceptor> = ArrayList()
        internal var persistEnabled: Boolean = true
        internal var loginSource: String = ""
        internal var forceLoginInterceptorBlock: Boolean = true
        internal var sessionCheck: Boolean = true
        internal var autoLogin = false
        internal var silentLogin = false
        internal var fastLogin = false

        /**
         * Start at the defaults, so a builder never given a timeout yields 25000 ms for both.
         */
        internal var loginTimeout: Long = DEFAULT_LOGIN_TIMEOUT
        internal var loginWaitTimeout: Long = DEFAULT_LOGIN_WAIT_TIMEOUT
        fun isSsoEnabled(): Boolean {
            return ssoEnabled
        }

        fun isAllowAccountSwitch(): Boolean {
            return allowAccountSwitch
        }

        fun withNonBlocking(nonBlocking: Boolean): Builder {
            this.nonBlocking = nonBlocking
            return this
        }

        fun isNonBlocking(): Boolean {
            return nonBlocking
        }

        fun isPersistEnabled(): Boolean {
            return persistEnabled
        }

        /**
         * Changes only the number copied into the config; the service passed to this builder keeps
         * whatever domains it was built with.
         */
        fun withLoginEnv(loginEnv: Int): Builder {
            this.loginEnv = loginEnv
            return this
        }

        fun withAllowAccountSwitch(allowAccountSwitch: Boolean): Builder {
            this.allowAccountSwitch = allowAccountSwitch
            return this
        }

        fun withPackageName(packageName: String): Builder {
            this.packageName = packageName
            return this
        }

        fun withScope(scope: String): Builder {
            this.scope = scope
            return this
        }

        fun withSecondaryApp(secondaryApp: String): Builder {
            this.secondaryApp = secondaryApp
            return this
        }

        fun withAccountAppId(accountAppId: String): Builder {
            this.accountAppId = accountAppId
            return this
        }

        fun withAccountAppKey(accountAppKey: String): Builder {
            this.accountAppKey = accountAppKey
            return this
        }

        fun withSsoEnabled(ssoEnabled: Boolean): Builder {
            this.ssoEnabled = ssoEnabled
            return this
        }

        fun withAutoLogin(autoLogin: Boolean): Builder {
            this.silentLogin = autoLogin
            return this
        }

        fun withFastLogin(fastLogin: Boolean): Builder {
            this.fastLogin = fastLogin
            return this
        }

        fun withAutoLoginEnabled(isAutoLogin: Boolean): Builder {
            this.autoLogin = isAutoLogin
            return this
        }

        fun withAppId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun getLoginTimeout(): Long {
            return loginTimeout
        }

        /**
         * No check here: 0 or a negative value is stored as is and only replaced by the default
         * when the config is built.
         */
        fun withLoginTimeout(loginTimeout: Long): Builder {
            this.loginTimeout = loginTimeout
            return this
        }

        fun isForceLoginInterceptorBlock(): Boolean {
            return forceLoginInterceptorBlock
        }

        /**
         * 设置 登录登录拦截钱block
         * @param isForce 登录登录拦截钱block
         * @return Builder
         */
        fun withForceLoginInterceptorBlock(isForce: Boolean): Builder {
            this.forceLoginInterceptorBlock = isForce
            return this
        }

        /**
         * 登录浮层的状态监听
         * @param loginExStat
         * @return Builder
         */
        fun withLoginExStat(loginExStat: ProgressListener): Builder {
            this.loginExStat = loginExStat
            return this
        }

        /**
         * 添加拦截器
         * @param interceptor 拦截器
         * @return Builder
         */
        fun addInterceptor(interceptor: Interceptor): Builder {
            // Duplicates are not filtered, so adding one interceptor twice leaves two entries.
            this.interceptors.add(interceptor)
            return this
        }

        /**
         * 默认true可判断session是否失效，false时不判断
         * @param isCheck
         * @return
         */
        fun withSessionCheck(isCheck: Boolean): Builder {
            this.sessionCheck = isCheck
            return this
        }

        fun getAccountAppKey(): String {
            return accountAppKey
        }

        fun isSilentLogin(): Boolean {
            return silentLogin
        }

        fun isFastLogin(): Boolean {
            return fastLogin
        }

        fun isAutoLogin(): Boolean {
            return autoLogin
        }

        fun getAppId(): String {
            return appId
        }

        fun getAccountAppId(): String {
            return accountAppId
        }

        fun getPackageName(): String {
            return packageName
        }

        fun getScope(): String {
            return scope
        }

        fun getSecondaryApp(): String {
            return secondaryApp
        }

        fun getLoginExStat(): ProgressListener? {
            return loginExStat
        }

        /**
         * Returns the live list, so changes made through it change what the config will receive.
         */
        fun getInterceptors(): ArrayList<Interceptor> {
            return interceptors
        }

        fun getAppContext(): Application {
            return appContext
        }

        fun getLoginPersistence(): UserInfoStore<LoginUserInfo> {
            return loginPersistence
        }

        fun getLoginService(): LoginService<LoginUserInfo> {
            return loginService
        }

        fun getLoginEnv(): Int {
            return loginEnv
        }

        fun getLoginSource(): String {
            return loginSource
        }

        fun isStrictCheck(): Boolean {
            return strictCheck
        }

        fun isSessionCheck(): Boolean {
            return sessionCheck
        }

        fun getLoginWaitTimeout(): Long {
            return loginWaitTimeout
        }

        fun withPersistEnabled(persistEnabled: Boolean): Builder {
            this.persistEnabled = persistEnabled
            return this
        }

        fun withStrictCheck(strictCheck: Boolean): Builder {
            this.strictCheck = strictCheck
            return this
        }

        fun withLoginSource(loginSource: String): Builder {
            this.loginSource = loginSource
            return this
        }

        /**
         * The set methods change the same fields as the matching with methods but return Unit, so
         * they cannot be chained.
         */
        fun setAccountAppId(accountAppId: String) {
            this.accountAppId = accountAppId
        }

        fun setAccountAppKey(accountAppKey: String) {
            this.accountAppKey = accountAppKey
        }

        fun setSsoEnabled(ssoEnabled: Boolean) {
            this.ssoEnabled = ssoEnabled
        }

        fun setSilentLogin(silentLogin: Boolean) {
            this.silentLogin = silentLogin
        }

        fun setFastLogin(fastLogin: Boolean) {
            this.fastLogin = fastLogin
        }

        fun setAutoLogin(autoLogin: Boolean) {
            this.autoLogin = autoLogin
        }

        fun setAppId(appId: String) {
            this.appId = appId
        }

        fun setLoginTimeout(loginTimeout: Long) {
            this.loginTimeout = loginTimeout
        }

        fun setForceLoginInterceptorBlock(forceLoginInterceptorBlock: Boolean) {
            this.forceLoginInterceptorBlock = forceLoginInterceptorBlock
        }

        fun setLoginExStat(loginExStat: ProgressListener?) {
            this.loginExStat = loginExStat
        }

        /**
         * Replaces the list object; interceptors added before this call are dropped unless the new
         * list holds them.
         */
        fun setInterceptors(interceptors: ArrayList<Interceptor>) {
            this.interceptors = interceptors
        }

        fun setPersistEnabled(persistEnabled: Boolean) {
            this.persistEnabled = persistEnabled
        }

        fun setLoginEnv(loginEnv: Int) {
            this.loginEnv = loginEnv
        }

        fun setLoginSource(loginSource: String) {
            this.loginSource = loginSource
        }

        fun setAllowAccountSwitch(allowAccountSwitch: Boolean) {
            this.allowAccountSwitch = allowAccountSwitch
        }

        fun setStrictCheck(strictCheck: Boolean) {
            this.strictCheck = strictCheck
        }

        fun setPackageName(packageName: String) {
            this.packageName = packageName
        }

        fun setNonBlocking(nonBlocking: Boolean) {
            this.nonBlocking = nonBlocking
        }

        fun setScope(scope: String) {
            this.scope = scope
        }

        fun setSecondaryApp(secondaryApp: String) {
            this.secondaryApp = secondaryApp
        }

        fun setSessionCheck(sessionCheck: Boolean) {
            this.sessionCheck = sessionCheck
        }

        fun withLoginWaitTimeout(loginWaitTimeout: Long): Builder {
            this.loginWaitTimeout = loginWaitTimeout
            return this
        }

        fun setLoginWaitTimeout(loginWaitTimeout: Long) {
            this.loginWaitTimeout = loginWaitTimeout
        }
    }

    companion object {

        /**
         * 根据环境创建Builder, 这是创建Builder最简单, 最方便的方式.[loginPersistence][loginService]可以作为可选参数传入
         * @param appContext 全局变量
         * @param loginEnv   环境
         * @param persistenceFileName mmkv持久化存储文件名
         * @return Builder
         */
        @JvmOverloads
        @JvmStatic
        fun newBuilder(
            appContext: Application, loginEnv: Int,
            persistenceFileName: String = LoginDefaults.defaultPersistenceFileName(),
            loginPersistence: UserInfoStore<LoginUserInfo> = UniformLoginMMKVPersistence(
                appContext,
                persistenceFileName
            ),
            loginService: LoginService<LoginUserInfo> = UniformLoginService(
                UniformDomains(
                    if (loginEnv > 3) UniformDomains.TestURL::class.java else UniformDomains.MainURL::class.java,
                    loginEnv, true, appContext
                )
            )
        ): Builder {
            // Default arguments are evaluated in order, so the default store uses the already
            // resolved persistenceFileName. The default service picks its domain class from
            // loginEnv: 4 or above gives TestURL, while 3 or below gives MainURL. Only loginEnv
            // and the file name are logged; a store or service the caller passes is taken
            // unchanged.
            Log.i("LoginManagerConfig","newBuilder loginEnv=$loginEnv")
            Log.i("LoginManagerConfig","newBuilder persistenceFileName=$persistenceFileName")
            // The builder's loginEnv starts at 0 whatever was passed here; that argument only
            // picks the default service's domains, and withLoginEnv sets the value the config
            // gets.
            return Builder(appContext, loginPersistence, loginService)
        }

        //登录默认超时时间
        const val DEFAULT_LOGIN_TIMEOUT = 25 * 1000L
        // 非阻塞等待默认超时时间
        const val DEFAULT_LOGIN_WAIT_TIMEOUT = 25 * 1000L
        // 非阻塞模式的key
        const val NON_BLOCKING_KEY = "login_nonblocking"

    }
}
