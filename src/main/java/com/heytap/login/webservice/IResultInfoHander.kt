/*
 * Callback contract for consuming a possibly null ResultInfo, implemented by CookieWriteBack.
 */
package com.heytap.login.webservice

import com.heytap.struct.webservice.opb.ResultInfo

interface IResultInfoHander {

    fun handleResultInfo(info: ResultInfo?)

}
