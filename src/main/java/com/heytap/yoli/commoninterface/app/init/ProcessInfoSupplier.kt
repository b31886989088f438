/*
 * Works out which process the app is running in and encodes it as a single-bit flag, so masks of
 * several processes can be built with bitwise OR. getProcessValue2 calls getProcessName2, which
 * calls getFullProcessName, which calls ProcessUtil. Each step caches its result in a field of
 * this object. An empty or unset cache makes the step resolve again.
 */
package com.heytap.yoli.commoninterface.app.init

import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ProcessUtil

object ProcessInfoSupplier {
    private const val ZERO: Int = 0
    private const val ONE: Int = 0b1

    /**
     * 用二进制位表示进程的值
     */
    enum class ProcessEnum(val processName: String, val processValue: Int) {
        /**
         * Each entry takes its own bit: Main = 1, Media = 1 shl 1 = 2, Dcs = 4, and so on. UNKNOWN
         * is 0. ALL = 2^30 - 1 sets bits 0 to 29, which covers every bit used here.
         */
        Main("main", ONE),
        Media("media", 1.shl(ONE)),
        Dcs("dcs", 1.shl(2)),
        DcsV2("dcsV2", 1.shl(3)),
        Patch("patch", 1.shl(4)),
        Leakcanary("leakcanary", 1.shl(5)),
        Loader0("loader0", 1.shl(6)),
        Loader1("loader1", 1.shl(7)),
        GuardService("GuardService", 1.shl(8)),
        P0("p0", 1.shl(9)),
        P1("p1", 1.shl(10)),
        P2("p2", 1.shl(11)),
        OAPM("oapm", 1.shl(12)),
        PUSH("push", 1.shl(13)),
        LOADING("loading", 1.shl(14)),
        UNKNOWN("unknown", ZERO),
        ALL("all_process", (1.shl(30) - 1)),
        CDE("cde", 1.shl(15)),
        GUIDE("guide", 1.shl(16)),
        LELINKPS("lelinkps", 1.shl(17)),
        DCC("dcc_push", 1.shl(18)),
    }

    private val MAIN_VALUE = ProcessEnum.Main.processValue
    private val MEDIA_VALUE = ProcessEnum.Media.processValue
    private val PUSH_VALUE = ProcessEnum.PUSH.processValue
    private val OAPM_VALUE= ProcessEnum.OAPM.processValue
    private val UNKNOWN_VALUE = ProcessEnum.UNKNOWN.processValue
    private val ALL_VALUE = ProcessEnum.ALL.processValue
    /**
     * -1 means not yet looked up, 0 means looked up but not matched, and a positive value is the
     * matched flag.
     */
    private var cachedProcessValue = -1 //当前进程的值
    private var cachedProcessNameSafe = ""
    private var cachedFullProcessName: String? = ""
    private var cachedProcessName = ""
    private const val TAG = "ProcessInfoSupplier"
    private const val UNSET = -1

    fun getPushValue(): Int = PUSH_VALUE

    fun getAllValue(): Int = ALL_VALUE

    /** Every process but the main one. */
    fun getOtherProcessFlag(): Int = ALL_VALUE and MAIN_VALUE.inv()

    fun getUnknownValue(): Int = UNKNOWN_VALUE

    /** No per-process analytics key is configured; callers then use their prefix plus the process name. */
    fun getConfiguredKey(): String = ""

    fun getOapmValue(): Int = OAPM_VALUE

    fun isAllProcess(value : Int): Boolean{
        return value == ALL_VALUE
    }

    fun getMainValue(): Int = MAIN_VALUE

    fun getMediaValue(): Int = MEDIA_VALUE


    /**
     * 获取进程备注，即进程全名中 ':' 之后的部分，例如 "media"；没有 ':' 时返回主进程的名字
     */
    fun getProcessName2(): String {
        // 判断是否已经初始化
        if (cachedProcessName.isEmpty()) {
            // Example: "com.x:media" gives "media" and "com.x" gives "main". A null full name
            // gives "", which is not a lasting cache, so the next call resolves again.
            val fullName = getFullProcessName()
            val endIndex = fullName?.indexOf(':')
            cachedProcessName = if (endIndex == null) {
                ""
            } else {
                val processName =  if (endIndex == -1)  ProcessEnum.Main.processName else fullName.substring(endIndex + 1)
                processName?: ""
            }
        }
        return cachedProcessName
    }

    /**
     * 获取进程全名，如果解析失败会返回 null 或空字符串。
     */
    fun getFullProcessName() : String?{
        // A failed result (null or empty) is stored but not treated as cached, so each call
        // retries ProcessUtil and logs the warning again.
        if (cachedFullProcessName.isNullOrEmpty()) {
            cachedFullProcessName = ProcessUtil.resolveProcessName()
            if (cachedFullProcessName.isNullOrEmpty()) {
                Logger3.warn(TAG, "get process full name fail")
            }
        }
        return cachedFullProcessName
    }

    /**
     * 获取安全的进程备注
     */
    fun getSafeProcessName(): String {
        if (cachedProcessNameSafe.isEmpty()) {
            val processName = getProcessName2()
            // 先缓存，后判空。因为即使解析失败，也不会浪费性能多次解析。
            cachedProcessNameSafe = if (processName.isEmpty()) ProcessEnum.UNKNOWN.processName else processName
        }
        return cachedProcessNameSafe
    }

    /**
     * 获取进程的值。
     * 请注意，一旦命名了进程却忘记在枚举里添加，那么该进程值会显示为unknown.
     */
    fun getProcessValue2(): Int {
        //判断是不是 >0，如果大于零，那说明之前已经找到了
        if (cachedProcessValue > UNKNOWN_VALUE) {
            return cachedProcessValue
        } else if (cachedProcessValue > UNSET && (cachedProcessName.isNotEmpty())) {
            // 这种情况下, 不需要再次进入循环了.
        } else {
            val processName: String = getProcessName2()
            // The value is set to 0 before the scan, so a name that matches no entry, or an empty
            // name, ends as UNKNOWN.
            cachedProcessValue = ProcessEnum.UNKNOWN.processValue
            for (item in ProcessEnum.values().iterator()) {
                // Matches by the suffix name, for example "media" gives 2 and "push" gives 1 shl
                // 13.
                if (item.processName == processName) {
                    cachedProcessValue = item.processValue
                    break
                }
            }
        }
        if (cachedProcessValue == UNKNOWN_VALUE) {
            Logger3.warn(
                TAG,
                "ProcessValue is unknown, this should not happen, please add you sub process name: $cachedProcessName to ProcessEnum"
            )
        }
        return cachedProcessValue
    }

    // 进程是否有问题
    fun isProcessInfoInvalid(): Boolean{
        // getProcessValue2 runs first and resolves the name along the way, so this mainly reports
        // whether the name could be resolved at all.
        return getProcessValue2() <= UNSET || getProcessName2().isEmpty()
    }

    // 没有找到进程
    fun isUnknownProcess() : Boolean {
        return getProcessValue2() == UNKNOWN_VALUE
    }

    // 是否是 dcc 的进程
    fun isDccProcess(): Boolean {
        return getProcessValue2() == ProcessEnum.DCC.processValue
    }

    // 是否是 主进程
    fun isMainProcess(): Boolean {
        return getProcessValue2() == ProcessEnum.Main.processValue
    }

    fun isProcess(processEnum: ProcessEnum): Boolean {
        return getProcessValue2() == processEnum.processValue
    }
}
