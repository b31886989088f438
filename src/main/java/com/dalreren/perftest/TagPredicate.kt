/*
 * Passes only ReporterBus events whose tag exactly equals the given tag.
 */
package com.dalreren.perftest

import com.dalreren.perftest.ReporterBus.Event2

internal class TagPredicate(private val tag: String) : Predicate2<Event2> {
    override fun test(t: Event2): Boolean {
        return tag == t.tag
    }
}
