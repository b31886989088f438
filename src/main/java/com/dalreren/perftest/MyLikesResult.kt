package com.dalreren.perftest

import com.melvalor.drama.mine.bean.MyLikeBean

/** One page of liked dramas: whether more follow, the server's cursor for the next page, and the items. */
data class MyLikesResult(val hasMore: Boolean, val offset: Long, val list: List<MyLikeBean>)
