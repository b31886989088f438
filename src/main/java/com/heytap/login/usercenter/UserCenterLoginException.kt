package com.heytap.login.usercenter

/**
 * @description      登陆方面失败统一抛出此异常
 */
class UserCenterLoginException(message:String = "") : Exception(message)
