/*
 * Throttles reads and writes by pushing a per-direction next-allowed time forward by how long each
 * chunk should take at the target rate, then sleeping while that time is at least a second ahead.
 * A fixed downSpeed or upSpeed sets the rate directly; otherwise the caller's measured speed,
 * floored at the minimum, is scaled by downLimit or upLimit. The wait methods only sleep on the
 * current schedule and never add to it.
 */
package com.dalreren.perftest

import android.os.SystemClock
import kotlin.math.max

/**
 * 速度限制器，提供读写节流功能
 */
class SpeedLimiter(
    @Volatile var upLimit: Double = 1.0,
    @Volatile var downLimit: Double = 1.0,
    @Volatile var upSpeed: Long = 0L,
    @Volatile var downSpeed: Long = 0L,
    @Volatile var minUpSpeed: Long = DEFAULT_MIN_SPEED,
    @Volatile var minDownSpeed: Long = DEFAULT_MIN_SPEED
) {
    companion object {
        const val TAG = "SpeedManager"
        const val MAX_CHUNK_SIZE = 8192L
        const val DEFAULT_MIN_SPEED = 1024L
        const val NANOS_PER_SECOND = 1_000_000_000L
        const val NANOS_PER_MILLI = 1_000_000L

    }

    /**
     * Deadline on System.nanoTime's scale; starting at 0 means the first throttle call snaps it to
     * the current time.
     */
    @Volatile
    private var nextReadTime = 0L

    @Volatile
    private var nextWriteTime = 0L

    /**
     * 按下载速度限制 (bytes/sec) 对读取节流
     */
    fun throttleRead(speed: Long, writableBytes: Long) {
        // Skips throttling when no fixed speed is set and either the measured speed is
        // non-positive or the limit factor is 1.0 or more.
        if ((speed <= 0 || downLimit >= 1.0) && downSpeed <= 0) return

        // 根据limits修改限制速度
        val baseSpeed = if (downSpeed > 0) downSpeed else max(speed, minDownSpeed)
        val multiplier = if (downSpeed > 0) 1.0 else downLimit
        // Example: 8192 bytes at baseSpeed 1024 with multiplier 0.5 gives 8192e9 / 512 = 16e9 ns,
        // that is 16 s of schedule.
        val sleepTime = (writableBytes * NANOS_PER_SECOND / (baseSpeed * multiplier)).toLong()

        // 更新下次读取时间
        synchronized(this) {
            // If the schedule has fallen behind the clock by more than sleepTime, it is set to
            // exactly now, so this chunk costs nothing and idle time is not saved up as credit;
            // otherwise it moves forward by sleepTime.
            nextReadTime += max(sleepTime, System.nanoTime() - nextReadTime)
        }

        // 等待直到可以继续读取
        var currentNextReadTime = nextReadTime
        var nanoTime = System.nanoTime()
        // Sleeps only while the deadline is a full second or more ahead, so a backlog under one
        // second passes without waiting; the deadline is reread each round because other threads
        // may push it further.
        while (currentNextReadTime - nanoTime >= NANOS_PER_SECOND) {
            try {
                SystemClock.sleep((currentNextReadTime - nanoTime) / NANOS_PER_MILLI)
            } catch (_: IllegalArgumentException) {
                break
            }
            currentNextReadTime = nextReadTime
            nanoTime = System.nanoTime()
        }
    }

    /**
     * 按上传速度限制 (bytes/sec) 对写入节流
     */
    fun throttleWrite(speed: Long, writeBytes: Long) {
        // Same rules as throttleRead, applied to the upload fields and nextWriteTime.
        if ((speed <= 0 || upLimit >= 1.0) && upSpeed <= 0) return

        val baseSpeed = if (upSpeed > 0) upSpeed else max(speed, minUpSpeed)
        val multiplier = if (upSpeed > 0) 1.0 else upLimit
        val sleepTime = (writeBytes * NANOS_PER_SECOND / (baseSpeed * multiplier)).toLong()

        synchronized(this) {
            nextWriteTime += max(sleepTime, System.nanoTime() - nextWriteTime)
        }

        var currentNextWriteTime = nextWriteTime
        var nanoTime = System.nanoTime()
        while (currentNextWriteTime - nanoTime >= NANOS_PER_SECOND) {
            try {
                SystemClock.sleep((currentNextWriteTime - nanoTime) / NANOS_PER_MILLI)
            } catch (_: IllegalArgumentException) {
                break
            }
            currentNextWriteTime = nextWriteTime
            nanoTime = System.nanoTime()
        }
    }

    /**
     * 等待读取许可
     */
    fun waitForRead() {
        // Waits on the current read deadline under the same one-second rule without adding to it.
        var currentNextReadTime = nextReadTime
        var nanoTime = System.nanoTime()
        while (currentNextReadTime - nanoTime >= NANOS_PER_SECOND) {
            try {
                SystemClock.sleep((currentNextReadTime - nanoTime) / NANOS_PER_MILLI)
            } catch (_: IllegalArgumentException) {
                break
            }
            currentNextReadTime = nextReadTime
            nanoTime = System.nanoTime()
        }
    }

    /**
     * 等待写入许可
     */
    fun waitForWrite() {
        // Waits on the current write deadline without adding to it.
        var currentNextWriteTime = nextWriteTime
        var nanoTime = System.nanoTime()
        while (currentNextWriteTime - nanoTime >= NANOS_PER_SECOND) {
            try {
                SystemClock.sleep((currentNextWriteTime - nanoTime) / NANOS_PER_MILLI)
            } catch (_: IllegalArgumentException) {
                break
            }
            currentNextWriteTime = nextWriteTime
            nanoTime = System.nanoTime()
        }
    }


    /**
     * 检查是否启用了读取速度限制
     */
    fun isDownLimited(): Boolean = 1.0 - downLimit > Double.MIN_VALUE || downSpeed > 0

    /**
     * 检查是否启用了写入速度限制
     */
    fun isUpLimited(): Boolean = 1.0 - upLimit > Double.MIN_VALUE || upSpeed > 0
}
