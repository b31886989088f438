/*
 * Stores one user's login profile in a multi-process MMKV instance, with one key per field, and
 * reads it back as a LoginUserInfo. setUserInfo writes every field plus a version marker.
 * getUserInfo first checks that marker; if it is missing or different, it imports and wipes the
 * legacy SharedPreferences file and writes the marker, then decodes each field with a default.
 * clear removes every key. createUserInfo returns a blank object and queues a background task.
 */
package com.heytap.login.mmkv

import android.content.Context
import com.heytap.browser.common.log.Log
import com.heytap.browser.tools.PrivateConstants
import com.heytap.login.runIfAllowed
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.dalreren.perftest.BackgroundTask2
import com.dalreren.perftest.LoginDefaults
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.TrustedDomains
import com.dalreren.perftest.UserInfoStore
import com.tencent.mmkv.MMKV

/**
 * name selects the MMKV instance, so two objects built with the same name share the same data.
 */
class UniformLoginMMKVPersistence(
    val context: Context,
    name: String) : UserInfoStore<LoginUserInfo> {

    companion object Constants {
        const val versionKey = "uniform.login.mmkv_version"
        /**
         * getUserInfo compares the stored marker with this value; changing it makes the next read
         * import the legacy preferences again.
         */
        const val currentVersion = "1.0"
    }

    private val logTag = "UniformLoginMMKVPersistence"

    /**
     * MULTI_PROCESS_MODE lets the app's other processes share this store; the third argument is
     * the crypt key MMKV applies to the file.
     */
    private val mmkv = MMKV.mmkvWithID(name,
        MMKV.MULTI_PROCESS_MODE,
        PrivateConstants.v3text(0))

    /**
     * Copies every legacy key into MMKV, then clears the legacy file with apply, so any later
     * import from it finds nothing to copy.
     */
    private fun importLegacyPrefs() {
        val sharedPreferences = context.getSharedPreferences(
            LoginDefaults.legacyPrefsName(),
            Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS
        );
        mmkv.importFromSharedPreferences(sharedPreferences)
        sharedPreferences.edit()
            .clear()
            .apply()
    }

    /**
     * The version marker is written first, so data saved here is not migrated on the next read.
     * The following log records only whether a token exists, never its value.
     */
    override fun setUserInfo(info: LoginUserInfo) {
        mmkv.encode(versionKey, currentVersion)
        mmkv.encode(LoginDefaults.getToken(), info.token)
        mmkv.encode(LoginDefaults.getNickname(), info.nickname)
        mmkv.encode(LoginDefaults.getFakeUid(), info.fakeUid)
        mmkv.encode(LoginDefaults.getBoundPhone(), info.boundPhone)
        mmkv.encode(LoginDefaults.getHeadPath(), info.avatar)
        mmkv.encode(LoginDefaults.getFakeUidAlt(), info.uid)
        mmkv.encode(LoginDefaults.getUsername(), info.username)
        mmkv.encode(LoginDefaults.getSession(), info.session)
        mmkv.encode(LoginDefaults.getDomain(), info.domainList)
        mmkv.encode(LoginDefaults.getSource(), info.userSource)
        mmkv.encode(LoginDefaults.getFeedSession(), info.feedSession)
        mmkv.encode(LoginDefaults.getBuuid(), info.buuid)
        mmkv.encode(LoginDefaults.getUserType(), info.userType)
        mmkv.encode(LoginDefaults.getServerState(), info.serverState)
        mmkv.encode(LoginDefaults.getUserCenterState(), info.userCenterState)

        mmkv.encode(LoginDefaults.getAgeLevel(), info.ageLevel)
        mmkv.encode(LoginDefaults.getSex(), info.sex)
        mmkv.encode(LoginDefaults.getBirthday(), info.birthDay)
        mmkv.encode(LoginDefaults.getMaskIdNumber(), info.maskIdNumber)
        mmkv.encode(LoginDefaults.getMaskRealName(), info.maskRealName)
        mmkv.encode(LoginDefaults.getMaskEmail(), info.maskEmail)
        mmkv.encode(LoginDefaults.getRegion(), info.region)
        mmkv.encode(LoginDefaults.getAccountDeviceId(), info.accountDeviceId)
        Log.i(logTag, "save( ) hasToken = ${!info.token.isNullOrEmpty()},info.nickname = ${info.nickname}, " +
                "info.accountDeviceId = ${info.accountDeviceId}")
    }

    /**
     * Returns a default LoginUserInfo at once; the queued task may run after this returns, and
     * each call queues it again.
     */
    override fun createUserInfo(): LoginUserInfo {
        val os = arrayOf<Any>()
        AppExecutors.runOnBackground(DomainWhitelistTask(os))
        Log.i(logTag, "emptyUserInfo()")
        return LoginUserInfo()
    }

    override fun clear() {
        mmkv.clearAll()
        Log.i(logTag, "clear()")
    }

    /**
     * Missing keys decode as empty strings, 0 for buuid, serverState and userCenterState, and -1
     * for userType; the ?: "" also covers a null decodeString result.
     */
    override fun getUserInfo(): LoginUserInfo {
        val info = LoginUserInfo()

        // Migrate the legacy SharedPreferences data when the stored version differs
        val version = mmkv.decodeString(versionKey, "")
        // The import runs once; the marker written afterwards stops it from repeating until clear
        // removes the marker.
        if (version != currentVersion) {
            importLegacyPrefs()
            mmkv.encode(versionKey, currentVersion)
        }

        info.token = mmkv.decodeString(LoginDefaults.getToken(), "") ?: ""
        info.nickname = mmkv.decodeString(LoginDefaults.getNickname(), "") ?: ""
        info.fakeUid = mmkv.decodeString(LoginDefaults.getFakeUid(), "") ?: ""
        info.boundPhone = mmkv.decodeString(LoginDefaults.getBoundPhone(), "") ?: ""
        info.avatar = mmkv.decodeString(LoginDefaults.getHeadPath(), "") ?: ""
        info.uid = mmkv.decodeString(LoginDefaults.getFakeUidAlt(), "") ?: ""
        info.username = mmkv.decodeString(LoginDefaults.getUsername(), "") ?: ""
        info.session = mmkv.decodeString(LoginDefaults.getSession(), "") ?: ""
        info.domainList = mmkv.decodeString(LoginDefaults.getDomain(), "") ?: ""
        info.userSource = mmkv.decodeString(LoginDefaults.getSource(), "") ?: ""
        info.buuid = mmkv.decodeLong(LoginDefaults.getBuuid(), 0L)
        info.userType = mmkv.decodeInt(LoginDefaults.getUserType(), -1)
        // With a default of 0, a missing serverState reads as SERVER_INVALID's index, and a
        // missing userCenterState reads as UC_INVALID's index.
        info.serverState = mmkv.decodeInt(LoginDefaults.getServerState(), 0)
        info.userCenterState = mmkv.decodeInt(LoginDefaults.getUserCenterState(), 0)

        info.feedSession = mmkv.decodeString(LoginDefaults.getFeedSession(), "") ?: ""
        info.ageLevel = mmkv.decodeString(LoginDefaults.getAgeLevel(), "") ?: ""
        info.sex = mmkv.decodeString(LoginDefaults.getSex(), "") ?: ""
        info.birthDay = mmkv.decodeString(LoginDefaults.getBirthday(), "") ?: ""
        info.maskIdNumber = mmkv.decodeString(LoginDefaults.getMaskIdNumber(), "") ?: ""
        info.maskRealName = mmkv.decodeString(LoginDefaults.getMaskRealName(), "") ?: ""
        info.maskEmail = mmkv.decodeString(LoginDefaults.getMaskEmail(), "") ?: ""
        info.region = mmkv.decodeString(LoginDefaults.getRegion(), "") ?: ""
        info.accountDeviceId = mmkv.decodeString(LoginDefaults.getAccountDeviceId(), "") ?: ""
        Log.i(logTag, "getUserInfo() hasToken = ${!info.token.isNullOrEmpty()},info.nickname = ${info.nickname}," +
                "info.accountDeviceId = ${info.accountDeviceId}")
        // The whole object is serialized to the log only when runIfAllowed runs its block.
        runIfAllowed {
            Log.i(logTag, "getUserInfo() info = ${GsonUtil.toJson(info)}")
        }
        return info
    }

    /**
     * Passes an empty string and the spread array to BackgroundTask2; when run, it adds two
     * wildcard patterns to TrustedDomains.
     */
    class DomainWhitelistTask(os: Array<Any>) : BackgroundTask2("", *os) {
        override fun execute() {
            TrustedDomains
                .add("*.toutiao.com")
            TrustedDomains
                .add("*.365yg.com")
        }
    }
}
