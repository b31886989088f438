package com.dalreren.perftest

/** 被评论数接口 **/
interface CommentCountable {
    /** 被评论数值 */
    var commentCount: Int
}
