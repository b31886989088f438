package com.dalreren.perftest

import com.heytap.login.webservice.interceptor.WebLogInterceptor

/**
 * The memory-test builds' debug interceptor (YoliLoginCommonImpl): logs every request and
 * response in full, headers and bodies, as the login module's WebLogInterceptor does with details on.
 */
class NetworkDebugInterceptor : WebLogInterceptor(true)
