package com.dalreren.perftest

import org.json.JSONObject

/**
 * [MspAuthClient] 内部使用的响应解析 [ResultCallback]。
 *
 * 如果请求发往 base URL，响应体会先被按 JSON 解析：
 * - `code == 0` 时，将 `data` 字段内容转发给 [delegate]（以字符串形式返回）。
 * - 其他 code 都会转发为 `onFailed(code, message)`。
 * 对于非 base URL 的请求则原样转发。
 */
internal class JsonResponseCallback(
    /** 所属客户端。 */
    private val client: SignedRequestClient,
    /** 当前请求的 bizTag，传给 [MspAuthClient.isBaseUrl] 判断是否走 base URL。 */
    private val bizTag: String,
    /** 业务层期望收到的数据类型，决定如何处理响应。 */
    private val responseType: Class<*>,
    /** 最终消费结果的业务回调。 */
    private val delegate: Callback3<Any?>,
) : Callback3<Any?> {

    override fun onFailed(code: Int?, msg: String?) {
        if (msg != null) {
            LogUtils.d(client.tag, msg)
        }
        delegate.onFailed(code, msg)
    }

    override fun onSuccess(data: Any?) {
        // Only base-URL requests are unwrapped. For any other request, data goes to the delegate
        // unchanged, null included.
        if (client.isBaseUrl(bizTag)) {
            when (responseType) {
                ByteArray::class.java -> {
                    delegate.onSuccess(data as ByteArray)
                }
                String::class.java -> {
                    // The body must be a JSON string with an integer "code". Otherwise the parse
                    // failure is reported as onFailed with code -1.
                    val dataJson: JSONObject
                    val code: Int
                    try {
                        dataJson = JSONObject(data as String)
                        code = dataJson.getInt("code")
                    } catch (e: Exception) {
                        delegate.onFailed(-1, e.message)
                        return
                    }
                    if (code == 0) {
                        // On code 0, "data" is read with getString, so a nested JSON object
                        // reaches the delegate as its string form.
                        delegate.onSuccess(dataJson.getString("data"))
                    } else {
                        delegate.onFailed(code, dataJson.optString("message", null))
                    }
                }
                else -> {
                    // Only ByteArray and String response types are supported for base-URL
                    // requests. Any other type is reported as failure code -1.
                    delegate.onFailed(-1, "data type error")
                }
            }
        } else {
            delegate.onSuccess(data)
        }
    }
}
