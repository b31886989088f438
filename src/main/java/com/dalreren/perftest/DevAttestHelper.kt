/*
 * Runs a device attestation through the system integrity client and caches the token found in its
 * JSON result for later requests. devAttest fills a shared nonce with fresh random bytes and
 * starts the request. AttestCallback receives the result and passes its JSON to parseAttestInfo,
 * which stores bizToken and reserved under the companion's lock. resolveToken reads both fields
 * under the same lock, so it returns an empty string until a result has been parsed.
 */
package com.dalreren.perftest

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.heytap.config.utils.ShortDramaLogger
import com.oplus.omes.srp.sysintegrity.ISrpCallback
import com.oplus.omes.srp.sysintegrity.SafetyCheck
import com.oplus.omes.srp.sysintegrity.SrpException
import com.oplus.omes.srp.sysintegrity.core.AttestInfo
import java.security.SecureRandom

/**
 * 设备证明（devAttest）辅助类，缓存证明结果中的 bizToken 与 reserved 数据
 */
class DevAttestHelper {
    companion object {
        /**
         * Inside the companion, this refers to the companion object, so the tag is the companion
         * class's simple name.
         */
        private val tag: String = this::class.java.simpleName
        // reserved 数据的前缀
        private val reservedPrefix: String = "reserved|"
        // 用于生成 nonce
        private val secureRandom = SecureRandom()
        /**
         * A single 16-byte buffer shared by all calls; each devAttest call overwrites it before
         * passing it on.
         */
        private val nonce = ByteArray(16)
        // devAttest 获取到的 bizToken
        private var bizToken: String? = null
        // devAttest 获取到的 reserved 数据
        private var reservedInfo: String? = null

        /**
         * 获取客户端业务Token
         * @return bizToken；为空时返回带前缀的 reservedInfo；两者都为空时返回空字符串
         */
        fun resolveToken(): String = synchronized(this) { if (bizToken.isNullOrEmpty()) {
            if (reservedInfo.isNullOrEmpty()) {
                ""
            } else {
                "$reservedPrefix$reservedInfo"
            }
        } else {
            bizToken as String
        } }

        /**
         * 进行开发者授权证明
         */
        @JvmStatic
        fun devAttest() {
            try {
                secureRandom.nextBytes(nonce)
                val dataClient = SafetyCheck.getClient(
                    ConfigProvider.getInstance().context
                )
                dataClient.setCompatMode(true)
                // This only starts the request and returns; the result arrives later on
                // AttestCallback, so resolveToken can still see older values until then.
                dataClient.devAttest(nonce, "", AttestCallback())
            } catch (exception: Exception) {
                ShortDramaLogger.logErrorMsg(tag, "devAttest exception: ${exception.message}")
            }
        }

        /**
         * 解析开发者证明结果
         */
        @JvmStatic
        private fun parseAttestInfo(attestInfo: String) {
            try {
                val attestInfoObject: JSONObject = JSON.parseObject(attestInfo)
                synchronized(this) {
                    bizToken = attestInfoObject.getString("bizToken")
                    // Both fields are replaced together; a key missing from the JSON makes
                    // getString return null, which clears any earlier value.
                    reservedInfo = attestInfoObject.getString("reserved")
                }
            } catch (exception: Exception) {
                ShortDramaLogger.logErrorMsg(tag, "parseAttestInfoResult exception: ${exception.message}")
            }
        }

        /**
         * 开发者证明结果回调
         */
        class AttestCallback : ISrpCallback<AttestInfo> {
            override fun onFinish(response: AttestInfo?) {
                // A null response or empty JSON is only logged and leaves the cached values
                // untouched.
                if (response == null || response.jsonResult.isNullOrEmpty()) {
                    ShortDramaLogger.logErrorMsg(tag, "getClient.devAttest finishError: response is null")
                } else {
                    parseAttestInfo(response.jsonResult)
                }
            }

            override fun onFailure(e: SrpException?) {
                ShortDramaLogger.logErrorMsg(tag, "devAttest getClient.devAttest exception: ${e?.message}")
            }
        }
    }
}
