package com.dalreren.perftest

import android.content.Context
import com.platform.usercenter.account.ams.AcAccountManager

/**
 * Whether the device has an account app the account SDK can hand the user to (one that opens its
 * account settings page); only then may the login manager sign in in the background.
 */
object AccountAppChecker {
    fun isNewAccountApp(context: Context): Boolean {
        val intent = AcAccountManager.getAccountSettingIntent(context)
        return context.packageManager.resolveActivity(intent, 0) != null
    }
}
