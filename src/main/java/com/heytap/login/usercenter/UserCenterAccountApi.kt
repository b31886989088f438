/*
 * Declares the login operations a user-center account backend must provide. These are setup from
 * an Activity, querying, silent login, login status, token retrieval, logout and interactive
 * login. Query, silent login and status checks return Observable3 streams, while token retrieval
 * and login report back through AccountCallback or BooleanCallback. The companion object supplies
 * two fixed UserCenterInfo values that stand for "not logged in" and "invalid" sessions.
 */
package com.heytap.login.usercenter

import android.app.Activity
import com.dalreren.perftest.AccountDetail
import com.dalreren.perftest.AccountCallback
import com.dalreren.perftest.BooleanCallback
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.UserCenterInfo
import com.dalreren.perftest.Observable3

/**
 *@description   高层次登陆接口，屏蔽登陆方式的不同
 *
 */
interface UserCenterAccountApi {

    /**
     * 未登陆态和登陆失效态的快捷对象
     */
    companion object SessionStates {
        /**
         * These are built once with the companion, so each getter hands every caller the same
         * instance.
         */
        private val NOT_LOGIN = UserCenterInfo("not_login", "", "", "", "","", AccountDetail(), false, "UN_LOGIN")

        /**
         * This differs from NOT_LOGIN only in its first and last arguments; the other fields are
         * likewise empty strings, a new AccountDetail and false.
         */
        private val INVALID = UserCenterInfo("invalid", "", "", "", "", "",AccountDetail(), false, "UNKNOWN")

        /**
         * Because the returned object is shared, callers can compare a result against it by
         * reference. They should not rely on changing it.
         */
        fun getInvalidState(): UserCenterInfo {
            return INVALID
        }

        fun getNotLoginState(): UserCenterInfo {
            return NOT_LOGIN
        }

    }



    /**
     *@description  初始化当前Activity所要的数据
     *
     */
    fun initialize(activity: Activity)

    /**
     *@description  查询当前的账号信息
     */
    fun queryAccountInfo(
        userCenterInfo: LoginUserInfo
    ): Observable3<UserCenterInfo>

    /**
     *@description  在没有启动登陆界面的情况下直接登陆一次
     */
    fun loginSilently(
        userCenterInfo: LoginUserInfo
    ): Observable3<UserCenterInfo>

    /**
     *@description  直接配置登陆后的账号信息，一般不调用
     *@param userCenterInfo 账户详细信息
     */
    @Deprecated("建议废弃该方法")
    fun setAccountInfo(userCenterInfo: UserCenterInfo)

    /**
     *@description   获取的用户信息里是否存在合法的用户Id
     */
    fun isLogin(): Observable3<Boolean>

    /**
     * 获取登陆sdkToken
     */
    fun getSdkToken(callback: AccountCallback)


    /**
     *@description  用户中心登陆态退出，注销
     */
    fun logout()

    /**
     *@description  执行登陆的操作，具体逻辑由各个分支进行实现
     *@param activity  当前界面的上下文
     *@param callback 返回
     */
    fun reqLoginAccount(
        activity: Activity,
        callback: AccountCallback? = null
    )

    /**
     * 获取用户中心h5Token
     */
    fun getH5Token(
        callback: AccountCallback
    )

    /**
     * 用户中心的登录方法
     */
    fun login2(
        loginUserInfo: LoginUserInfo,
        callback: BooleanCallback
    )

}
