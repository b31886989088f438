/*
 * Function reference bound to an HtmlToolbar receiver whose invoke forwards url, alpha and inverse
 * to getRightImageResource and returns that Int; a null receiver makes the cast throw.
 */
package com.heytap.yoli.h5

import com.heytap.yoli.h5.widget.HtmlToolbar
import kotlin.jvm.internal.FunctionReferenceImpl

private class ScrollRightImageRes(receiver: HtmlToolbar?) : FunctionReferenceImpl(
    3, receiver,
    HtmlToolbar::class.java, "getRightImageResource",
    "getRightImageResource(Ljava/lang/String;FZ)I", 0
), Function3<String, Float, Boolean, Any?> {

    override fun invoke(url: String, alpha: Float, inverse: Boolean): Int {
        return (this.receiver as HtmlToolbar).getRightImageResource(url, alpha, inverse)
    }
}
