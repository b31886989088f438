package com.dalreren.perftest

/**
 * Each field defaults to null, so a null isSuccess means no outcome was recorded.
 */
data class UnifiedEntityResult<T>(
    /**
     * interface do success or not
     */
    val isSuccess: Boolean? = null,

    /**
     * 网络爆出的异常
     */
    val throwable: Throwable? = null,

    /**
     * 源数据
     */
    val result: T? = null
)
