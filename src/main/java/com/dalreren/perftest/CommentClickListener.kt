/*
 * Callback for comment clicks, telling whether the click came from the cleared-screen page.
 */
package com.dalreren.perftest

interface CommentClickListener {

    /**
     * 是否是清屏界面来点击事件
     */
    fun onCommentClick(clearPage: Boolean, needSkipStartAnimation: Boolean = false)
}
