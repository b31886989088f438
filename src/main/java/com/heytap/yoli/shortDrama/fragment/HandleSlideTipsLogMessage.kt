/*
 * Singleton supplier of a fixed log line saying slide tips already showed.
 */
package com.heytap.yoli.shortDrama.fragment

private object HandleSlideTipsLogMessage : Function0<String> {
    override fun invoke(): String {
        return "handleSlideTips: has showed"
    }
}
