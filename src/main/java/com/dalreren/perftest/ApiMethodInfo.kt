package com.dalreren.perftest

import java.lang.reflect.Method

/**
 * One registered JS API: its full name ("category.name"), the method and the object it is called
 * on, whether it returns its result directly, and the permission strategy that guards it.
 */
class ApiMethodInfo(
    val name: String,
    val method: Method?,
    val instance: Any,
    val isSync: Boolean,
    val strategy: PermissionStrategy?
)
