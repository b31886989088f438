/*
 * Holds four MMKV stores in nullable fields of the object. The Accessor getters open each store by
 * ID on first use and cache it back through the object's setters, so the setters can also inject
 * or clear an instance. The request environment is kept as an Int in the live_env store. A fifth
 * store is opened anew on each access.
 */
package com.dalreren.perftest

import com.tencent.mmkv.MMKV

object LiveMmkvStore {
    private var accountMmkv: MMKV? = null
    private var liveMmkv: MMKV? = null
    private var globalConfigMmkv: MMKV? = null
    private var liveAppMmkv: MMKV? = null
    /**
     * One shared Accessor, whose properties read and write the fields above through the object's
     * getters and setters.
     */
    val accessor: Accessor = Accessor()

    fun getAccountMmkv(): MMKV? = accountMmkv

    fun getLiveMmkv(): MMKV? = liveMmkv

    fun getGlobalConfigMmkv(): MMKV? = globalConfigMmkv

    fun getLiveAppMmkv(): MMKV? = liveAppMmkv

    fun setAccountMmkv(value: MMKV?) {
        accountMmkv = value
    }

    fun setLiveMmkv(value: MMKV?) {
        liveMmkv = value
    }

    fun setGlobalConfigMmkv(value: MMKV?) {
        globalConfigMmkv = value
    }

    fun setLiveAppMmkv(value: MMKV?) {
        liveAppMmkv = value
    }

    /** Keeps the request environment EnvironmentConfig.setEnv chose in the live store. */
    fun putEnv(env: Int) {
        accessor.liveRequestEnv = env
    }

    class Accessor {
        /**
         * Opens and caches the store on the first read; later reads return the cached instance, or
         * whatever non-null value setAccountMmkv last stored.
         */
        val accountMmkv: MMKV
            get() {
                if (accountMmkvOrNull == null) {
                    setAccountMmkvInstance(MMKV.mmkvWithID("live_account_env", 2))
                }
                return accountMmkvOrNull!!
            }

        val liveMmkv: MMKV
            get() {
                if (liveMmkvOrNull == null) {
                    setLiveMmkvInstance(MMKV.mmkvWithID("live_env", 2))
                }
                return liveMmkvOrNull!!
            }

        val globalConfigMmkv: MMKV
            get() {
                if (globalConfigMmkvOrNull == null) {
                    setGlobalConfigMmkvInstance(MMKV.mmkvWithID("global_config", 2))
                }
                return globalConfigMmkvOrNull!!
            }

        val liveAppMmkv: MMKV
            get() {
                if (liveAppMmkvOrNull == null) {
                    setLiveAppMmkvInstance(MMKV.mmkvWithID("com.heytap.live", 2))
                }
                return liveAppMmkvOrNull!!
            }

        // Opened anew on every access, unlike the cached instances above.
        val kkuaMmkv: MMKV
            get() = MMKV.mmkvWithID("live_kkua", 2)

        val accountMmkvOrNull: MMKV?
            get() = getAccountMmkv()

        val liveMmkvOrNull: MMKV?
            get() = getLiveMmkv()

        val globalConfigMmkvOrNull: MMKV?
            get() = getGlobalConfigMmkv()

        val liveAppMmkvOrNull: MMKV?
            get() = getLiveAppMmkv()

        /**
         * Reads 0 when nothing has been stored; both getter and setter go through liveMmkv, so the
         * first use opens the live_env store.
         */
        var liveRequestEnv: Int
            get() = liveMmkv.decodeInt("live_request_env", 0)
            set(liveRequestEnv) {
                liveMmkv.encode("live_request_env", liveRequestEnv)
            }

        /**
         * Writes through a freshly opened kkua store on each call.
         */
        fun setKkuaFlag(kkuaFlag: Int) {
            kkuaMmkv.putInt("flagKkua", kkuaFlag)
        }

        fun setAccountMmkvInstance(accountMmkv: MMKV?) {
            setAccountMmkv(accountMmkv)
        }

        fun setLiveMmkvInstance(liveMmkv: MMKV?) {
            setLiveMmkv(liveMmkv)
        }

        fun setGlobalConfigMmkvInstance(globalConfigMmkv: MMKV?) {
            setGlobalConfigMmkv(globalConfigMmkv)
        }

        fun setLiveAppMmkvInstance(liveAppMmkv: MMKV?) {
            setLiveAppMmkv(liveAppMmkv)
        }
    }
}
