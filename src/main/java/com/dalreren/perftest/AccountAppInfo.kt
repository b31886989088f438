package com.dalreren.perftest

/**
 * The app's id and key at the account SDK, for its release (SSO) or test side. No key is part of
 * the sources: each one reads the setting `account.app.id` / `account.app.key` (with `.test`
 * appended for the test side), a system property; unset, the app's package name is used, which
 * the account SDK stand-in (stubs/) accepts like any other.
 */
object AccountAppInfo {
    fun getAppId(ssoEnabled: Boolean): String =
        System.getProperty(if (ssoEnabled) "account.app.id" else "account.app.id.test", packageName())

    fun getAppKey(ssoEnabled: Boolean): String =
        System.getProperty(if (ssoEnabled) "account.app.key" else "account.app.key.test", packageName())

    private fun packageName(): String = ConfigProvider.getInstance().getContext().packageName
}
