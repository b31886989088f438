package com.heytap.common.utils

import com.alibaba.android.arouter.facade.model.RouteMeta

/**
 * ARouter's provider index (provider name -> RouteMeta), filled by ARouter.init from the route
 * tables. ARouter keeps it in its package-private Warehouse, so it is read by reflection.
 */
@Suppress("UNCHECKED_CAST")
fun getProvidersIndexMap(): Map<String, RouteMeta> {
    val field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providersIndex")
    field.isAccessible = true
    return field.get(null) as Map<String, RouteMeta>
}
