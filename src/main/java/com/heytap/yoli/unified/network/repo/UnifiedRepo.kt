/*
 * Fetches data from a remote source, optionally persists it, and converts it into a result type,
 * falling back to locally stored data when persistence is on. refresh is the entry point: without
 * persistence it calls getDataCoreFromNet directly; with persistence it bounds that call by a
 * timeout and reads through getDataCoreFromDao on timeout or a null result. Subclasses must supply
 * requestRemoteData and convertNetData; the open hooks throw UnsupportedOperationException until
 * overridden, so persisting subclasses also need loadLocalData and convertData. A remote fetch
 * clears isEnabled, which turns off isCacheAvailable.
 */
package com.heytap.yoli.unified.network.repo

import android.annotation.SuppressLint
import com.heytap.video.unified.result.UnifiedResult
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ConsumerCallback
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.Logger3
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withTimeoutOrNull

abstract class UnifiedRepo<B, T, O : UnifiedResult<*>> {

    open var errorHandler = ConsumerCallback<Throwable> {
        Logger3.error(TAG, it, "")
    }
    /**
     * Backs isRefreshing so reads and writes stay atomic across threads.
     */
    private val refreshing = AtomicBoolean(false)
    var isEnabled = true

    // 是否需要持久化网络数据
    open var isNeedPersist :Boolean = false

    var isRefreshing: Boolean
        get() = refreshing.get()
        set(value) = refreshing.set(value)

    open suspend fun fetchRemoteData(param: QueryParam?): B? {
        throw UnsupportedOperationException()
    }

    open suspend fun persistData(data: B, param: QueryParam?) {
        throw UnsupportedOperationException()
    }

    open suspend fun loadLocalData(param: QueryParam?): T {
        throw UnsupportedOperationException()
    }

    /**
     * 是否存在有效值
     */
    open fun hasValidData(value: Any?): Boolean {
        // An empty collection counts as no data, e.g. emptyList() gives false, while any other
        // non-null value gives true.
        return if (value is Collection<*>) {
            !value.isNullOrEmpty()
        } else {
            value != null
        }
    }

    /**
     * In seconds; refresh multiplies by 1000, so the default 5 becomes a 5000 ms timeout.
     */
    open fun getTimeoutSeconds(): Long = DEFAULT_TIMEOUT

    open suspend fun convertData(data: T, param: QueryParam?): O? {
        throw UnsupportedOperationException()
    }

    open suspend fun processNetData(data: B, param: QueryParam?): O? {
        throw UnsupportedOperationException()
    }

    @Throws(Exception::class)
    abstract fun convertNetData(data: B, param: QueryParam?): O

    /**
     * Can be true only while isEnabled has not been cleared by a remote fetch in
     * getDataCoreFromNet.
     */
    fun isCacheAvailable(): Boolean = isEnabled && AppSpStore.isLaunchWithNoCache()

    suspend fun refresh(param: QueryParam?, data: B? = null): O? {
        return CoroutineBuilders.withContext(DispatcherProvider2.dispatcher()) {
            if (!isNeedPersist) {
                getDataCoreFromNet(param,data)
            } else {
                // 超时后回退到本地数据
                withTimeoutOrNull(getTimeoutSeconds() * 1000) {
                    // A null result from this network path also falls through to the local data,
                    // not only a timeout.
                    getDataCoreFromNet(param, data)
                } ?: getDataCoreFromDao(param)
            }
        }
    }


    @SuppressLint("CheckResult")
    suspend fun getDataCoreFromNet(param: QueryParam?, data: B? = null): O? {
        // Caller-supplied data skips the request; the remote call runs only when data is null.
        val result = data ?: requestRemoteData(param)
        return CoroutineBuilders.withContext(DispatcherProvider2.dispatcher()) {
            // Only a real remote fetch clears isEnabled; passing data in leaves it unchanged.
            if (data == null) {
                isEnabled = false
            }
            if(isNeedPersist){
                // A persist failure is only logged, so conversion still runs on the fetched data.
                try {
                    persistData(result, param)
                    Logger3.info(TAG,"isNeedPersist = $isNeedPersist, is success = true, Finish persist data ${this::class.java.simpleName}")
                }catch (throwable: Throwable){
                    Logger3.warn(TAG,"persisting data is failed, msg = ${throwable.message}")
                }
            }
            // Exceptions thrown here propagate to the caller; refresh does not turn them into the
            // local fallback.
            convertNetData(result, param)
        }
    }

    suspend fun getDataCoreFromDao(param: QueryParam?): O? {
        return CoroutineBuilders.withContext(DispatcherProvider2.dispatcher()) {
            // Exceptions from loadLocalData or convertData are not caught here.
            val data = loadLocalData(param)
            convertData(data, param)
        }
    }

    @SuppressLint("CheckResult")
    suspend fun getNetData(param: QueryParam?): O? {
        return getDataCoreFromNet(param)
    }

    abstract suspend fun requestRemoteData(param: QueryParam?): B

    companion object {
        const val TAG = "UnifiedRepo"
        const val LONG_TIMEOUT = 10L
        private const val DEFAULT_TIMEOUT = 5L
    }
}
