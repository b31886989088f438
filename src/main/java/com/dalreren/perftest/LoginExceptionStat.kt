/*
 * Listens to login progress events to record login results and, once a login completes, to store
 * the returned user's profile fields as collection records. onStart registers a load callback with
 * the login service before reporting the finished login. That callback saves the user info when
 * present and unregisters itself on both success and error, so it stays attached only until the
 * first result.
 */
package com.dalreren.perftest

import com.heytap.login.yoli.LoginStatisticImpl
import com.heytap.yoli.component.db.collection.CollectionHelper
import com.heytap.yoli.component.db.collection.DataType
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService

class LoginExceptionStat(
    private val uniformLoginService: IUniformLoginService,
) : ProgressListener {

   private val loginCallback = object : LoadCallback {
       override fun onLoaded(data: LoginUserInfo?) {
           data?.let {
               saveUserInfo(it)
           }
           // Unregistering on both paths keeps the shared callback object from staying attached
           // after one result; a later onStart adds it again.
           unregisterCallback()
       }

       override fun onError2(t: Throwable) {
          unregisterCallback()
       }
   }

    private fun saveUserInfo(userInfo: LoginUserInfo) {
      Logger3.debug(TAG, "saveCollectionInfo userInfo : $userInfo")
      CollectionHelper.run {
          addRecord(DataType.USER_NAME, userInfo.maskRealName)
          addRecord(DataType.USER_ACCOUNT, userInfo.username)
          addRecord(DataType.USER_GENDER, userInfo.sex)
          addRecord(DataType.USER_AGE, userInfo.ageLevel)
          addRecord(DataType.USER_PHONE_NUMBER, userInfo.boundPhone)
          addRecord(DataType.USER_EMAIL, userInfo.maskEmail)
      }
   }

    override fun onStart() {
        Logger3.debug(TAG, "loginStart")
        registerCallback()
        LoginStatisticImpl.instance.onLoginFinished()
    }

    override fun onProgressChanged(progress: Int?) {
        Logger3.debug(TAG, "loginStatus retCode $progress")
        // A null progress is recorded as the fixed code -0x100, so recordLoginResult always
        // receives an Int.
        if(progress == null ) {
            LoginStatisticImpl.instance.recordLoginResult(-0x100)
        }else {
            LoginStatisticImpl.instance.recordLoginResult(progress)
        }
    }

    private fun registerCallback() {
        uniformLoginService.addLoginListener(loginCallback)
    }

    private fun unregisterCallback() {
        uniformLoginService.removeLoginListener(loginCallback)
    }

    override fun onStop() {
        Logger3.info(TAG, "accountInfoStart")
    }

    override fun onBufferChanged(buffer: Int?) {
        Logger3.info(TAG, "accountInfoStat, accountInfoRet=$buffer")
    }

    companion object {
        private const val TAG = "LoginExceptionStatImpl"
    }
}
