/*
 * Int codes, checked only at source level, telling which of two widget providers is meant.
 */
package com.heytap.yoli.shortDrama.deskWidget

@Retention(AnnotationRetention.SOURCE)
annotation class WidgetProviderType {
    companion object {
        const val CUSTOM_WIDGET_PROVIDER = 0
        const val ASSISTANT_WIDGET_PROVIDER = 1
    }
}
