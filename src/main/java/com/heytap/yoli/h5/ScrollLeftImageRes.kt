/*
 * Function reference bound to an HtmlToolbar receiver whose invoke forwards url and inverse to
 * getLeftImageResource and returns that Int; a null receiver makes the cast throw.
 */
package com.heytap.yoli.h5

import com.heytap.yoli.h5.widget.HtmlToolbar
import kotlin.jvm.internal.FunctionReferenceImpl

private class ScrollLeftImageRes(receiver: HtmlToolbar?) : FunctionReferenceImpl(
    2, receiver,
    HtmlToolbar::class.java, "getLeftImageResource",
    "getLeftImageResource(Ljava/lang/String;Z)I", 0
), Function2<String, Boolean, Any?> {

    override fun invoke(url: String, inverse: Boolean): Int {
        return (this.receiver as HtmlToolbar).getLeftImageResource(url, inverse)
    }
}
