package com.dalreren.perftest

/**
 * Lets at most [permitsPerSecond] calls a key through in any one second; a call over that is
 * refused (tryAcquire answers false) and not counted.
 */
class RateLimiter(private val permitsPerSecond: Int) {
    private val calls = HashMap<String, ArrayDeque<Long>>()

    @Synchronized
    fun tryAcquire(key: String): Boolean {
        val now = System.currentTimeMillis()
        val times = calls.getOrPut(key) { ArrayDeque() }
        while (times.isNotEmpty() && now - times.first() >= 1000L) {
            times.removeFirst()
        }
        if (times.size >= permitsPerSecond) {
            return false
        }
        times.addLast(now)
        return true
    }
}
