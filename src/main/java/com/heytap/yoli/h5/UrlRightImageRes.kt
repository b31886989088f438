package com.heytap.yoli.h5

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to getRightImageResource, arity 3: url, alpha and inverse flag.
 */
private class UrlRightImageRes(receiver: HtmlDetailActivityN?) : FunctionReferenceImpl(
    3, receiver,
    HtmlDetailActivityN::class.java, "getRightImageResource",
    "getRightImageResource(Ljava/lang/String;FZ)I", 0
), Function3<String, Float, Boolean, Int> {

    override fun invoke(url: String, alpha: Float, inverse: Boolean): Int {
        return (this.receiver as HtmlDetailActivityN).getRightImageResource(url, alpha, inverse)
    }
}
