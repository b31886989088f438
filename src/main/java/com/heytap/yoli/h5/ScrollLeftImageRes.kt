package com.heytap.yoli.h5

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Scroll-path copy of the left image reference; arity and descriptor must stay in step with the
 * target method.
 */
private class ScrollLeftImageRes(receiver: HtmlDetailActivityN?) : FunctionReferenceImpl(
    2, receiver,
    HtmlDetailActivityN::class.java, "getLeftImageResource",
    "getLeftImageResource(Ljava/lang/String;Z)I", 0
), Function2<String, Boolean, Int> {

    override fun invoke(url: String, inverse: Boolean): Int {
        return (this.receiver as HtmlDetailActivityN).getLeftImageResource(url, inverse)
    }
}
