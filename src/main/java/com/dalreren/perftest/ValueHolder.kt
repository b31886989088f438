/*
 * Mutable holder for optional text, an enabled flag and a nullable count.
 */
package com.dalreren.perftest

class ValueHolder{
    var title: String? = null
    var subtitle: String? = null
    var enabled: Boolean = false
    var count: Int? = 0
}
