/*
 * Records startup timing on Android. initLaunchTime stamps a launch origin and a process prefix.
 * Each begin call stores the current elapsedRealtime under a method name in startTimes, and the
 * matching end call removes that entry to get a duration and an offset from the launch origin.
 * Groups A, B and C each have their own flag, which their end call clears, so each group measures
 * at most one section. The Always pair and endMessage use the same map with no flag. Outside
 * debugMode results go to Logger3 under TAG; in debugMode only strings are built, and TraceUtil
 * sections are opened and closed when asked.
 */
package com.dalreren.perftest

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * 启动耗时计时器类
 */
object BootTimer {
    const val TAG = "DEBUG_BOOT"
    
    /**
     * Set by initLaunchTime to the part of the process name after ':' plus ':', or empty for a
     * name without ':'. It is put in front of every message.
     */
    var processPrefix = ""
    
    /**
     * Origin for every absTime. It stays 0 until initLaunchTime runs, and until then absTime
     * equals the raw elapsedRealtime reading.
     */
    var launchStartTime: Long = 0

    // 调试模式下只拼接消息，不输出日志
    val debugMode = DebugFlags.debugBuild || DebugFlags.debugSwitch

    /**
     * Gate for beginSectionA and endSectionA. endSectionA sets it to false, so after the first end
     * call both methods return at once until something sets it back to true.
     */
    var enabledA = true
        
    /**
     * Gate for group B, cleared by endSectionB.
     */
    var enabledB = true
        
    /**
     * Gate for group C, cleared by endSectionC.
     */
    var enabledC = true

    
    // 缓存时间点，用于计算耗时
    val startTimes = ConcurrentHashMap<String, Long>()

    /**
     * Stores the start stamp under method and overwrites any earlier stamp with the same key,
     * including one written by another group or by beginSectionAlways, because all of them share
     * startTimes.
     */
    fun beginSectionC(method: String, hasTrace: Boolean = false) {
        if (!enabledC) return
        val currentTime = SystemClock.elapsedRealtime()
        val offterStartLaunchTime = currentTime - launchStartTime
        startTimes[method] = currentTime
        if (debugMode) {
            if (hasTrace)
                // Pair this with an end call that passes hasTrace true, so this section gets its
                // TraceUtil.endSection.
                TraceUtil.beginSection(method)
            val msg = ("$processPrefix$method start: $currentTime, absTime: $offterStartLaunchTime")
        } else {
            // Outside debugMode only the raw start stamp is logged, not the offset from launch.
            Logger3.log(
                TAG,processPrefix + method + " start: " + currentTime
            )
        }
    }

    @JvmStatic
    fun endSectionC(method: String, thiz:String? = null,hasTrace: Boolean = false) {
        if (!enabledC) return
        // The flag is cleared before any timing, so only the first endSectionC call measures;
        // later begin and end calls in group C do nothing.
        enabledC = false
        val currentTime = SystemClock.elapsedRealtime()
        val offterEndLaunchTime = SystemClock.elapsedRealtime() - launchStartTime
        // The entry is removed, not just read, so a second end for the same key finds nothing and
        // falls into the zero-duration branch.
        val startTime = startTimes.remove(method)
        // Example: with launchStartTime 1000, a begin stamped 1200 and an end at 1450 give
        // duration 250 and absTime 450. A missing start, because it was never begun or because
        // begin was skipped while the gate was off, gives 0.
        val duration = if (startTime != null) {
            currentTime - startTime
        } else {
            0L
        }
        // When thiz is given it is added as ".thiz" after the method name, so method onCreate with
        // thiz Main logs as onCreate.Main.
        val logTag = if (thiz != null) ".$thiz" else ""
        if (debugMode) {
            if (hasTrace)
                TraceUtil.endSection()
            if (duration == 0L) {
                val endMsg = ("$processPrefix$method$logTag end: $currentTime, absTime: $offterEndLaunchTime")
            } else {
                val durationMsg =
                    ("$processPrefix$method$logTag duration: $duration,  absTime: $offterEndLaunchTime")
            }
        } else {
            // A zero duration means either no start entry or a start and end in the same
            // millisecond. Both cases log the end stamp and absTime instead of a duration.
            if (duration == 0L) {
                Logger3.log(
                    TAG, processPrefix + method + logTag + " end: " +
                        currentTime + ", absTime: " + offterEndLaunchTime
                )
            } else {
                // When a start entry exists, only the duration is logged, without absTime.
                Logger3.log(
                    TAG, processPrefix + method + logTag + " duration: " + duration
                )
            }
        }
    }
    
    fun beginSectionB(method: String, hasTrace: Boolean = false) {
        if (!enabledB) return
        val currentTime = SystemClock.elapsedRealtime()
        val offterStartLaunchTime = currentTime - launchStartTime
        startTimes[method] = currentTime
        if (debugMode) {
            if (hasTrace)
                TraceUtil.beginSection(method)
            val msg = ("$processPrefix$method start: $currentTime, absTime: $offterStartLaunchTime")
        } else {
            Logger3.log(
                TAG,processPrefix + method + " start: " + currentTime
            )
        }
    }

    fun endSectionB(method: String, thiz:String? = null,hasTrace: Boolean = false) {
        if (!enabledB) return
        // Same one-shot gate as group C, applied to group B.
        enabledB = false
        val currentTime = SystemClock.elapsedRealtime()
        val offterEndLaunchTime = SystemClock.elapsedRealtime() - launchStartTime
        val startTime = startTimes.remove(method)
        val duration = if (startTime != null) {
            currentTime - startTime
        } else {
            0L
        }
        val logTag = if (thiz != null) ".$thiz" else ""
        if (debugMode) {
            if (hasTrace)
                TraceUtil.endSection()
            if (duration == 0L) {
                val endMsg = ("$processPrefix$method$logTag end: $currentTime, absTime: $offterEndLaunchTime")
            } else {
                val durationMsg =
                    ("$processPrefix$method$logTag duration: $duration,  absTime: $offterEndLaunchTime")
            }
        } else {
            if (duration == 0L) {
                Logger3.log(
                    TAG, processPrefix + method + logTag + " end: " +
                        currentTime + ", absTime: " + offterEndLaunchTime
                )
            } else {
                Logger3.log(
                    TAG, processPrefix + method + logTag + " duration: " + duration
                )
            }
        }
    }
    
    fun beginSectionA(method: String, hasTrace: Boolean = false) {
        if (!enabledA) return
        val currentTime = SystemClock.elapsedRealtime()
        val offterStartLaunchTime = currentTime - launchStartTime
        startTimes[method] = currentTime
        if (debugMode) {
            if (hasTrace)
            TraceUtil.beginSection(method)
            val msg = ("$processPrefix$method start: $currentTime, absTime: $offterStartLaunchTime")
        } else {
            Logger3.log(
                TAG,processPrefix + method + " start: " + currentTime
            )
        }
    }
    
    fun endSectionA(method: String, thiz:String? = null,hasTrace: Boolean = false) {
        if (!enabledA) return
        // One-shot gate for group A. Unlike B and C, this end call also logs the total launch
        // time.
        enabledA = false
        val currentTime = SystemClock.elapsedRealtime()
        val offterEndLaunchTime = SystemClock.elapsedRealtime() - launchStartTime
        val startTime = startTimes.remove(method)
        val duration = if (startTime != null) {
            currentTime - startTime
        } else {
            0L
        }
        val logTag = if (thiz != null) ".$thiz" else ""
        if (debugMode) {
            if (hasTrace)
                TraceUtil.endSection()
            if (duration == 0L) {
                val endMsg = ("$processPrefix$method$logTag end: $currentTime, absTime: $offterEndLaunchTime")
            } else {
                val durationMsg =
                    ("$processPrefix$method$logTag duration: $duration,  absTime: $offterEndLaunchTime")
            }
        } else {
            if (duration == 0L) {
                Logger3.log(
                    TAG, processPrefix + method + logTag + " end: " +
                        currentTime + ", absTime: " + offterEndLaunchTime
                )
            } else {
                Logger3.log(
                    TAG, processPrefix + method + logTag + " duration: " + duration
                )
            }
        }
        // Runs after the section log in both modes and reports the time since launchStartTime as
        // the total launch time.
        logTotalLaunchTime()
    }
    
    /**
     * Example: a process named pkg:remote gives "remote:". A name without ':', or a null name from
     * ProcessUtil, gives an empty prefix.
     */
    private fun getProcessName(): String {
        val currentProcessName = ProcessUtil.resolveProcessName() ?: return ""
        val index = currentProcessName.indexOf(':')
        return if (index != -1) {
            currentProcessName.substring(index + 1) + ":"
        } else {
            ""
        }
    }

    /**
     * Runs block once and returns target unchanged, so a call can wrap an expression. Outside
     * debugMode it logs only the elapsedRealtime taken before the block, with no duration. In
     * debugMode it times the block with wall-clock milliseconds and takes absTime from
     * elapsedRealtime since launch.
     */
    fun <T> measureBlock(target: T, method: String, hasTrace: Boolean = false, block: () -> Unit): T {
        if (!debugMode) {
            Logger3.log(TAG, processPrefix + method + " currentTime: " + SystemClock.elapsedRealtime())
            block()
            return target
        }
        if (hasTrace)
            TraceUtil.beginSection(method)
        val startTime = System.currentTimeMillis()
        block()
        val elapsedMillis = System.currentTimeMillis() - startTime
        val time = SystemClock.elapsedRealtime() - launchStartTime
        val logInfo = String.format(
            "%s,thread:%s %s duration: %s, absTime: %s",
            processPrefix,
            Thread.currentThread().name,
            method,
            elapsedMillis,
            time
        )
        if (hasTrace)
            TraceUtil.endSection()
        return target
    }

    /**
     * Counterpart of the group begins with no gate, so it can be used any number of times; it
     * writes the same shared startTimes map.
     */
    fun beginSectionAlways(method: String, hasTrace: Boolean = false) {
        val currentTime = SystemClock.elapsedRealtime()
        val offterStartLaunchTime = currentTime - launchStartTime
        startTimes[method] = currentTime
        if (debugMode) {
            if (hasTrace)
                TraceUtil.beginSection(method)
            val msg = ("$processPrefix$method start: $currentTime, absTime: $offterStartLaunchTime")
        } else {
            Logger3.log(
                TAG,processPrefix + method + " start: " + currentTime
            )
        }
    }

    /**
     * Never clears a flag, so repeated begin/end pairs with the same key each measure.
     */
    fun endSectionAlways(method: String, thiz:String? = null,hasTrace: Boolean = false) {
        val currentTime = SystemClock.elapsedRealtime()
        val offterEndLaunchTime = SystemClock.elapsedRealtime() - launchStartTime
        val startTime = startTimes.remove(method)
        val duration = if (startTime != null) {
            currentTime - startTime
        } else {
            0L
        }
        val logTag = if (thiz != null) ".$thiz" else ""
        if (debugMode) {
            if (hasTrace)
                TraceUtil.endSection()
            if (duration == 0L) {
                val endMsg = ("$processPrefix$method$logTag end: $currentTime, absTime: $offterEndLaunchTime")
            } else {
                val durationMsg =
                    ("$processPrefix$method$logTag duration: $duration,  absTime: $offterEndLaunchTime")
            }
        } else {
            if (duration == 0L) {
                Logger3.log(
                    TAG, processPrefix + method + logTag + " end: " +
                        currentTime + ", absTime: " + offterEndLaunchTime
                )
            } else {
                Logger3.log(
                    TAG, processPrefix + method + logTag + " duration: " + duration
                )
            }
        }
    }

    /**
     * Closes a timing started under the key msg, for example by beginSectionAlways. It adds no
     * thiz suffix and does no trace handling.
     */
    fun endMessage(msg: String) {
        val currentTime = SystemClock.elapsedRealtime()
        val offterEndLaunchTime = SystemClock.elapsedRealtime() - launchStartTime
        val startTime = startTimes.remove(msg)
        val duration = if (startTime != null) {
            currentTime - startTime
        } else {
            0L
        }
        val logTag = ""
        if (debugMode) {
            if (duration == 0L) {
                val endMsg = ("$processPrefix$msg$logTag end: $currentTime, absTime: $offterEndLaunchTime")
            } else {
                val durationMsg =
                    ("$processPrefix$msg$logTag duration: $duration,  absTime: $offterEndLaunchTime")
            }
        } else {
            if (duration == 0L) {
                Logger3.log(
                    TAG, processPrefix + msg + logTag + " end: " +
                        currentTime + ", absTime: " + offterEndLaunchTime
                )
            } else {
                Logger3.log(
                    TAG, processPrefix + msg + logTag + " duration: " + duration
                )
            }
        }
    }


    /**
     * 重置启动耗时记录
     */
    fun initLaunchTime() {
        // The prefix is resolved before the stamp, so the start log already carries it. Calling
        // this again moves the origin for all later absTime values but leaves existing startTimes
        // entries as they are.
        processPrefix = getProcessName()
        launchStartTime = SystemClock.elapsedRealtime()
        if (debugMode) {
            val startMsg = ("${processPrefix}App.LaunchTime start: $launchStartTime")
        } else {
            Logger3.log(
                TAG, processPrefix + "App.LaunchTime start: " + launchStartTime
            )
        }
    }

    /**
     * Reads the clock when called. endSectionA calls it once, but it can also be called directly.
     */
    fun logTotalLaunchTime() {
        val totalTime = SystemClock.elapsedRealtime() - launchStartTime
        if (debugMode) {
            val endMsg = ("${processPrefix}total launch time: $totalTime ms")
        } else {
            Logger3.log(
                TAG, processPrefix + "total launch time: " + totalTime + " ms"
            )
        }
    }

}
