/*
 * Reconciles a stored LoginUserInfo with a UserCenterInfo result and returns the same instance,
 * mutated in place. The result is matched by equality against the invalid and not-login sentinels
 * from UserCenterAccountApi.SessionStates. A match on either sentinel clears the credential
 * fields. Any other result is treated as real account data: the state fields are adjusted by
 * comparing tokens, then the account fields are copied over. The reason string only labels the log
 * lines.
 */
package com.heytap.login

import com.heytap.browser.common.log.Log
import com.heytap.login.enum_.LoginServerStates
import com.heytap.login.enum_.UserCenterStates
import com.heytap.login.usercenter.UserCenterAccountApi
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.UserCenterInfo

internal class UpdateUserCenterIfNeedAction(
    private val userInfo: LoginUserInfo,
    private val reason: String
) : (UserCenterInfo) -> LoginUserInfo {
    override fun invoke(centerInfo: UserCenterInfo): LoginUserInfo {
        val w = userInfo
        val s = reason
        val sessionStates = UserCenterAccountApi.SessionStates
        // Invalid sentinel: both states become 0, credentials are cleared and ageLevel becomes
        // "UN_LOGIN". Region, sex and the masked fields are left as they were.
        if (centerInfo == sessionStates.getInvalidState()) {
            w.serverState = 0
            w.userCenterState = 0
            w.token = ""
            w.nickname = ""
            w.fakeUid = ""
            w.boundPhone =""
            w.accountDeviceId = ""
            w.ageLevel = "UN_LOGIN"
            Log.i(
                "LoginSDK.Login",
                "updateUserCenterIfNeed_${s}, serverState des = ${LoginServerStates.SERVER_INVALID.description}"
            )
            Log.i(
                "LoginSDK.Login",
                "updateUserCenterIfNeed_${s}, userCenterState des = ${UserCenterStates.UC_INVALID.description}"
            )
        } else if (centerInfo == sessionStates.getNotLoginState()) {
            Log.i(
                "LoginSDK.Login",
                "updateUserCenterIfNeed_${s} not_login"
            )
            w.token = ""
            w.nickname = ""
            w.fakeUid = ""
            w.boundPhone = ""
            w.accountDeviceId = ""
            // Example: userCenterState 4, serverState 2, userType 0. The state stays 4 and
            // ageLevel becomes "UN_LOGIN". serverState stays 2 because both conditions at the
            // serverState check hold.
            if (w.userCenterState != 2) {
                // States 4 and 5 keep their value; every other state except 2 becomes 2.
                if (w.userCenterState != 4 && w.userCenterState != 5) {
                    w.userCenterState = 2
                }
                w.ageLevel = "UN_LOGIN"
                Log.i(
                    "LoginSDK.Login",
                    "updateUserCenterIfNeed_${s}, userCenterState des = ${UserCenterStates.getDescriptionForIndex(w.userCenterState)}"
                )
                // serverState is reset to 0 unless it is 2 and userType is 0 at the same time.
                if (w.serverState != 2 || w.userType != 0) {
                    w.serverState = 0
                    Log.i(
                        "LoginSDK.Login",
                        "updateUserCenterIfNeed_${s}, serverState des = ${LoginServerStates.SERVER_INVALID.description}"
                    )
                }
            }
        } else {
            // These token checks must run before the token is overwritten further down; otherwise
            // the comparison would always be equal.
            if (w.userCenterState == 1) {
                // State 1 with a different token moves to 3 and resets serverState to 0. The same
                // token leaves both states unchanged.
                if (w.token != centerInfo.token) {
                    Log.i(
                        "LoginSDK.Login",
                        " updateUserCenterIfNeed_${s} userCenterState token out of time"
                    )
                    w.userCenterState = 3
                    w.serverState = 0
                    Log.i(
                        "LoginSDK.Login",
                        "updateUserCenterIfNeed_${s}, serverState des = ${LoginServerStates.SERVER_INVALID.description}"
                    )
                    Log.i(
                        "LoginSDK.Login",
                        "updateUserCenterIfNeed_${s}, userCenterState des = ${UserCenterStates.UC_VALID.description}"
                    )
                }
            } else if (w.userCenterState == 3) {
                // State 3 with a different token keeps userCenterState at 3 and only resets
                // serverState to 0.
                if (w.token != centerInfo.token) {
                    Log.i(
                        "LoginSDK.Login",
                        " updateUserCenterIfNeed_${s} userCenterState token changed"
                    )
                    w.serverState = 0
                    Log.i(
                        "LoginSDK.Login",
                        "updateUserCenterIfNeed_${s}, serverState des = ${LoginServerStates.SERVER_INVALID.description}"
                    )
                }
            } else if (w.userCenterState == 0 || w.userCenterState == 2 || w.userCenterState == 4 || w.userCenterState == 5) {
                Log.i(
                    "LoginSDK.Login",
                    "updateUserCenterIfNeed_${s} userCenterState no login"
                )
                w.userCenterState = 3
                w.serverState = 0
                Log.i(
                    "LoginSDK.Login",
                    "updateUserCenterIfNeed_${s}, serverState des = ${LoginServerStates.SERVER_INVALID.description}"
                )
                Log.i(
                    "LoginSDK.Login",
                    "updateUserCenterIfNeed_${s}, userCenterState des = ${UserCenterStates.UC_VALID.description}"
                )
            }
            // This copy happens for every non-sentinel result, whether or not a state changed
            // above. Null basic info again yields empty strings.
            w.token = centerInfo.token
            w.nickname = centerInfo.nickName
            w.fakeUid = centerInfo.fakeUid
            w.boundPhone = centerInfo.boundPhone
            w.region = centerInfo.region
            w.ageLevel = centerInfo.ageLevel
            w.accountDeviceId = centerInfo.accountDeviceId
            val basicUserInfo = centerInfo.basicUserInfo
            w.sex = basicUserInfo?.sex ?: ""
            w.birthDay = basicUserInfo?.birthDay ?: ""
            w.maskRealName = basicUserInfo?.maskRealName ?: ""
            w.maskEmail = basicUserInfo?.maskEmail ?: ""
            w.maskIdNumber = basicUserInfo?.maskIdNumber ?: ""
            // Only whether the token is empty is logged, not the token itself.
            Log.i("LoginSDK.Login", "updateUserCenterIfNeed_${s} tokenEmpty=${w.token.isNullOrEmpty()}")
            Log.i(
                "LoginSDK.Login",
                "updateUserCenterIfNeed_${s} accountDeviceId=${w.accountDeviceId}"
            )
        }
        return w
    }
}
