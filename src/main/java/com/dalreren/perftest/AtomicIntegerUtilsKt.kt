/*
 * Lets an AtomicInteger be read and written through a value property.
 */
package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicInteger

var AtomicInteger.value: Int
    inline get() = this.get()
    inline set(value) {
        this.set(value)
    }
