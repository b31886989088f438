/*
 * Run a block only when every argument is non-null, or launch a plain block in the owner's
 * lifecycle scope.
 */
package com.heytap.yoli.component.extendskt

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

fun <T> T.runIfAllNotNull(args: Array<Any?>, block: () -> T) {
    // Dropping nulls leaves the size unchanged only when no element is null; an empty array counts
    // as all non-null.
    if (args.filterNotNull().size == args.size) block()
}

fun <T> T.runIfAllNotNullElse(args: Array<Any?>, block: () -> T, elseBlock: () -> T) {
    if (args.filterNotNull().size == args.size) {
        block()
    } else {
        elseBlock()
    }
}

fun LifecycleOwner.launch(block: () -> Unit) {
    lifecycleScope.launch {
        block()
    }
}
