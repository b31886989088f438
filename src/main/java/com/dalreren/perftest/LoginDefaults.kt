/*
 * Hands out fixed login-info key strings and two persistence file names, with one getter per
 * constant. Every key starts with the uniform.video.login prefix, which is also the default
 * persistence file name; the legacy prefs name adds .sp to that prefix. The getters return the
 * constants unchanged, so these string values are the whole contract with whatever reads and
 * writes them.
 */
package com.dalreren.perftest

import kotlin.jvm.JvmStatic

object LoginDefaults {

    /**
     * The constants are private, so only the getters below expose these values outside the object.
     */
    private const val FEED_SESSION = "uniform.video.login.feedsession"
    private const val SESSION = "uniform.video.login.session"
    private const val BOUND_PHONE = "uniform.video.login.bound_phone"
    private const val MASK_EMAIL = "uniform.video.login.mask_email"
    private const val MASK_REAL_NAME = "uniform.video.login.mask_realname"
    private const val MASK_ID_NUMBER = "uniform.video.login.mask_idnumber"
    private const val USERNAME = "uniform.video.login.username"
    private const val NICKNAME = "uniform.video.login.nickname"
    private const val SEX = "uniform.video.login.sex"
    private const val TOKEN = "uniform.video.login.token"
    private const val AGE_LEVEL = "uniform.video.login.age_level"
    private const val BIRTHDAY = "uniform.video.login.birthday"
    private const val REGION = "uniform.video.login.region"
    private const val HEAD_PATH = "uniform.video.login.head_path"
    /**
     * FAKE_UID and FAKEUID are distinct strings that differ only by the underscore; getFakeUid
     * returns the first and getFakeUidAlt the second, so they name different entries.
     */
    private const val FAKE_UID = "uniform.video.login.fake_uid"
    private const val FAKEUID = "uniform.video.login.fakeuid"
    private const val USER_TYPE = "uniform.video.login.usertype"
    private const val ACCOUNT_DEVICE_ID = "uniform.video.login.account_deviceid"
    private const val BUUID = "uniform.video.login.buuid"
    private const val TIMESTAMP = "uniform.video.login.timestamp"
    private const val DOMAIN = "uniform.video.login.domain"
    private const val SOURCE = "uniform.video.login.source"
    private const val CONFIG = "uniform.video.login.config"
    private const val SERVER_STATE = "uniform.video.login.serverstate"
    private const val USER_CENTER_STATE = "uniform.video.login.usercenerstate"
    private const val PERSISTENCE_FILE_NAME = "uniform.video.login"
    /**
     * Adding .sp gives the legacy file a different name from the default persistence file, so the
     * two never share a name.
     */
    private const val LEGACY_PREFS_NAME = "uniform.video.login.sp"
    /**
     * Each getter returns its constant without any lookup or side effect, so repeated calls always
     * give the same string.
     */
    fun getFeedSession(): String {
        return FEED_SESSION
    }

    fun getSession(): String {
        return SESSION
    }

    fun getBoundPhone(): String {
        return BOUND_PHONE
    }

    fun getMaskEmail(): String {
        return MASK_EMAIL
    }

    fun getMaskRealName(): String {
        return MASK_REAL_NAME
    }

    fun getMaskIdNumber(): String {
        return MASK_ID_NUMBER
    }

    fun getUsername(): String {
        return USERNAME
    }

    fun getNickname(): String {
        return NICKNAME
    }

    fun getSex(): String {
        return SEX
    }

    fun getToken(): String {
        return TOKEN
    }

    fun getAgeLevel(): String {
        return AGE_LEVEL
    }

    fun getBirthday(): String {
        return BIRTHDAY
    }

    fun getRegion(): String {
        return REGION
    }

    fun getHeadPath(): String {
        return HEAD_PATH
    }

    @JvmStatic
    fun getFakeUid(): String {
        return FAKE_UID
    }

    @JvmStatic
    fun getFakeUidAlt(): String {
        return FAKEUID
    }

    fun getUserType(): String {
        return USER_TYPE
    }

    fun getAccountDeviceId(): String {
        return ACCOUNT_DEVICE_ID
    }

    fun getBuuid(): String {
        return BUUID
    }

    fun getTimestamp(): String {
        return TIMESTAMP
    }

    fun getDomain(): String {
        return DOMAIN
    }

    /**
     * getSource and getConfig are also static for Java, like the two fake uid getters above.
     */
    @JvmStatic
    fun getSource(): String {
        return SOURCE
    }

    @JvmStatic
    fun getConfig(): String {
        return CONFIG
    }

    fun getServerState(): String {
        return SERVER_STATE
    }

    fun getUserCenterState(): String {
        return USER_CENTER_STATE
    }

    /** The MMKV file the login user info is kept in unless the config names another. */
    fun defaultPersistenceFileName(): String {
        return PERSISTENCE_FILE_NAME
    }

    /** The SharedPreferences file older versions kept the login user info in (moved into MMKV once). */
    fun legacyPrefsName(): String {
        return LEGACY_PREFS_NAME
    }
}
