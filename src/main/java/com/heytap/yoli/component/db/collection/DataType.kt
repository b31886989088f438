package com.heytap.yoli.component.db.collection

/**
 * code is only a constructor parameter and is not kept. Stored records use ordinal, so append new
 * entries at the end and never reorder or remove existing ones, or saved rows will map to the
 * wrong type.
 */
enum class DataType(code: Int) {
    USER_NAME(10001),   // 用户姓名
    USER_ACCOUNT(10002),   // 用户账户
    USER_GENDER(10003),   // 用户性别
    USER_AGE(10004),    // 用户年龄
    USER_ADDRESS(10005),   // 用户地址
    USER_PHONE_NUMBER(10006),   // 用户手机号码
    USER_EMAIL(10007),   // 用户邮箱
    USER_ID_NUMBER(10008),   // 用户身份证号
    USER_EMERGENCY_CONTACT(10009),   // 用户紧急联系人
    USER_ORDER(10010),   // 用户订单
    USER_PLAY_RECORD(10011),   // 用户播放记录
    USER_SEARCH_RECORD(10012),   // 用户搜索记录
    USER_FOLLOW(10013),   // 用户关注
    DEVICE_IP(20001),   // 设备IP
    DEVICE_CLIPBOARD(20002),   // 设备剪贴板
    DEVICE_INSTALLED(20003),   // 设备安装应用
    DEVICE_MAC(20004),   // 设备MAC地址
    DEVICE_SERIAL(20005),   // 设备序列号
    DEVICE_TYPE(20006),   // 设备类型
    DEVICE_SYSTEM_VERSION(20007),   // 设备系统版本
    DEVICE_NAME(20008),   // 设备名称
    DEVICE_CONNECT(20009),   // 设备连接
    DEVICE_ANDROID_ID(20010),   // 设备ANDROID_ID
    DEVICE_OUID(20011),   // 设备OUID
    DEVICE_DUID(20012),   // 设备DUID
    DEVICE_PCBA(20013),   // 设备PCBA
    USER_AVATAR(30001),   // 用户头像
    BIND_ACCOUNT(30002),   // 绑定账户
    /**
     * Records tagged with this type hold whatever string the caller passes to addRecord as data.
     */
    PASSWORD_OR_SMS_AUTH_CODE(30003),   // 密码或者短信验证码
    USER_PAY_RECORD(30004),   // 用户支付记录
    CARD_INFORMATION(30005),   // 卡片信息
    CALL_RECORD(30006),   // 通话记录
    ERROR_LOGS(30007),   // 错误日志
    INSTALL_APP_INFO(30008),   // 安装应用信息
    SENSOR_INFO(30009),   // 传感器信息
}
