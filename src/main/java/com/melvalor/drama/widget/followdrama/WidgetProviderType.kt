/*
 * Source-only annotation that marks int values as one of the two widget provider codes below.
 */
package com.melvalor.drama.widget.followdrama

@Retention(AnnotationRetention.SOURCE)
annotation class WidgetProviderType {
    companion object {
        const val CUSTOM_WIDGET_PROVIDER = 0 // 自定义原子卡
        const val ASSISTANT_WIDGET_PROVIDER = 1 // 即看即阅原子卡
    }
}
