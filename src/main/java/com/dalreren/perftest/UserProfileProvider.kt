package com.dalreren.perftest

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.yoli.commoninterface.userprofile.provide.connector.IUserProfileServiceProvider

/**
 * The user-profile service, at the path the route table "user" registers it under.
 */
@Route(path = UserProfileProvider.PATH)
class UserProfileProvider : IUserProfileServiceProvider {

    override fun init(context: Context?) {
    }

    override fun jumpToUserPrivacyActivity(context: Context, type: Int, newTask: Boolean) {
        val postcard = ARouter.getInstance().build(USER_PRIVACY_PATH).withInt(EXTRA_PRIVACY_TYPE, type)
        if (newTask) {
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        postcard.navigation(context)
    }

    override fun jumpToPrivacyPolicy(context: Context, webType: Int) {
        jumpToUserPrivacyActivity(context, webType)
    }

    companion object {
        const val PATH = "/user/user_profile_provider"
        private const val USER_PRIVACY_PATH = "/yoliUserProfile/user_privacy"
        private const val EXTRA_PRIVACY_TYPE = "flag_user_privacy"
    }
}
