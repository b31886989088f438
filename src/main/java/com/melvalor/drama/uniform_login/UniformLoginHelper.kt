/*
 * Follows the login user-info stream, reading it on an IO scheduler and delivering on the main
 * thread. Each emission, including null, is shown in debug builds and passed to registered
 * callbacks first. The server state then decides whether a throttled login check runs, which sets
 * the statistics user id when logged in. Stream errors reach the callbacks and the same check. The
 * class also keeps at most one login dialog open and can clear the stored last user info.
 */
package com.melvalor.drama.uniform_login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.heytap.login.LoginManager
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.commoninterface.splash.provide.connector.ISplashService
import com.heytap.yoli.component.sp.SpManager
import com.heytap.yoli.component.statistic_api.stat.StatProxy
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.dalreren.perftest.ActivityTracker
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.DebugConfig
import io.reactivex.disposables.Disposable
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.LoadCallback
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.LoginPendingTaskQueue
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.launch
import java.util.concurrent.CopyOnWriteArrayList

class UniformLoginHelper(
    private val context: Context,
    private val uniformLoginService: IUniformLoginService
) {
    private val gson: Gson by lazy { Gson() }
    private var disposable: Disposable? = null
    private var dialog: AlertDialog? = null

    /**
     * A copy-on-write list lets the dispatch loops iterate a snapshot, so a callback may add or
     * remove callbacks during onLoaded or onError2 without a ConcurrentModificationException.
     */
    private val callbacks = CopyOnWriteArrayList<LoadCallback>()
    private val pendingTasks by lazy { LoginPendingTaskQueue() }

    /**
     * Time of the last check that was let through. Starting at 0 means the first call is never
     * throttled.
     */
    private var lastCheckTime = 0L
    private var ignoreUserInfo: Boolean = false

    /**
     * Emissions stop reaching callbacks until this is called. Callbacks added later receive only
     * the emissions that follow.
     */
    fun observeUserInfo() {
        disposable = LoginManager.instance.userInfoObservable
            .subscribeOn(IoThreadScheduler.io())
            .observeOn(IoThreadScheduler.from(AppExecutors.mainThread()))
            .subscribe(
                { userInfo: LoginUserInfo? ->
                    Logger2.info(TAG, "UserInfoObserve: userinfo back! $userInfo")
                    // Debug output and callbacks see every emission before the state checks, so
                    // callbacks also receive null and states that trigger no check.
                    showLoginStatus(userInfo)
                    dispatchUserInfo(userInfo)
                    if (userInfo != null) {
                        // State 3 without a fake uid only gets one assigned; state 2 reports validity by uid.
                        if (userInfo.serverState == 3 && "" == userInfo.fakeUid) {
                            // This branch only fills fakeUid and runs no check. States other than
                            // 2, or 3 with an empty fakeUid, also run no check.
                            userInfo.fakeUid = "" + uniformLoginService.getRefreshToken()
                        } else if (userInfo.serverState == 2) {
                            // TextUtils.isEmpty treats both null and "" as missing.
                            if (TextUtils.isEmpty(userInfo.uid)) {
                                handleUserInfoBackInternal(false)
                            } else {
                                handleUserInfoBackInternal(true)
                            }
                        }
                    } else {
                        handleUserInfoBackInternal(false)
                    }
                },
                { throwable: Throwable ->
                    Logger2.error(true, TAG, "UserInfoObserve error: " + throwable.message)
                    dispatchError(throwable)
                    handleUserInfoBackInternal(false)
                }
            )
    }

    /**
     * The current activity comes from casting context to ActivityTracker, so a context of any
     * other type throws ClassCastException here.
     */
    private val currentActivity: Activity?
        get() = (context as ActivityTracker).getTopFragmentActivity()

    private fun dispatchUserInfo(userInfo: LoginUserInfo?) {
        for (dispatcher in callbacks) {
            dispatcher.onLoaded(userInfo)
        }
    }

    private fun dispatchError(throwable: Throwable) {
        for (dispatcher in callbacks) {
            dispatcher.onError2(throwable)
        }
    }

    fun removeCallback(callback: LoadCallback) {
        // The contains checks make adding idempotent and make removing an absent callback a no-op.
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    fun addCallback(callback: LoadCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    private fun handleUserInfoBackInternal(isValid: Boolean) {
        // Throttling runs before anything else. Calls at 0, 1000 and 1600 ms handle the first and
        // third, because a dropped call does not move lastCheckTime.
        if (isRecentlyChecked()) {
            return
        }
        Logger2.debug(
            TAG, "handleUserInfoBackInternal: 游客= " + uniformLoginService.isPhoneBound() +
                    ", 会员= " + uniformLoginService.isBindingFinished() +
                    ", 是否登录= " + uniformLoginService.isLoggedIn() +
                    ", isUserInfoValid= " + isValid
        )
        // isValid is only logged here. Setting the statistics user id depends solely on the
        // service's own logged-in state.
        if (uniformLoginService.isLoggedIn()) {
            StatProxy.setUserId(uniformLoginService.getUid())
        }
    }

    // Ignores calls that arrive within 1.5 s of the last handled one.
    private fun isRecentlyChecked(): Boolean {
        val now = System.currentTimeMillis()
        // Math.abs means a clock that jumps back by less than 1.5 s also counts as recent.
        return if (Math.abs(now - this.lastCheckTime) < 1500) {
            true
        } else {
            this.lastCheckTime = now
            false
        }
    }

    fun clearLastPrivacyUserInfo() {
        // The empty-string write is handed to EmptyScope.launch rather than run inline.
        EmptyScope.launch {
            AppSpStore.setLastUserInfo("")
        }
    }

    fun enablePendingTasks() {
        pendingTasks.executePendingTasks(true)
    }

    private fun showLoginStatus(userInfo: LoginUserInfo?) {
        // In release builds nothing is logged or shown.
        if (!DebugConfig.DEBUG) {
            return
        }

        // The cast happens before the null check, so in debug builds context must be an
        // Application even when userInfo is null.
        val application = context as Application

        if (userInfo == null) {
            return
        }

        var sb = StringBuilder("not login").append('\n')
        if (userInfo.userCenterState == 3) {
            sb = StringBuilder("login successed").append('\n')
        }

        sb.append("feedSession:")
            .append(userInfo.feedSession)
            .append('\n')
            .append("session:")
            .append(userInfo.session)
            .append('\n')

        Logger2.info("UniformLoginHelper", sb.toString())
        // The log is always written in debug builds. A toast also appears only when the
        // "show_login_status" flag in "envconfig" is set.
        val showLoginStatus = SpManager.getBoolean("envconfig", "show_login_status", false)
        if (showLoginStatus) {
            val duration = Toast.LENGTH_SHORT

            Toast.makeText(application, sb, duration).show()
        }
    }

    private fun isSplashVisible(): Boolean {
        val activity = currentActivity
        // Returns false when there is no top activity; otherwise the registered splash service
        // decides.
        return activity != null && ProviderRegistry.getProvider(
            ISplashService::class.java
        ).isOnSplashPage(activity)
    }

    fun showLoginDialog(activity: Activity) {
        // Only one dialog at a time: the field is cleared in the dismiss listener, so the next
        // call after dismissal can show again.
        if (dialog != null) {
            return
        }
        val params = AlertDialogFactory.DialogParams()
        params.setTitle(activity.getString(R.string.uniform_login_msg))
        params.setPositiveButton(activity.getString(R.string.uniform_login_done)) { d: DialogInterface?, _: Int ->
            d?.dismiss()
        }
        val alertDialog = params.build().createDialog(activity)
        dialog = alertDialog
        // If createDialog returns null, the field stays null and a later call tries again.
        if (alertDialog != null) {
            alertDialog.setOnDismissListener { dialog = null }
            alertDialog.show()
        }
    }

    fun setIgnoreUserInfo(ignore: Boolean) {
        ignoreUserInfo = ignore
    }

    companion object {
        private const val TAG = "UniformLoginHelper"
    }
}
