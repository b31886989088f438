package com.heytap.yoli.commoninterface.userprofile.provide.connector

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service
import com.dalreren.perftest.UserProfileProvider

/** Opens the user-profile pages: the user agreement, the privacy policy and the lists beside them. */
@Service(path = UserProfileProvider.PATH)
interface IUserProfileServiceProvider : IProvider {

    /** Opens the privacy page of [type] (1 privacy policy, 2 user agreement, 9 third-party list). */
    fun jumpToUserPrivacyActivity(context: Context, type: Int, newTask: Boolean = false)

    fun jumpToPrivacyPolicy(context: Context, webType: Int)
}
