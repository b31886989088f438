package com.heytap.yoli.h5

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same target as the url variant, kept as a separate class for the scroll path.
 */
private class ScrollTitleTextColor(receiver: HtmlDetailActivityN?) : FunctionReferenceImpl(
    1, receiver,
    HtmlDetailActivityN::class.java, "getTitleTextColor",
    "getTitleTextColor(Ljava/lang/String;)I", 0
), Function1<String?, Int> {

    override fun invoke(url: String?): Int {
        return (this.receiver as HtmlDetailActivityN).getTitleTextColor(url)
    }
}
