package com.heytap.yoli.h5

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to getLeftImageResource, arity 2, taking a url and an inverse flag.
 */
private class UrlLeftImageRes(receiver: HtmlDetailActivityN?) : FunctionReferenceImpl(
    2, receiver,
    HtmlDetailActivityN::class.java, "getLeftImageResource",
    "getLeftImageResource(Ljava/lang/String;Z)I", 0
), Function2<String, Boolean, Int> {

    override fun invoke(url: String, inverse: Boolean): Int {
        return (this.receiver as HtmlDetailActivityN).getLeftImageResource(url, inverse)
    }
}
