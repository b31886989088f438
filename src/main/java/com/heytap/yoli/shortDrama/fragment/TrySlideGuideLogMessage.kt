/*
 * Singleton supplier of a fixed log line for trying the slide guide on idle scroll.
 */
package com.heytap.yoli.shortDrama.fragment

private object TrySlideGuideLogMessage : Function0<String> {
    override fun invoke(): String {
        return "onListItemScrolledIDLE try show slide guide"
    }
}
