/*
 * Function reference bound to an HtmlToolbar receiver whose invoke passes a possibly null url to
 * getTitleTextColor and returns the color Int; a null receiver fails the cast.
 */
package com.heytap.yoli.h5

import com.heytap.yoli.h5.widget.HtmlToolbar
import kotlin.jvm.internal.FunctionReferenceImpl

private class ScrollTitleTextColor(receiver: HtmlToolbar?) : FunctionReferenceImpl(
    1, receiver,
    HtmlToolbar::class.java, "getTitleTextColor",
    "getTitleTextColor(Ljava/lang/String;)I", 0
), Function1<String?, Any?> {

    override fun invoke(url: String?): Int {
        return (this.receiver as HtmlToolbar).getTitleTextColor(url)
    }
}
