/*
 * Wraps an HtmlToolbar receiver as a one-argument function, and invoke returns getTitleTextColor
 * for a possibly null url; a null receiver fails the cast.
 */
package com.heytap.yoli.h5

import com.heytap.yoli.h5.widget.HtmlToolbar
import kotlin.jvm.internal.FunctionReferenceImpl

private class UrlTitleTextColor(receiver: HtmlToolbar?) : FunctionReferenceImpl(
    1, receiver,
    HtmlToolbar::class.java, "getTitleTextColor",
    "getTitleTextColor(Ljava/lang/String;)I", 0
), Function1<String?, Any?> {

    override fun invoke(url: String?): Int {
        return (this.receiver as HtmlToolbar).getTitleTextColor(url)
    }
}
