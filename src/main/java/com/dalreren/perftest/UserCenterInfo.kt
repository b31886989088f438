package com.dalreren.perftest

/**
 * 用户个人中心需要的信息类
 */

data class UserCenterInfo(
    val token: String,
    val nickName: String,
    val fakeUid: String,
    val boundPhone: String,
    val region: String,
    val accountDeviceId: String,
    val basicUserInfo: AccountDetail?,
    val isLogin: Boolean,
    val ageLevel: String
)
