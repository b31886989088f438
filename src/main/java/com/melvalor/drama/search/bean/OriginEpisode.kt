/*
 * Holds one episode: an untyped node plus its page URL and name.
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep

@Keep
data class OriginEpisode(val node:Any?,val pageUrl:String?,val episodeName:String?)
