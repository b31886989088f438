/*
 * Copies a freshly fetched UserCenterInfo into the LoginUserInfo captured at construction and
 * returns that same instance. The fields are overwritten in place, so any other holder of that
 * object sees the new values. Profile fields read from basicUserInfo fall back to empty strings
 * when basicUserInfo is null. After the copy, the age level is also pushed to
 * KKUAUtils.updateAgeLevel.
 */
package com.heytap.login

import com.heytap.browser.common.log.Log
import com.heytap.login.webservice.KKUAUtils
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.UserCenterInfo

internal class ForceUpdateUserInfoAction(
    private val userInfo: LoginUserInfo
) : (UserCenterInfo) -> LoginUserInfo {
    override fun invoke(centerInfo: UserCenterInfo): LoginUserInfo {
        val w = userInfo
        w.accountDeviceId = centerInfo.accountDeviceId
        Log.i("LoginSDK.Login", "forceUpdateUserInfo, accountDeviceId=${w.accountDeviceId}")
        val basicUserInfo = centerInfo.basicUserInfo
        // With a null basicUserInfo, avatar, username, sex and the three masked fields all become
        // "", never null.
        w.avatar = basicUserInfo?.avatar ?: ""
        w.boundPhone = centerInfo.boundPhone
        w.fakeUid = centerInfo.fakeUid
        w.nickname = centerInfo.nickName
        w.region = centerInfo.region
        w.username = basicUserInfo?.userName ?: ""
        w.sex = basicUserInfo?.sex ?: ""
        w.maskEmail = basicUserInfo?.maskEmail ?: ""
        w.maskRealName = basicUserInfo?.maskRealName ?: ""
        w.maskIdNumber = basicUserInfo?.maskIdNumber ?: ""
        w.ageLevel = centerInfo.ageLevel
        // Runs after ageLevel is assigned, so the utility receives the value just copied from
        // centerInfo.
        KKUAUtils.updateAgeLevel(w.ageLevel)
        return w
    }
}
