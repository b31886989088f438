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

class UniformLoginMMKVPersistence(
    val context: Context,
    name: String) : UserInfoStore<LoginUserInfo> {

    companion object Constants {
        const val versionKey = "uniform.login.mmkv_version"
        const val currentVersion = "1.0"
    }

    private val logTag = "UniformLoginMMKVPersistence"

    private val mmkv = MMKV.mmkvWithID(name,
        MMKV.MULTI_PROCESS_MODE,
        PrivateConstants.v3text(0))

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

    override fun setUserInfo(info: LoginUserInfo) {
        mmkv.encode(versionKey, currentVersion)
        mmkv.encode(LoginDefaults.keyToken(), info.token)
        mmkv.encode(LoginDefaults.keyNickname(), info.nickname)
        mmkv.encode(LoginDefaults.keyFakeUid(), info.fakeUid)
        mmkv.encode(LoginDefaults.keyBoundPhone(), info.boundPhone)
        mmkv.encode(LoginDefaults.keyHeadPath(), info.avatar)
        mmkv.encode(LoginDefaults.keyUid(), info.uid)
        mmkv.encode(LoginDefaults.keyUserName(), info.username)
        mmkv.encode(LoginDefaults.keySession(), info.session)
        mmkv.encode(LoginDefaults.keyDomain(), info.domainList)
        mmkv.encode(LoginDefaults.keySource(), info.userSource)
        mmkv.encode(LoginDefaults.keyFeedSession(), info.feedSession)
        mmkv.encode(LoginDefaults.keyBuuid(), info.buuid)
        mmkv.encode(LoginDefaults.keyUserType(), info.userType)
        mmkv.encode(LoginDefaults.keyServerState(), info.serverState)
        mmkv.encode(LoginDefaults.keyUserCenterState(), info.userCenterState)

        mmkv.encode(LoginDefaults.keyAgeLevel(), info.ageLevel)
        mmkv.encode(LoginDefaults.keySex(), info.sex)
        mmkv.encode(LoginDefaults.keyBirthday(), info.birthDay)
        mmkv.encode(LoginDefaults.keyMaskIdNumber(), info.maskIdNumber)
        mmkv.encode(LoginDefaults.keyMaskRealName(), info.maskRealName)
        mmkv.encode(LoginDefaults.keyMaskEmail(), info.maskEmail)
        mmkv.encode(LoginDefaults.keyRegion(), info.region)
        mmkv.encode(LoginDefaults.keyAccountDeviceId(), info.accountDeviceId)
        Log.i(logTag, "save( ) hasToken = ${!info.token.isNullOrEmpty()},info.nickname = ${info.nickname}, " +
                "info.accountDeviceId = ${info.accountDeviceId}")
    }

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

    override fun getUserInfo(): LoginUserInfo {
        val info = LoginUserInfo()

        // Migrate the legacy SharedPreferences data when the stored version differs
        val version = mmkv.decodeString(versionKey, "")
        if (version != currentVersion) {
            importLegacyPrefs()
            mmkv.encode(versionKey, currentVersion)
        }

        info.token = mmkv.decodeString(LoginDefaults.keyToken(), "")
        info.nickname = mmkv.decodeString(LoginDefaults.keyNickname(), "")
        info.fakeUid = mmkv.decodeString(LoginDefaults.keyFakeUid(), "")
        info.boundPhone = mmkv.decodeString(LoginDefaults.keyBoundPhone(), "")
        info.avatar = mmkv.decodeString(LoginDefaults.keyHeadPath(), "")
        info.uid = mmkv.decodeString(LoginDefaults.keyUid(), "")
        info.username = mmkv.decodeString(LoginDefaults.keyUserName(), "")
        info.session = mmkv.decodeString(LoginDefaults.keySession(), "")
        info.domainList = mmkv.decodeString(LoginDefaults.keyDomain(), "")
        info.userSource = mmkv.decodeString(LoginDefaults.keySource(), "")
        info.buuid = mmkv.decodeLong(LoginDefaults.keyBuuid(), 0L)
        info.userType = mmkv.decodeInt(LoginDefaults.keyUserType(), -1)
        info.serverState = mmkv.decodeInt(LoginDefaults.keyServerState(), 0)
        info.userCenterState = mmkv.decodeInt(LoginDefaults.keyUserCenterState(), 0)

        info.feedSession = mmkv.decodeString(LoginDefaults.keyFeedSession(), "")
        info.ageLevel = mmkv.decodeString(LoginDefaults.keyAgeLevel(), "")
        info.sex = mmkv.decodeString(LoginDefaults.keySex(), "")
        info.birthDay = mmkv.decodeString(LoginDefaults.keyBirthday(), "")
        info.maskIdNumber = mmkv.decodeString(LoginDefaults.keyMaskIdNumber(), "")
        info.maskRealName = mmkv.decodeString(LoginDefaults.keyMaskRealName(), "")
        info.maskEmail = mmkv.decodeString(LoginDefaults.keyMaskEmail(), "")
        info.region = mmkv.decodeString(LoginDefaults.keyRegion(), "")
        info.accountDeviceId = mmkv.decodeString(LoginDefaults.keyAccountDeviceId(), "")
        Log.i(logTag, "getUserInfo() hasToken = ${!info.token.isNullOrEmpty()},info.nickname = ${info.nickname}," +
                "info.accountDeviceId = ${info.accountDeviceId}")
        runIfAllowed {
            Log.i(logTag, "getUserInfo() info = ${GsonUtil.toJson(info)}")
        }
        return info
    }

    class DomainWhitelistTask(os: Array<Any>) : BackgroundTask2("", *os) {
        override fun execute() {
            TrustedDomains
                .add("*.toutiao.com")
            TrustedDomains
                .add("*.365yg.com")
        }
    }
}
