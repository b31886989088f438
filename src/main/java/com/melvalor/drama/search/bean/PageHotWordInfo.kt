/*
 * Wraps one HotWord rank, defaulting to a newly built HotWord().
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep

@Keep
data class PageHotWordInfo(val hotSearchRank: HotWord = HotWord())
