package com.heytap.yoli.component.utils

/** The resource look-ups through the application context; they stand in the tree as ContextHelper. */
typealias ResourceUtils = ContextHelper
