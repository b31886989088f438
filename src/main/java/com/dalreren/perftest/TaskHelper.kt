/*
 * Decides whether a background task may start in the current process and app state. shouldLaunch
 * chains four checks with &&, in this order: process, debug-only, privacy auth, network. The first
 * refusal logs its reason and stops the later checks. Each check passes whenever its requirement
 * flag is false. Refusals are logged only when logEnabled is set and the task name is not null.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.app.init.ProcessInfoSupplier

object TaskHelper {
    const val TAG = "launch_check"
    private val isDebug: Boolean = false
    var logEnabled = false

    /** Whether this is a debug build's run (never here: [isDebug] is off). */
    @JvmStatic
    fun isEnabled(): Boolean = isDebug

    @JvmStatic
    fun shouldRunDebugOnly(onlyDebug: Boolean, taskName: String = ""): Boolean {
        // isDebug is a constant false, so every task marked debug-only is refused.
        if (onlyDebug && !isDebug) {
            logRefuse(taskName, "only when debug")
            return false
        }
        return true
    }

    @JvmStatic
    fun shouldHaveNetwork(needNetwork: Boolean, taskName: String = ""): Boolean {
        // Network permission here is the stored privacy-agreed flag from AppSpStore.
        if (needNetwork && !hasNetworkPermission()) {
            logRefuse(taskName, "need network permission")
            return false
        }
        return true
    }

    @JvmStatic
    fun shouldHavePrivacyAuth(needPrivacyAuth: Boolean, taskName: String = ""): Boolean {
        if (needPrivacyAuth && !hasPrivacyAuth()) {
            logRefuse(taskName, "need privacy auth")
            return false
        }
        return true
    }


    /**
     * 判断当前任务是否可以在当前进程执行
     *
     * @param processValue 适合进程
     * @param processValueExclude 不适合进程
     * @param taskName 当前任务名称
     */
    @JvmStatic
    fun shouldRunInProcess(
        processValue: Int,
        processValueExclude: Int,
        taskName: String = ""
    ): Boolean {
        // When process info is invalid, every task is allowed.
        if (ProcessInfoSupplier.isProcessInfoInvalid()) {
            return true
        }

        // In an unknown process, a task runs only if isAllProcess accepts its process value.
        if (ProcessInfoSupplier.isUnknownProcess()) {
            val res = ProcessInfoSupplier.isAllProcess(processValue)
            if (!res) {
                logRefuse(taskName, "unknown process--current process name:${ProcessInfoSupplier.getFullProcessName()}")
            }
            return res
        }

        //判断黑名单
        if (ProcessInfoSupplier.getProcessValue2() and processValueExclude == ProcessInfoSupplier.getProcessValue2()) {
            logRefuse(taskName, "ignore process--current process name:${ProcessInfoSupplier.getFullProcessName()}")
            return false
        }

        //判断是否为白名单
        if (ProcessInfoSupplier.getProcessValue2() and processValue == 0) {
            logRefuse(taskName, "different process--current process name:${ProcessInfoSupplier.getFullProcessName()}")
            return false
        }


        return true
    }


    /**
     * The process check runs first, so a task in the wrong process never reaches the privacy or
     * network checks.
     */
    fun shouldLaunch(task: BackgroundTask): Boolean {
        return shouldRunInProcess(
            task.strategy.processValue(),
            task.strategy.excludeValue(),
            task.taskName
        ) &&
                shouldRunDebugOnly(task.strategy.debugOnly(), task.taskName) &&
                shouldHavePrivacyAuth(task.strategy.privacyAuth(), task.taskName) &&
                shouldHaveNetwork(task.strategy.networkPermission(), task.taskName)
    }

    @JvmStatic
    fun hasPrivacyAuth(): Boolean {
        return StringUtils2.hasText(AppSpStore.getPrivacyAgree())
    }

    @JvmStatic
    private fun hasNetworkPermission(): Boolean {
        return AppSpStore.isPrivacyAgreed()
    }



    @JvmStatic
    fun logLaunch(msg: String) {
        if (logEnabled) {
            Logger3.log(TAG, msg)
        }
    }

    @JvmStatic
    fun logRefuse(taskName: String?, reason: String) {
        // A null task name suppresses the refusal log, while the default empty name still logs.
        taskName?.let {
            logLaunch("$taskName-- REFUSE --$reason")
        }
    }

}
