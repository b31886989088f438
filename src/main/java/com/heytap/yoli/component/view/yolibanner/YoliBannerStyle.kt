package com.heytap.yoli.component.view.yolibanner

/** A YoliBanner style value, as setRecyclerBannerStyle takes it (1: paged and looping, -1: flowing). */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class YoliBannerStyle
