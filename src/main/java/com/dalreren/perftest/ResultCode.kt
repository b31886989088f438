/*
 * Holds callback result codes; ifSuccess and ifFailure run a follow-up check only in the matching
 * state, so checks can be chained.
 */
package com.dalreren.perftest

/**
 * 权益接口callback结果
 */
class ResultCode(val code: Int, var desc: String) {

    /**
     * Not a data class, so == compares references: only the shared success instance runs the
     * block, and the block's code is returned.
     */
    fun ifSuccess(block: () -> ResultCode): ResultCode {
        return if (this == success) {
            val nextError = block.invoke()
            if (nextError != success) nextError else success
        } else this
    }

    /**
     * Runs the block for any instance other than success and returns its code; otherwise returns
     * success without calling it.
     */
    fun ifFailure(block: () -> ResultCode): ResultCode {
        return if (this != success) {
            val nextError = block.invoke()
            if (nextError != success) nextError else success
        } else success
    }

    companion object {
        val success = ResultCode(0, "鉴权成功")

        // 鉴权错误 2000 ~ 2999
        val expired = ResultCode(2003, "接口已过期")
        val httpsRequired = ResultCode(2004, "网页非https")
        val domainMismatch = ResultCode(2005, "domain不匹配")
        val noLocalData = ResultCode(2006, "本地无数据")
        val h5NoDataApi = ResultCode(2008, "h5没有调用获取数据接口")
        val noServerData = ResultCode(2007, "服务端未返回数据")
        val emptyUrl = ResultCode(2009, "url为空")
        val urlNotWhitelisted = ResultCode(2010, "url不在白名单")
        val authDataMismatch = ResultCode(2011, "接口未匹配鉴权数据")
    }
}
