/*
 * Groups a named route with its episodes; both may be null.
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep

@Keep
data class OriginRoute(val episodes:List<OriginEpisode>?,val routeName:String?)
