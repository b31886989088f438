/*
 * Wraps an HtmlToolbar receiver as a two-argument function, and invoke returns
 * getLeftImageResource(url, inverse) from it; a null receiver makes the cast throw.
 */
package com.heytap.yoli.h5

import com.heytap.yoli.h5.widget.HtmlToolbar
import kotlin.jvm.internal.FunctionReferenceImpl

private class UrlLeftImageRes(receiver: HtmlToolbar?) : FunctionReferenceImpl(
    2, receiver,
    HtmlToolbar::class.java, "getLeftImageResource",
    "getLeftImageResource(Ljava/lang/String;Z)I", 0
), Function2<String, Boolean, Any?> {

    override fun invoke(url: String, inverse: Boolean): Int {
        return (this.receiver as HtmlToolbar).getLeftImageResource(url, inverse)
    }
}
