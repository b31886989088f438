package com.heytap.common.util

import java.util.concurrent.ThreadLocalRandom

object MathUtils {
    /** A random index in [0, bound); bound must be positive. */
    @JvmStatic
    fun random(bound: Int): Int = ThreadLocalRandom.current().nextInt(bound)
}
