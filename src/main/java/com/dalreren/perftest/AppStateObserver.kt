/*
 * Keeps a list of AppLifecycleListener objects and fans out app and page visibility events to
 * them. Each notify method logs, then walks the list in registration order inside
 * runWithDispatchFlag, so the dispatching flag is true while listeners run. Direct registration or
 * removal on the main thread is refused with require while that flag is set, because changing the
 * list mid-loop would make its iterator throw ConcurrentModificationException. From other threads,
 * and through the post methods, the change is handed to AppExecutors.runOnMainThread instead. The
 * list and the flag are the only shared state, and the notify methods are marked @MainThread.
 */
package com.dalreren.perftest

import android.app.Activity
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.heytap.struct.webservice.executor.AppExecutors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

object AppStateObserver {
    private val TAG = "AppStateObserver"
    /**
     * Plain unsynchronized list, so adds and removes are routed to the main thread where the
     * notify loops run; duplicates are allowed, so a listener added twice gets every event twice
     * and remove drops only its first occurrence.
     */
    private val callbacks = mutableListOf<AppLifecycleListener>()
    /**
     * Set true just before a notify loop and back to false after it.
     */
    private var dispatching = AtomicBoolean(false)

    @MainThread
    @JvmStatic
    fun notifyAppBackground(lastFocusedActivity: Activity) {
        Logger3.p(TAG, "onAppBackground.name:${lastFocusedActivity.javaClass.simpleName}")
        runWithDispatchFlag {
            for (i in callbacks) {
                i.onAppBackground(lastFocusedActivity)
            }
        }
    }

    @MainThread
    @JvmStatic
    fun notifyAppForeground(lastFocusedActivity: Activity, coldStart: Boolean) {
        Logger3.p(TAG, "onAppForeground.name:${lastFocusedActivity.javaClass.simpleName}")
        runWithDispatchFlag {
            for (i in callbacks) {
                i.onAppForeground(lastFocusedActivity, coldStart)
            }
        }
    }

    @MainThread
    @JvmStatic
    fun notifyAppFullyBackground(lastDestroyedActivity: Activity) {
        Logger3.p(TAG, "onAppFullyBackground.name:${lastDestroyedActivity.javaClass.simpleName}")
        runWithDispatchFlag {
            for (i in callbacks) {
                i.onAppFullyBackground(lastDestroyedActivity)
            }
        }
    }

    @MainThread
    @JvmStatic
    fun notifyPageInvisible(activity: FragmentActivity, fragment: Fragment?) {
        Logger3.p(TAG, "onPageInvisible.activity:${activity.javaClass.simpleName} , fragment:${fragment?.javaClass?.simpleName}")
        runWithDispatchFlag {
            for (i in callbacks) {
                i.onFragmentHidden(activity, fragment)
            }
        }
    }

    @MainThread
    @JvmStatic
    fun notifyPageVisible(activity: FragmentActivity, fragment: Fragment?) {
        Logger3.p(TAG, "onPageVisible.activity:${activity.javaClass.simpleName} , fragment:${fragment?.javaClass?.simpleName}")
        runWithDispatchFlag {
            for (i in callbacks) {
                i.onFragmentVisible(activity, fragment)
            }
        }
    }

    /**
     * Post register callback到主线程队列中
     */
    @JvmStatic
    fun postRegisterCallback(callback: AppLifecycleListener) {
        Logger3.p(TAG, "postRegisterRegisterCallback:$callback")
        // Unlike registerCallbackOnMainThread, this path never checks dispatching and always goes
        // through AppExecutors.runOnMainThread.
        AppExecutors.runOnMainThread { callbacks.add(callback) }
    }

    /**
     * Post remove register callback到主线程队列中
     */
    @JvmStatic
    fun postRemoveCallback(callback: AppLifecycleListener) {
        Logger3.p(TAG, "postRemoveRegisterCallback:$callback")
        AppExecutors.runOnMainThread { callbacks.remove(callback) }
    }

    /**
     * 注册屏幕前后台监听回调
     */
    @JvmStatic
    fun registerCallbackOnMainThread(callback: AppLifecycleListener) {
        Logger3.p(TAG, "registerCallbackOnMainThread:$callback")
        if (AppExecutors.isMainThread()) {
            // Throws IllegalArgumentException when called from inside a listener callback on the
            // main thread, since the add would happen while the notify loop iterates the list.
            require(!dispatching.get()) { "Required value was ${!dispatching.get()}" }
            callbacks.add(callback)
        } else {
            // The off-main-thread path has no dispatching check; the add happens whenever
            // AppExecutors.runOnMainThread executes it.
            AppExecutors.runOnMainThread {
                callbacks.add(callback)
            }
        }
    }

    /**
     * 移除屏幕前后台监听回调
     */
    @JvmStatic
    fun removeCallbackOnMainThread(callback: AppLifecycleListener) {
        Logger3.p(TAG, "removeRegisterCallbackOnMainThread:$callback")
        if (AppExecutors.isMainThread()) {
            require(!dispatching.get()) { "Required value was ${!dispatching.get()}" }
            callbacks.remove(callback)
        } else {
            AppExecutors.runOnMainThread {
                callbacks.remove(callback)
            }
        }
    }

    /**
     * Inline, so the loop body runs in the caller's frame with no lambda object allocated per
     * event.
     */
    private inline fun runWithDispatchFlag(function: () -> Unit) {
        dispatching.set(true)
        function.invoke()
        dispatching.set(false)
    }
}
