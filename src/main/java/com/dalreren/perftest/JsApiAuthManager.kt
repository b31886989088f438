/*
 * Decides whether a page URL may use a named JS API, drawing on three sources: a static-file
 * whitelist held in memory, a comma-separated whitelist in the SP store, and per-host permission
 * lists fetched from a server. Permission lists are requested with signed parameters. The request
 * runs either on a worker thread, with the result handled by PermissionCallback, or synchronously
 * on the caller's thread. A successful response is stored as raw JSON per host in SP and parsed
 * into an in-memory cache, which later checks read before falling back to SP. A request is sent
 * only when forced, or when the host's stored list is missing or has an expired entry.
 */
package com.dalreren.perftest

import android.text.TextUtils
import com.google.gson.Gson
import com.heytap.unified.jsapi_permission.bean.JsApiInfo
import com.heytap.unified.jsapi_permission.bean.JsApiResult
import com.heytap.unified.jsapi_permission.bean.NetWorkResponse
import com.heytap.unified.jsapi_permission.db.sp.UnifiedJsApiSPManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.Date

/**
 * A singleton that PermissionManager treats as a ContentLoader, so static whitelist content
 * reaches it through load().
 */
object JsApiAuthManager : PermissionManager.ContentLoader {
    private val TAG: String = JsApiAuthManager::class.java.simpleName
    /**
     * Message passed to the callback when an exception carries no message of its own.
     */
    private const val UNKNOWN_ERROR = "unknown error"
    /**
     * A single Gson instance parses all three response shapes, on whatever thread the request
     * finishes.
     */
    private val gson = Gson()
    /**
     * Lines of the static-file whitelist. loadWhiteList replaces them wholesale, and every read
     * and write in this object locks on the list itself.
     */
    val whiteList = ArrayList<String>()

    // host as key, permission result object as values
    private val jsApiCache = HashMap<String, JsApiResult>()

    /**
     * 通过 key 加载网络文件
     * @param key
     */
    fun loadNetFile(key: String? = null) {
        Logger3.info(TAG, "loadNetFileByKey")
        PermissionManager.getInstance().refresh(key)
    }

    /**
     * 加载静态文件数据到白名单
     * @param key
     * @param data
     * @return data 不为空时返回 true
     */
    override fun load(key: String?, data: String): Boolean {
        var isLoadSuccess = false
        // Empty data returns false and leaves the current whitelist as it was.
        if (!TextUtils.isEmpty(data)) {
            Logger3.debug(TAG, "[getJsApiList]load data from static file: \n$data")
            loadWhiteList(data)
            isLoadSuccess = true
        }
        return isLoadSuccess
    }

    /**
     * 检查 host 的权限是否过期, 过期或强制更新时在工作线程请求权限列表
     * @param url
     * @param secretKey2
     * @param secretKey3
     * @param forceUpdate true 每次都更新, false: 只在权限过期时更新
     * @param callback
     */
    fun updatePermissionList(
        url: String,
        secretKey2: String,
        secretKey3: String?,
        forceUpdate: Boolean = false,
        callback: JsapiPermissionCallback? = null
    ) {
        // A URL without a host gives an empty host, which isPermissionExpired treats as not
        // expired. So without forceUpdate no request is made and the callback still reports true.
        val host = UrlParser2.parse(url).host ?: ""
        if (forceUpdate || isPermissionExpired(host)) {
            Logger3.info(TAG, "[getJsApiList]start request ")
            val serverType = ConfigProvider.getServerType()
            // Read on the calling thread before dispatch, so a missing app id throws here rather
            // than on the worker.
            val appId = ConfigProvider.getAppId()!!

            // Nothing is reported to the callback here; PermissionCallback reports once the HTTP
            // call ends.
            ThreadUtils.runOnWorkThread {
                requestPermissionList(url, secretKey2, secretKey3, serverType, appId, callback, host)
            }
        } else {
            Logger3.info(TAG, "[getJsApiList]No need to update")
            callback?.onJsapiPermissionResult(true, "host[$host] is not expire, so do not request permission list")
        }
    }

    /**
     * 检查 host 的权限是否过期, 过期或强制更新时在当前线程同步请求权限列表
     * @param url
     * @param secretKey2
     * @param secretKey3
     * @param forceUpdate true 每次都更新, false: 只在权限过期时更新
     * @param callback
     */
    fun updatePermissionListSync(
        url: String,
        secretKey2: String,
        secretKey3: String?,
        forceUpdate: Boolean = false,
        callback: JsapiPermissionCallback? = null
    ) {
        val host = UrlParser2.parse(url).host ?: ""
        if (forceUpdate || isPermissionExpired(host)) {
            Logger3.info(TAG, "[getJsApiList]start request ")
            val serverType = ConfigProvider.getServerType()
            val appId = ConfigProvider.getAppId()!!
            // In seconds. The same value signs both levels and is sent as the timestamp, so
            // signatures and timestamp agree.
            val currentTime = System.currentTimeMillis() / 1000

            val finalSecretKey2 = SignUtil.getSign(secretKey2, url, currentTime) ?: ""
            // The elvis applies only inside the else branch. A null secretKey3 gives null and
            // leaves signLevel3 out of the request, while a null signature from a given key is
            // replaced by an empty string and still sent.
            val finalSecretKey3 = if (secretKey3 == null) null else SignUtil.getSign(secretKey3, url, currentTime) ?: ""

            val urlStr = UrlBuilder.urlOf(serverType)
            val params = HashMap<String, Any>()
            params["appId"] = appId
            params["url"] = url
            params["timestamp"] = currentTime
            params["signLevel2"] = finalSecretKey2
            if (finalSecretKey3 != null) {
                params["signLevel3"] = finalSecretKey3
            }
            params[""] = "json"

            // Blocks the calling thread for the whole request.
            val response = HttpGetClient.getSync(urlStr, params)
            // string() reads and consumes the body, so strData is the only copy used below for
            // parsing and for storage.
            val strData = response.body()?.string()
            Logger3.info(TAG, "[getJsApiList]success data: $strData")
            try {
                // A null body makes Gson return null, which fails the non-null assignment; that
                // lands in the catch below, as malformed JSON does.
                val result: NetWorkResponse<JsApiResult> = gson.fromJson(strData, ResponseTypeToken().type)
                val parseData = result.data
                Logger3.debug(TAG, "[getJsApiList]success parseData: $parseData")
                // Success needs both code 0 and a data object. The raw JSON goes to SP first, then
                // the parsed copy goes to the cache, so later checks for this host need no
                // reparsing.
                if (result.code == 0 && parseData != null) {
                    UnifiedJsApiSPManager.saveJsApiData(host, strData ?: "")
                    jsApiCache[host] = parseData
                    callback?.onJsapiPermissionResult(true)
                } else {
                    Logger3.info(TAG, "[getJsApiList]request result code is not 0, msg: ${result.msg}")
                    callback?.onJsapiPermissionResult(false, "result.code = ${result.code}")
                }
            } catch (e: Exception) {
                Logger3.error(TAG, "[getJsApiList]success parseData error: ${e.message}")
                callback?.onJsapiPermissionResult(false, e.message ?: UNKNOWN_ERROR)
            }
        } else {
            Logger3.info(TAG, "[getJsApiList]No need to update")
            callback?.onJsapiPermissionResult(true, "host[$host] is not expire, so do not request permission list")
        }
    }

    /**
     * 签名后异步请求权限列表, 结果由 PermissionCallback 存储到sp
     * @param url
     * @param secretKey2
     * @param secretKey3
     * @param serverType
     * @param appId
     * @param callback
     * @param host
     */
    private fun requestPermissionList(
        url: String,
        secretKey2: String,
        secretKey3: String?,
        serverType: Int,
        appId: String,
        callback: JsapiPermissionCallback?,
        host: String
    ) {
        // This runs on the worker thread, so the signing time is taken when the task starts, not
        // when it was queued.
        val currentTime = System.currentTimeMillis() / 1000
        val finalSecretKey2 = SignUtil.getSign(secretKey2, url, currentTime) ?: ""
        val finalSecretKey3 = if (secretKey3 == null) null else SignUtil.getSign(secretKey3, url, currentTime) ?: ""
        val urlStr = UrlBuilder.urlOf(serverType)
        val params = HashMap<String, Any>()
        params["appId"] = appId
        params["url"] = url
        params["timestamp"] = currentTime
        params["signLevel2"] = finalSecretKey2
        if (finalSecretKey3 != null) {
            params["signLevel3"] = finalSecretKey3
        }
        params[""] = "json"
        // Parsing, SP storage, caching and the callback all happen in PermissionCallback when the
        // call completes.
        HttpGetClient.getAsync(urlStr, params, PermissionCallback(callback, host))
    }

    /**
     * 在工作线程刷新 domains
     * @param domains
     */
    fun refreshDomains(domains: String) {
        // Passes this object as the ContentLoader, the same role it has in addListener.
        ThreadUtils.runOnWorkThread {
            PermissionManager.getInstance()
                .loadFromData(
                    domains,
                    this@JsApiAuthManager
                )
        }
    }

    /**
     * 设置白名单是否已加载
     * @param status
     */
    fun setWhiteListLoaded(status: Boolean) {
        ConfigProvider.setWhiteListLoaded(status)
    }

    /**
     * 注册静态文件数据的加载监听
     * @param key
     */
    fun addListener(key: String) {
        // Registers this object as the ContentLoader, and its load() override is the method that
        // receives file data.
        PermissionManager.getInstance().loadFromFile(key, this)
    }

    /**
     * 更新 key 对应的 url 和签名
     * @param key
     * @param url
     * @param sign
     */
    fun updateSignedUrl(key: String, url: String, sign: String) {
        PermissionManager.getInstance().scheduleDownload(key, url, sign)
    }

    /**
     * 保存白名单到sp
     * @param whiteListStr
     */
    fun saveWhiteList(whiteListStr: String) {
        UnifiedJsApiSPManager.saveWhiteList(whiteListStr)
    }

    /**
     * 检查url的host是否在sp保存的白名单中
     * @param url
     * @return
     */
    fun checkSpWhiteList(url: String): ResultCode {
        val sp = UnifiedJsApiSPManager.getWhiteList()
        // Entries are compared exactly, with no trimming and case-sensitive, so an entry stored
        // with a leading space never matches its host.
        val whiteListArr = sp.split(",")
        val host = UrlParser2.parse(url).host ?: ""
        // A URL without a host is reported as not whitelisted, not as an empty URL.
        if (TextUtils.isEmpty(host)) {
            Logger3.info(TAG, "[isInWhiteList SPWhiteListAuth] host is null")
            return ResultCode.urlNotWhitelisted
        }
        for (domain in whiteListArr) {
            if (host == domain) {
                return ResultCode.success
            }
        }
        Logger3.info(TAG, "[SPWhiteListAuth]$url is not in white list")
        return ResultCode.urlNotWhitelisted
    }

    /**
     * level2 验证, 根据url的host检验是否有api权限
     * @param fullApiName
     * @param url
     */
    fun checkLevel2Auth(fullApiName: String, url: String): ResultCode {
        // Outcomes in order: an empty URL gives emptyUrl, a URL with no host or no stored list
        // gives noLocalData, and otherwise checkPermission decides.
        if (TextUtils.isEmpty(url)) {
            return ResultCode.emptyUrl
        }
        val host = UrlParser2.parse(url).host
        val apiResult = getJsApiResult(host ?: "")
        if (apiResult == null) {
            Logger3.info(TAG, "[level2Auth]isAuthPass fullApiName:$fullApiName server and db apiList is null")
            return ResultCode.noLocalData
        }

        Logger3.info(TAG, "[level2Auth]isAuthPass jsResult: \n$apiResult")

        return checkPermission(apiResult.jsApiInfos, fullApiName, "")
    }

    /**
     * SF level1 验证, 根据静态文件白名单校验 host 和 category
     * @param url
     * @param category
     */
    fun checkSfWhiteList(url: String, category: String): ResultCode {
        Logger3.info(TAG, "[SFWhiteListAuth] url is $url, category is $category")
        // Outcomes in order: an empty URL gives emptyUrl, no host gives domainMismatch, an empty
        // whitelist gives noLocalData, the first entry matching the category gives success or
        // expired, and anything else gives authDataMismatch.
        if (TextUtils.isEmpty(url)) {
            Logger3.info(TAG, "[SFWhiteListAuth] url is null")
            return ResultCode.emptyUrl
        }
        val host = UrlParser2.parse(url).host ?: ""
        if (TextUtils.isEmpty(host)) {
            Logger3.info(TAG, "[SFWhiteListAuth] host is null")
            return ResultCode.domainMismatch
        }
        Logger3.info(TAG, "[SFWhiteListAuth] host is $host")

        // The lock is held for the whole scan, so loadWhiteList cannot replace the list
        // mid-iteration.
        synchronized(whiteList) {
            if (whiteList.isNotEmpty()) {
                val iterator = whiteList.iterator()
                var line: String
                while (iterator.hasNext()) {
                    line = iterator.next()
                    Logger3.info(TAG, "[SFWhiteListAuth] domain: $line")

                    // A quick substring test comes first. The first field must still equal the
                    // host ignoring case, so a line for a longer host that merely contains this
                    // one is skipped.
                    if (line.contains(host) && line.contains(category)) {
                        // A line needs at least two fields: the host, then one or more category
                        // entries.
                        val arr = line.split(*CharArray(0))
                        if (arr.size < 2) {
                            continue
                        }
                        if (!arr[0].trim().equals(host, true)) {
                            continue
                        }
                        val len = arr.size
                        val currentTime = System.currentTimeMillis() / 1000
                        for (i in 1 until len) {
                            // Each category entry must split into at least a name and an expiry
                            // time in seconds.
                            val line2 = arr[i].split(*CharArray(0))
                            if (line2.size < 2) {
                                continue
                            }
                            // 解析过期时间, 无法解析时为0
                            val expireTime = line2[1].toLongOrNull() ?: 0L
                            // The first entry whose name equals the category, ignoring case,
                            // decides. For example, with currentTime 1,000 an expiry of 2,000
                            // passes. An expiry of 1,000 or less returns expired, and so does an
                            // unparsable value read as 0.
                            if (category.equals(line2[0], true) && currentTime < expireTime) {
                                Logger3.info(TAG, "[SFWhiteListAuth] sf auth success")
                                return ResultCode.success
                            } else if (category.equals(line2[0], true)) {
                                Logger3.info(TAG, "[SFWhiteListAuth] sf auth matched but expired")
                                val result = ResultCode.expired
                                // Expiry is in seconds, so it is scaled to milliseconds for Date.
                                val expiredDate = Date(expireTime * 1000)
                                result.desc = result.desc + ", expiretime is $expiredDate"
                                return result
                            }
                        }
                    }
                }
            } else {
                Logger3.info(TAG, "[SFWhiteListAuth] no local data")
                return ResultCode.noLocalData
            }
        }
        Logger3.info(TAG, "[SFWhiteListAuth] static file white list not match")
        return ResultCode.authDataMismatch
    }

    /**
     * 把data转变成whitelist
     */
    private fun loadWhiteList(str: String) {
        val strArr = str.split(*CharArray(0)).toTypedArray()
        if (strArr.isEmpty()) {
            Logger3.info(TAG, "[getJsApiList]get white list from static file is empty")
            return
        }
        // Clearing and refilling use the same lock as checkSfWhiteList's scan, so a check sees
        // either the old list or the new one, never a half-filled list.
        synchronized(whiteList) {
            whiteList.clear()
            if (strArr.isNotEmpty()) {
                Logger3.info(TAG, "[getJsApiList]get white list from static file: \r\n${strArr.contentToString()}")
                whiteList.addAll(strArr)
                setWhiteListLoaded(true)
            }
        }
    }

    /**
     * url的host不为空且与host相同时返回true
     */
    private fun isHostMatched(url: String, host: String): Boolean {
        val urlHost = UrlParser2.parse(url).host ?: ""
        return !TextUtils.isEmpty(urlHost) && urlHost == host
    }

    /**
     * An empty host returns null without reading either store. A stored value that parses to null
     * is not cached, so each later lookup for that host reads SP again.
     */
    private fun getJsApiResult(host: String): JsApiResult? {
        if (TextUtils.isEmpty(host)) {
            return null
        }
        // 读取缓存
        var apiResult = jsApiCache[host]
        // 缓存没有时读取sp
        if (apiResult == null) {
            val strResult = UnifiedJsApiSPManager.getJsApiData(host)
            apiResult = parseResponse(strResult)
            // 赋值缓存
            if (apiResult != null) {
                jsApiCache[host] = apiResult
            }
        }
        return apiResult
    }

    private fun parseResponse(strResult: String): JsApiResult? {
        // ListResponseTypeToken's nullable data matches this nullable return. Malformed stored
        // JSON makes Gson throw, and nothing here catches it, so the exception reaches
        // checkLevel2Auth or isPermissionExpired.
        val result: NetWorkResponse<JsApiResult>? = gson.fromJson(strResult, ListResponseTypeToken().type)
        return result?.data
    }

    /**
     * Scans in list order and stops at the first entry whose api equals fullApiName ignoring case,
     * so later entries for the same api are never checked. If no entry matches, the result is
     * authDataMismatch.
     */
    private fun checkPermission(apiInfos: List<JsApiInfo>, fullApiName: String, logIdentifier: String): ResultCode {
        val len = apiInfos.size
        for (i in 0 until len) {
            val result = apiInfos[i]
            val isEqual = result.api.equals(fullApiName, true)
            // true是权限过期了
            val isExpired = result.checkExpired()
            if (isEqual && !isExpired) {
                Logger3.info(TAG, "[$logIdentifier]isAuthPass fullApiName:$fullApiName permission match!")
                return ResultCode.success
            } else if (isEqual) {
                Logger3.info(TAG, "[$logIdentifier]isAuthPass fullApiName:$fullApiName permission matched but expired")
                val resultCode = ResultCode.expired
                // expiretime is in seconds, scaled to milliseconds for Date.
                val expiredDate = Date(result.expiretime * 1000)
                resultCode.desc = resultCode.desc + ", expiretime is $expiredDate"
                return resultCode
            }
        }
        Logger3.info(TAG, "[$logIdentifier]isAuthPass fullApiName:$fullApiName no permission match")
        return ResultCode.authDataMismatch
    }

    /**
     * An empty host counts as not expired, so only a forced update requests it. A missing list
     * triggers a request, as does any single entry past its expiry. For example, with now at
     * 1,000, entries expiring at 500 and 2,000 give true, while an empty entry list gives false.
     */
    private fun isPermissionExpired(host: String): Boolean {
        if (TextUtils.isEmpty(host)) {
            return false
        }
        // 全部权限都有效时才跳过网络请求
        val jsApiResult = getJsApiResult(host)
        // 数据不存在
        if (jsApiResult == null) {
            return true
        } else {
            val jsApiInfos = jsApiResult.jsApiInfos
            for (item in jsApiInfos) {
                val expireTime = item.expiretime
                if (isExpiredTime(expireTime)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Compares in seconds, and an expiry equal to the current second already counts as expired:
     * now 1,000 with expiry 1,000 gives true.
     */
    private fun isExpiredTime(expireTime: Long): Boolean {
        val currentTime = System.currentTimeMillis() / 1000
        return currentTime >= expireTime
    }

    /**
     * Takes the caller's callback and the host from requestPermissionList. On success it stores
     * the raw JSON under that host in SP and the parsed result in jsApiCache, as
     * updatePermissionListSync does.
     */
    class PermissionCallback(
        private val callback: JsapiPermissionCallback?,
        private val host: String
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            Logger3.error(TAG, "[getJsApiList]error: ${e.message} ")
            // A network error reports false with the exception's message, or with the
            // unknown-error text when there is none.
            callback?.onJsapiPermissionResult(false, e.message ?: UNKNOWN_ERROR)
        }

        override fun onResponse(call: Call, response: Response) {
            val strData = response.body()?.string()
            Logger3.info(TAG, "[getJsApiList]success data: $strData")
            try {
                // A null body or malformed JSON throws inside the try and is reported as false
                // through the catch.
                val result: NetWorkResponse<JsApiResult> = gson.fromJson(strData, PermissionResponseType().type)
                val parseData = result.data
                Logger3.debug(TAG, "[getJsApiList]success parseData: $parseData")
                if (result.code == 0 && parseData != null) {
                    UnifiedJsApiSPManager.saveJsApiData(host, strData ?: "")
                    //同时缓存到内存
                    jsApiCache[host] = parseData
                    callback?.onJsapiPermissionResult(true)
                } else {
                    Logger3.info(TAG, "[getJsApiList]request result code is not 0, msg: ${result.msg}")
                    callback?.onJsapiPermissionResult(false, "result.code = ${result.code}")
                }
            } catch (e: Exception) {
                Logger3.error(TAG, "[getJsApiList]success parseData error: ${e.message}")
                callback?.onJsapiPermissionResult(false, e.message ?: UNKNOWN_ERROR)
            }
        }
    }
}
