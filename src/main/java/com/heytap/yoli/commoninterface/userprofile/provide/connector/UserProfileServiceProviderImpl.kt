package com.heytap.yoli.commoninterface.userprofile.provide.connector

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = UserProfileServiceProviderImpl.PATH)
class UserProfileServiceProviderImpl : IUserProfileServiceProvider {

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
        const val PATH = "/yoliUserProfile/service"
        private const val USER_PRIVACY_PATH = "/yoliUserProfile/user_privacy"
        private const val EXTRA_PRIVACY_TYPE = "flag_user_privacy"
    }
}
