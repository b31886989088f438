package com.heytap.yoli.h5

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to getTitleTextColor with arity 1; the signature string must match the target's
 * JVM descriptor.
 */
private class UrlTitleTextColor(receiver: HtmlDetailActivityN?) : FunctionReferenceImpl(
    1, receiver,
    HtmlDetailActivityN::class.java, "getTitleTextColor",
    "getTitleTextColor(Ljava/lang/String;)I", 0
), Function1<String?, Int> {

    override fun invoke(url: String?): Int {
        return (this.receiver as HtmlDetailActivityN).getTitleTextColor(url)
    }
}
