/*
 * Mutable holder for a signed-in account's profile and session, filled field by field from two
 * protobuf messages. applyAccountInfo copies the account profile, while applyUserInfo copies the
 * user record and takes the identity fields only for normal users. updateAccount replaces the
 * token and device id on their own. equals compares against another LoginUserInfo, while compareTo
 * checks field agreement with a UserCenterInfo and answers only 0 or -1. clone and copy both
 * produce a second instance: clone copies every field, and copy copies a chosen set.
 */
package com.dalreren.perftest

import com.heytap.login.pb.PbAccountInfo
import com.heytap.login.pb.PbUserinfo

/**
 * 用户信息类
 * 只负责存储用户的基本信息
 */
class LoginUserInfo : Cloneable, Comparable<UserCenterInfo> {
    /**
     * 账号token
     */
    var token: String = ""
        set
    var accountDeviceId = ""
        set
    var region = ""
    /**
     * Printed by toString, but not compared by equals and not carried over by copy.
     */
    var feedSession = ""


    /**
     * 用户昵称
     */
    var nickname: String = ""
        set

    /**
     * 变形id (手机号码)
     */
    var fakeUid = ""
    /**
     * Both apply methods set this together with fakeUid from the same masked mobile value.
     */
    var boundPhone = ""
        set

    /**
     * 用户中心状态
     */
    var userCenterState: Int = CENTER_OFFLINE
        set

    /**
     * 用户头像
     */
    var avatar: String = ""
        set

    /**
     * 用户uid
     */
    var uid = ""

    /**
     * 用户名
     */
    var username = ""

    /**
     * 真实姓名
     */
    var maskRealName = ""
        set

    /**
     * 邮箱
     */
    var maskEmail = ""
        set
    var maskIdNumber = ""
        set

    var birthDay = ""

    /**
     * 性别
     */
    var sex = ""

    /**
     * 用户类型
     */
    var userType: Int = -1

    /**
     * session
     */
    var session = ""

    /**
     * 域名列表
     */
    var domainList = ""

    var userSource = ""

    /**
     * buuid
     */
    var buuid: Long = 0

    /**
     * 用户登录态
     */
    var serverState: Int = STATE_NONE
        set

    /**
     * 用户年龄层级
     */
    var ageLevel = LOGIN_UN_INIT
        set

    /**
     * No method of this class reads or writes it, and equals, copy and toString leave it out.
     */
    var loggedIn: Boolean = false

    /**
     * Whether the account center's ssoid differed from the one of the token at the last account
     * fetch. Not included in equals, compareTo, copy or toString.
     */
    var ssoidChanged: Boolean = false

    /**
     * 更新 token 及 device_identity 内容.
     *
     * @param newToken 需要更新的 token；如果为 null 则不更新.
     * @param newDeviceId 需要更新的 deviceId；如果为 null 则不更新.
     */
    fun updateAccount(newToken: String?, newDeviceId: String?) {
        // Only null skips an update; an empty string still overwrites the stored value.
        if (newToken != null) {
            token = newToken
        }
        if (newDeviceId != null) {
            accountDeviceId = newDeviceId
        }
    }

    /**
     * Copies the account profile over this object and returns this through apply, so calls can be
     * chained. boundPhone and fakeUid both receive maskMobile, and ageLevel takes classifyByAge as
     * given, so it need not be one of the AGE_ constants.
     */
    fun applyAccountInfo(info: PbAccountInfo.AccountInfo) = apply {
        uid = info.id
        avatar = info.avatar
        nickname = info.userName
        maskRealName = info.maskRealName
        maskEmail = info.maskEmail
        maskIdNumber = info.maskIdNumber
        boundPhone = info.maskMobile
        fakeUid = info.maskMobile
        birthDay = info.birthDay
        region = info.country
        sex = info.sex
        ageLevel = info.classifyByAge
    }

    /**
     * Returns this for chaining. The first group of fields is copied for every user type, and
     * userType is assigned before the check below, so the check sees the new value.
     */
    fun applyUserInfo(userInfo: PbUserinfo.UserInfo) = apply {
        username = userInfo.username
        nickname = userInfo.nickname
        userType = userInfo.userType
        avatar = userInfo.avatar
        session = userInfo.session
        domainList = userInfo.domainList
        userSource = userInfo.source
        buuid = userInfo.buuid

        // Identity fields are taken only for TYPE_NORMAL (1). For a guest (0) or VIP (2) record,
        // uid, the masked data, region, sex and ageLevel keep whatever they held before, for
        // example values from an earlier applyAccountInfo.
        if (userType == TYPE_NORMAL) {
            uid = userInfo.uid
            maskEmail = userInfo.maskEmail
            maskRealName = userInfo.maskRealName
            maskIdNumber = userInfo.maskIdNumber
            boundPhone = userInfo.maskMobile
            fakeUid = userInfo.maskMobile
            birthDay = userInfo.birthDay
            region = userInfo.country
            sex = userInfo.sex
            ageLevel = userInfo.classifyByAge
        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): LoginUserInfo {
        // Object.clone makes a shallow field-by-field copy, so unlike copy() this also carries
        // feedSession, loggedIn and ssoidChanged.
        val cloneUserInfo = super.clone() as LoginUserInfo
        var oapmLog = "userInfo clone, accountDeviceId="
        oapmLog += accountDeviceId
        return cloneUserInfo
    }

    /**
     * The safe cast turns null or any other type into false. region, sex, feedSession and loggedIn
     * are not compared, so two objects that differ only in those count as equal.
     */
    override fun equals(other: Any?): Boolean {
        val otherUserInfo = other as? LoginUserInfo
        return otherUserInfo != null && token == otherUserInfo.token &&
                accountDeviceId == otherUserInfo.accountDeviceId &&
                nickname == otherUserInfo.nickname &&
                fakeUid == otherUserInfo.fakeUid && boundPhone == otherUserInfo.boundPhone &&
                userCenterState == otherUserInfo.userCenterState && avatar == otherUserInfo.avatar &&
                uid == otherUserInfo.uid &&
                username == otherUserInfo.username && userType == otherUserInfo.userType &&
                session == otherUserInfo.session && domainList == otherUserInfo.domainList &&
                userSource == otherUserInfo.userSource &&
                buuid == otherUserInfo.buuid && serverState == otherUserInfo.serverState &&
                maskIdNumber == otherUserInfo.maskIdNumber && maskEmail == otherUserInfo.maskEmail &&
                birthDay == otherUserInfo.birthDay && maskRealName == otherUserInfo.maskRealName &&
                ageLevel == otherUserInfo.ageLevel
    }

    /**
     * Not an ordering: any mismatch returns -1 and full agreement returns 0, so callers can only
     * test for 0. Fields are checked in three groups, and the first group with a difference
     * returns.
     */
    override fun compareTo(other: UserCenterInfo): Int {
        if (token.compareTo(other.token) != 0 ||
            accountDeviceId.compareTo(other.accountDeviceId) != 0 ||
            nickname.compareTo(other.nickName) != 0 ||
            fakeUid.compareTo(other.fakeUid) != 0 || boundPhone.compareTo(other.boundPhone) != 0 ||
            region.compareTo(other.region) != 0
        ) {
            return -1
        }
        // When basicUserInfo is null, each of these is compared with an empty string, so an empty
        // local field counts as matching; for example, avatar "" against a null basicUserInfo
        // passes this check.
        if (avatar.compareTo(other.basicUserInfo?.avatar ?: "") !=
            0 ||
            sex.compareTo(other.basicUserInfo?.sex ?: "") !=
            0 || maskRealName.compareTo(other.basicUserInfo?.maskRealName ?: "") !=
            0 ||
            maskEmail.compareTo(other.basicUserInfo?.maskEmail ?: "") !=
            0 ||
            maskIdNumber.compareTo(other.basicUserInfo?.maskIdNumber ?: "") !=
            0 ||
            birthDay.compareTo(other.basicUserInfo?.birthDay ?: "") !=
            0
        ) {
            return -1
        }

        // The local uid is matched against the account center's ssoid, and ageLevel against the
        // account center's own ageLevel.
        if (uid.compareTo(other.basicUserInfo?.ssoid ?: "") != 0 ||
            ageLevel.compareTo(other.ageLevel) != 0
        ) {
            return -1
        }
        return 0
    }

    /**
     * 浅克隆
     */
    @Throws(CloneNotSupportedException::class)
    fun copy(): LoginUserInfo {
        // Builds a fresh instance and assigns fields one by one, so feedSession, loggedIn and
        // ssoidChanged stay at their defaults in the result.
        val copyUserInfo = LoginUserInfo()
        copyUserInfo.token = token
        copyUserInfo.nickname = nickname
        copyUserInfo.sex = sex
        copyUserInfo.fakeUid = fakeUid
        copyUserInfo.boundPhone = boundPhone
        copyUserInfo.userCenterState = userCenterState
        copyUserInfo.avatar = avatar
        copyUserInfo.uid = uid
        copyUserInfo.username = username
        copyUserInfo.userType = userType
        copyUserInfo.session = session
        copyUserInfo.domainList = domainList
        copyUserInfo.userSource = userSource
        copyUserInfo.buuid = buuid
        copyUserInfo.serverState = serverState
        copyUserInfo.ageLevel = ageLevel
        copyUserInfo.maskEmail = maskEmail
        copyUserInfo.maskRealName = maskRealName
        copyUserInfo.maskIdNumber = maskIdNumber
        copyUserInfo.birthDay = birthDay
        copyUserInfo.region = region
        copyUserInfo.accountDeviceId = accountDeviceId
        return copyUserInfo
    }

    /**
     * Lists every field except birthDay, loggedIn and ssoidChanged, one per line separated by
     * "\n", and the text ends with a newline after the closing parenthesis.
     */
    override fun toString(): String {
        val startChar = "\n"
        return "UserInfo(token='$token'${startChar}" +
                "session='$session'${startChar}" +
                "feedSession='$feedSession'$startChar" +
                "nickname='$nickname'$startChar" +
                "username='$username'$startChar" +
                "fakeUid='$fakeUid'$startChar" +
                "boundPhone='$boundPhone'$startChar" +
                "avatar='$avatar'$startChar" +
                "maskEmail='$maskEmail'$startChar" +
                "maskRealName='$maskRealName'$startChar" +
                "maskIdNumber='$maskIdNumber'$startChar" +
                "uid='$uid'$startChar" +
                "userCenterState=$userCenterState$startChar" +
                "serverState=$serverState$startChar" +
                "userType=$userType$startChar" +
                "accountDeviceId='$accountDeviceId'$startChar" +
                "region='$region'$startChar" +
                "sex='$sex'$startChar" +
                "buuid=$buuid$startChar" +
                "ageLevel=$ageLevel$startChar" +
                "domainList='$domainList'$startChar" +
                "userSource='$userSource')$startChar"
    }

    /**
     * The defaults come from here: serverState starts at STATE_NONE, userCenterState at
     * CENTER_OFFLINE and ageLevel at LOGIN_UN_INIT, and applyUserInfo tests userType against
     * TYPE_NORMAL.
     */
    companion object {
        // 无效状态
        const val STATE_INVALID = -1

        // 用户初始化状态
        const val STATE_NONE = 0

        // 用户激活状态
        const val STATE_ACTIVE = 1

        // guest类型 游客
        const val TYPE_GUEST = 0

        // 普通
        const val TYPE_NORMAL = 1

        // Vip
        const val TYPE_VIP = 2

        // Admin
        const val TYPE_ADMIN = 3

        // 合作使用
        const val TYPE_PARTNER = 4

        // 未知
        const val TYPE_OTHER = 5

        // 用户中心状态
        const val CENTER_OFFLINE = 0
        const val CENTER_ONLINE = 1
        const val CENTER_PENDING = 2
        const val CENTER_LOCKED = 3

        const val AGE_CHILD = "CHILD"
        const val AGE_TEEN = "TEEN"
        const val AGE_ADULT = "ADULT"
        const val AGE_UNKNOWN = "UNKNOWN"
        const val ANONYMOUS = "ANONYMOUS"
        const val LOGIN_UN_INIT = "UN_INIT"
        const val LOGIN_UN_LOGIN = "UN_LOGIN"

        private const val LOG_TAG = "UserInfo"
    }
}
