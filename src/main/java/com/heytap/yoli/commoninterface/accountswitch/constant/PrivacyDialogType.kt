package com.heytap.yoli.commoninterface.accountswitch.constant

/**
 * 隐私协议类型
 */
enum class PrivacyDialogType(val type: Int){
    /*用户协议和隐私更新的类型*/
    USER_NOTICE_UPDATE(1),
    /*注销协议*/
    USER_WITHDRAW_POLICY(4),
}
