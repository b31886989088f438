package com.dalreren.perftest

/**
 * 加载失败接口
 */
interface ErrorViewCallback {
    /**
     * 显示错误
     */
    fun showError()

    /**
     * 点击重试
     */
    fun onClickRetry()
}
