package com.dalreren.perftest

import android.content.Context
import android.content.SharedPreferences

/**
 * Teen mode state kept across launches: the daily time allowance, the password and security
 * question lockouts and the curfew unlock.
 */
object TeenModeSp {

    private val prefs: SharedPreferences
        get() = ContextListenerHub.getInstance().appContext
            .getSharedPreferences(PrefKeys.TeenMode.teenMode, Context.MODE_PRIVATE)

    private fun readLong(key: String): Long = prefs.getLong(key, 0L)

    private fun writeLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    private fun readInt(key: String): Int = prefs.getInt(key, 0)

    private fun writeInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /**
     * Time in milliseconds until which the security question may not be answered again.
     */
    var secretSecurityLockTime: Long
        get() = readLong(PrefKeys.TeenMode.teenSecretLockTime)
        set(value) = writeLong(PrefKeys.TeenMode.teenSecretLockTime, value)

    var secretSecurityExceptionCount: Int
        get() = readInt(PrefKeys.TeenMode.teenSecretExceptionCount)
        set(value) = writeInt(PrefKeys.TeenMode.teenSecretExceptionCount, value)

    /**
     * Time in milliseconds until which the password may not be entered again.
     */
    var pwdLockTime: Long
        @JvmName("pwdLockTime") get() = readLong(PrefKeys.TeenMode.teenPwdLockTime)
        @JvmName("pwdLockTime") set(value) = writeLong(PrefKeys.TeenMode.teenPwdLockTime, value)

    fun getPwdLockTime(): Long = pwdLockTime

    fun setPwdLockTime(time: Long) {
        pwdLockTime = time
    }

    /**
     * Wrong password entries since the last success.
     */
    var pwdCount: Int
        @JvmName("pwdCount") get() = readInt(PrefKeys.TeenMode.teenPwdCount)
        @JvmName("pwdCount") set(value) = writeInt(PrefKeys.TeenMode.teenPwdCount, value)

    fun setPwdCount(count: Int) {
        pwdCount = count
    }

    /**
     * Whether the parent password lifted the curfew, and when.
     */
    var isDisabledTimeUnlocked: Boolean
        get() = prefs.getBoolean(PrefKeys.TeenMode.teenDisabledUnlocked, false)
        set(value) = prefs.edit().putBoolean(PrefKeys.TeenMode.teenDisabledUnlocked, value).apply()

    var disabledTimeUnlockTime: Long
        @JvmName("disabledTimeUnlockTime") get() = readLong(PrefKeys.TeenMode.teenDisabledUnlockTime)
        @JvmName("disabledTimeUnlockTime") set(value) = writeLong(PrefKeys.TeenMode.teenDisabledUnlockTime, value)

    fun setDisabledTimeUnlockTime(time: Long) {
        disabledTimeUnlockTime = time
    }

    /**
     * Milliseconds of the day's allowance still left.
     */
    fun getRemainingLimitTime(): Long = readLong(PrefKeys.TeenMode.teenRemainingLimitTime)

    fun setRemainingLimitTime(time: Long) = writeLong(PrefKeys.TeenMode.teenRemainingLimitTime, time)

    /**
     * When the app was last used in teen mode, to start a new allowance on a new day.
     */
    fun getLastUseTime(): Long = readLong(PrefKeys.TeenMode.teenLastUseTime)

    fun setLastUseTime(time: Long) = writeLong(PrefKeys.TeenMode.teenLastUseTime, time)
}
