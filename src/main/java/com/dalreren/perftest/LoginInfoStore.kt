/*
 * Persists one LoginUserInfo record in a named SharedPreferences file. setUserInfo funnels into
 * writeUserInfo, which stores token, nickname and username through putSafeString2 and every other
 * field as plain values; getUserInfo reads them back, using getSafeString2 for the same three.
 * Failures of that secure layer steer the stored state: an EncryptDecryptException on write falls
 * back to plain strings with "proguard_mode" set to "text", one on read wipes the file, and a
 * SpVersionUpdateException on read imports legacy plain values when no "uniform.login.sp_version"
 * is stored. clear empties the file, and createUserInfo returns a blank record after queueing a
 * background task.
 */
package com.dalreren.perftest

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.heytap.browser.common.log.Log
import com.heytap.login.sp.EncryptDecryptException
import com.heytap.login.sp.SpVersionUpdateException
import com.heytap.login.sp.getSafeString2
import com.heytap.login.sp.putSafeString2
import com.heytap.struct.webservice.executor.AppExecutors
import java.util.Calendar

class LoginInfoStore(
  context: Application,
  name: String
) : UserInfoStore<LoginUserInfo> {

  private val application: Application = context
  /**
   * Opened with MODE_MULTI_PROCESS, so other processes sharing this file name are meant to see the
   * same values.
   */
  private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS)
  private val logTag = "UniformLoginPersistence"

  fun getContext(): Application {
    return application
  }

  /**
   * Returns early when now and the stored timestamp fall on the same calendar day per isSameDay; a
   * missing timestamp reads as 0, the epoch, which never matches today. Otherwise it only logs.
   */
  private fun uploadLoginStatsIfNeeded(type: Int) {
    Log.i(logTag, "UniformLoginPersistence loginStat type ")
    if (isSameDay(System.currentTimeMillis(),
            preferences.getLong(LoginDefaults.getTimestamp(), 0))) {
      return
    }
    Log.i(logTag, "UniformLoginPersistence，loginState upload)")
  }


  /**
   * Writes every field of info into editor. When editor is null it makes its own and applies it at
   * the end; when one is passed in, the caller owns applying it, which lets
   * importLegacyPreferences put a clear and this rewrite into one commit. A record with
   * serverState 2 first runs the daily stats check.
   */
  private fun writeUserInfo(info: LoginUserInfo, editor: SharedPreferences.Editor?) {
    var targetEditor = editor
    if (info.serverState == 2) {
      uploadLoginStatsIfNeeded(info.userType)
      Log.i(logTag, "UniformLoginPersistence loginState times")
    }
    if (targetEditor == null) {
      targetEditor = preferences.edit()
    }
    // Only EncryptDecryptException triggers the fallback, which overwrites all three keys as plain
    // text; any other exception is swallowed, leaving whichever of the three were written before
    // it.
    try {
      targetEditor.putSafeString2(preferences, LoginDefaults.getToken(), info.token)
      targetEditor.putSafeString2(preferences, LoginDefaults.getNickname(), info.nickname)
      targetEditor.putSafeString2(preferences, LoginDefaults.getUsername(), info.username)
    } catch (e: Exception) {
      if (e is EncryptDecryptException) {
        targetEditor.putString(LoginDefaults.getToken(), info.token)
        targetEditor.putString(LoginDefaults.getNickname(), info.nickname)
        targetEditor.putString(LoginDefaults.getUsername(), info.username)
        targetEditor.putString("proguard_mode", "text")
        targetEditor.putString("uniform.login.sp_version", "1.0")
        Log.e(logTag, "UniformLoginPersistence，save()，EncryptDecryptException")
      }
    }
    // Set on every path, so a successful secure write also marks the file as version 1.0.
    targetEditor.putString("uniform.login.sp_version", "1.0")
    targetEditor.putString(LoginDefaults.getFakeUid(), info.fakeUid)
    targetEditor.putString(LoginDefaults.getBoundPhone(), info.boundPhone)
    targetEditor.putString(LoginDefaults.getHeadPath(), info.avatar)
    targetEditor.putString(LoginDefaults.getFakeUidAlt(), info.uid)
    targetEditor.putString(LoginDefaults.getSession(), info.session)
    targetEditor.putString(LoginDefaults.getDomain(), info.domainList)
    targetEditor.putString(LoginDefaults.getSource(), info.userSource)
    targetEditor.putString(LoginDefaults.getFeedSession(), info.feedSession)
    targetEditor.putString(LoginDefaults.getAgeLevel(), info.ageLevel)
    targetEditor.putString(LoginDefaults.getSex(), info.sex)
    targetEditor.putString(LoginDefaults.getBirthday(), info.birthDay)
    targetEditor.putString(LoginDefaults.getMaskIdNumber(), info.maskIdNumber)
    targetEditor.putString(LoginDefaults.getMaskRealName(), info.maskRealName)
    targetEditor.putString(LoginDefaults.getMaskEmail(), info.maskEmail)
    targetEditor.putString(LoginDefaults.getRegion(), info.region)
    targetEditor.putString(LoginDefaults.getAccountDeviceId(), info.accountDeviceId)
    targetEditor.putLong(LoginDefaults.getBuuid(), info.buuid)
    targetEditor.putInt(LoginDefaults.getUserType(), info.userType)
    targetEditor.putInt(LoginDefaults.getServerState(), info.serverState)
    targetEditor.putInt(LoginDefaults.getUserCenterState(), info.userCenterState)
    if (editor == null) {
      targetEditor.apply()
    }
    Log.i(logTag,
        "UniformLoginPersistence，" + " info.token=" + (if (TextUtils.isEmpty(info.token)) "" else "***") + " info.nickname=" + info.nickname + " info.accountDeviceId= " + info.accountDeviceId)
  }

  /**
   * Rebuilds a record from plain getString values, bypassing getSafeString2, then clears editor
   * and rewrites through writeUserInfo with that same editor. Android applies an editor's clear
   * before its puts regardless of call order, so the rewritten keys survive the caller's apply.
   * Sex, birthday, masked fields, region and accountDeviceId are not read here, so they are
   * written with LoginUserInfo's defaults.
   */
  private fun importLegacyPreferences(preferences: SharedPreferences, editor: SharedPreferences.Editor): LoginUserInfo {
    Log.i(logTag, "UniformLoginPersistence spImportOldSP")
    val loginUserInfo = LoginUserInfo()
    loginUserInfo.token = preferences.getString(LoginDefaults.getToken(), "").orEmpty()
    loginUserInfo.nickname = preferences.getString(LoginDefaults.getNickname(), "").orEmpty()
    loginUserInfo.fakeUid = preferences.getString(LoginDefaults.getFakeUid(), "").orEmpty()
    loginUserInfo.boundPhone = preferences.getString(LoginDefaults.getBoundPhone(), "").orEmpty()
    loginUserInfo.avatar = preferences.getString(LoginDefaults.getHeadPath(), "").orEmpty()
    loginUserInfo.uid = preferences.getString(LoginDefaults.getFakeUidAlt(), "").orEmpty()
    loginUserInfo.username = preferences.getString(LoginDefaults.getUsername(), "").orEmpty()
    loginUserInfo.session = preferences.getString(LoginDefaults.getSession(), "").orEmpty()
    loginUserInfo.domainList = preferences.getString(LoginDefaults.getDomain(), "").orEmpty()
    loginUserInfo.userSource = preferences.getString(LoginDefaults.getSource(), "").orEmpty()
    loginUserInfo.buuid = preferences.getLong(LoginDefaults.getBuuid(), 0)
    // A missing userType reads as -1, while the numeric state fields default to 0.
    loginUserInfo.userType =  preferences.getInt(LoginDefaults.getUserType(), -1)
    loginUserInfo.serverState = preferences.getInt(LoginDefaults.getServerState(), 0)
    loginUserInfo.userCenterState = preferences.getInt(LoginDefaults.getUserCenterState(), 0)
    loginUserInfo.feedSession = preferences.getString(LoginDefaults.getFeedSession(), "").orEmpty()
    loginUserInfo.ageLevel = preferences.getString(LoginDefaults.getAgeLevel(), "").orEmpty()
    editor.clear()
    writeUserInfo(loginUserInfo, editor)
    return loginUserInfo
  }

  /**
   * Each call queues a new TrustedDomainsTask on a background executor before returning a blank
   * record.
   */
  override fun createUserInfo(): LoginUserInfo {
    AppExecutors.runOnBackground(TrustedDomainsTask(emptyArray()))
    Log.i(logTag, "UniformLoginPersistence，" + " emptyUserInfo!")
    return LoginUserInfo()
  }


  class TrustedDomainsTask(constructorArgs: Array<out Any>) :
      BackgroundTask2("", constructorArgs) {

    /**
     * Registers two wildcard domain patterns with TrustedDomains.
     */
    override fun execute() {
      TrustedDomains.addDomain("*.toutiao.com")
      TrustedDomains.addDomain("*.365yg.com")
    }

  }

  /**
   * Compares YEAR, MONTH and DAY_OF_MONTH in the default time zone. For example 23:59
   * and 00:01 on the next day count as different days.
   */
  fun isSameDay(firstMillis: Long, secondMillis: Long): Boolean {
    val instance = Calendar.getInstance()
    instance.timeInMillis = firstMillis
    val year = instance.get(Calendar.YEAR)
    val month = instance.get(Calendar.MONTH)
    val day = instance.get(Calendar.DAY_OF_MONTH)
    // The same Calendar is reused after the first date's fields are captured, so both times use
    // the same time zone.
    instance.timeInMillis = secondMillis
    Log.i(logTag, "UniformLoginPersistence isSameDay?")
    return year == instance.get(Calendar.YEAR) && month == instance.get(Calendar.MONTH) && day == instance.get(Calendar.DAY_OF_MONTH)
  }

  override fun clear() {
    preferences.edit().clear().apply()
    Log.i(logTag, "UniformLoginPersistence，" + " spClear()")
  }

  /**
   * Fields are filled in order, so if a read throws, loginUserInfo keeps the values set before it;
   * for example a token that fails to decrypt leaves every field at its default. That partial
   * record is returned unless the legacy import replaces it.
   */
  override fun getUserInfo(): LoginUserInfo {
    var loginUserInfo = LoginUserInfo()
    try {
      loginUserInfo.token = preferences.getSafeString2(LoginDefaults.getToken(), "")
      loginUserInfo.nickname = preferences.getSafeString2(LoginDefaults.getNickname(), "")
      loginUserInfo.fakeUid = preferences.getString(LoginDefaults.getFakeUid(), "").orEmpty()
      loginUserInfo.boundPhone = preferences.getString(LoginDefaults.getBoundPhone(), "")
          .orEmpty()
      loginUserInfo.avatar = preferences.getString(LoginDefaults.getHeadPath(), "").orEmpty()
      loginUserInfo.uid = preferences.getString(LoginDefaults.getFakeUidAlt(), "").orEmpty()
      loginUserInfo.username = preferences.getSafeString2(LoginDefaults.getUsername(), "")
      loginUserInfo.session = preferences.getString(LoginDefaults.getSession(), "").orEmpty()
      loginUserInfo.domainList = preferences.getString(LoginDefaults.getDomain(), "")
          .orEmpty()
      loginUserInfo.userSource = preferences.getString(LoginDefaults.getSource(), "")
          .orEmpty()
      loginUserInfo.buuid = preferences.getLong(LoginDefaults.getBuuid(), 0)
      loginUserInfo.userType =  preferences.getInt(LoginDefaults.getUserType(), -1)
      loginUserInfo.serverState = preferences.getInt(LoginDefaults.getServerState(), 0)
      loginUserInfo.userCenterState =  preferences.getInt(LoginDefaults.getUserCenterState(), 0)
      loginUserInfo.feedSession =  preferences.getString(LoginDefaults.getFeedSession(), "").orEmpty()
      loginUserInfo.ageLevel =  preferences.getString(LoginDefaults.getAgeLevel(), "").orEmpty()
      loginUserInfo.sex =  preferences.getString(LoginDefaults.getSex(), "").orEmpty()
      loginUserInfo.birthDay =  preferences.getString(LoginDefaults.getBirthday(), "").orEmpty()
      loginUserInfo.maskIdNumber =  preferences.getString(LoginDefaults.getMaskIdNumber(), "").orEmpty()
      loginUserInfo.maskRealName =  preferences.getString(LoginDefaults.getMaskRealName(), "").orEmpty()
      loginUserInfo.maskEmail =  preferences.getString(LoginDefaults.getMaskEmail(), "").orEmpty()
      loginUserInfo.region =  preferences.getString(LoginDefaults.getRegion(), "").orEmpty()
      loginUserInfo.accountDeviceId =  preferences.getString(LoginDefaults.getAccountDeviceId(), "").orEmpty()
      Log.i(logTag,
        "YoliLoginPersistence info.token=${if (TextUtils.isEmpty(loginUserInfo.token)) "" else "***"},info.nickname=${loginUserInfo.nickname},info.accountDeviceId=${loginUserInfo.accountDeviceId}")
    } catch (e: Exception) {
      val edit = preferences.edit()
      when (e) {
        is EncryptDecryptException -> {
          // Wipes every key in the same apply and records text mode and version 1.0.
          edit.clear()
          edit.putString("proguard_mode", "text")
          edit.putString("uniform.login.sp_version", "1.0")
          Log.e(logTag, "UniformLoginPersistence，getUserInfo()，EncryptDecryptException")
        }
        is SpVersionUpdateException -> {
          // An empty or absent version means the file predates versioning, so its values are
          // imported as plain strings; with a version present the partial record is kept.
          if (TextUtils.isEmpty(preferences.getString("uniform.login.sp_version", ""))) {
            loginUserInfo = importLegacyPreferences(preferences, edit)
          }
          edit.putString("uniform.login.sp_version", "1.0")
          // Put after the import, so it overrides a "text" mode that writeUserInfo's fallback may
          // have written into the same edit.
          edit.putString("proguard_mode", "hash")
          Log.e(logTag, "UniformLoginPersistence，getUserInfo()，SpVersionUpdateException")
        }
        else -> {
        }
      }
      // One apply commits whichever branch ran; for other exceptions the edit is empty.
      edit.apply()
    }
    return loginUserInfo
  }

  /**
   * Passing null makes writeUserInfo create and apply its own editor, so the write is
   * asynchronous.
   */
  override fun setUserInfo(info: LoginUserInfo) {
    writeUserInfo(info, null)
  }

}
