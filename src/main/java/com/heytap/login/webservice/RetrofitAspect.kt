/*
 * Wraps a web service behind a dynamic proxy and, when a BaseResult reports an expired session or
 * token, marks the login state and repeats the request. invoke calls the real method once and then
 * branches on the declared return type. A plain BaseResult is re-invoked while its code is 1403. A
 * Call<BaseResult> is wrapped in CallWrapper: its execute loops, and its enqueue goes through
 * CallbackWrapper, which re-enqueues clones. Single, Observable, Maybe and Flowable of BaseResult
 * are mapped through checkBaseResult and handleCookie, with retry decided by shouldReLogin. Each
 * path counts retries against loginRetryCount in its own way.
 */
package com.heytap.login.webservice

import android.annotation.SuppressLint
import com.heytap.browser.common.log.Log
import com.heytap.login.LoginManager
import com.heytap.struct.webservice.opb.BaseResult
import com.heytap.struct.webservice.opb.ResultInfo
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import com.dalreren.perftest.TypeUtils
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * for webservice
 *
 * Wraps a web service proxy and re-logs in / retries when the session or token has expired.
 */
class RetrofitAspect<T>(private val webService:T, private val handle: IResultInfoHander? = null):InvocationHandler {
    private val TAG = "LoginSDK.RetrofitAspect"

    /**
     * Shared limit for all retry paths; depending on the path, a request runs at most 3 or 4
     * times.
     */
    private val loginRetryCount = 3

    /**
     * RxJava retry predicate. True resubscribes the chain and false lets the error through.
     * SessionExpired and TokenExpired first flag LoginManager for a forced refresh. ServerError
     * only logs but still returns true. Any other throwable, or tryCount above loginRetryCount,
     * returns false.
     */
    private fun shouldReLogin(tryCount:Int, throwable: Throwable?, method:Method):Boolean{
        Log.i(TAG,"shouldReLogin, tryCount = $tryCount, throwable = ${throwable?.toString()}")

        // With a limit of 3, counts 1 to 3 may retry and count 4 stops.
        if(tryCount > loginRetryCount){
            return false
        }

        when(throwable){
            is SessionExpired ->{
                Log.i(TAG,"try relogin ${method.javaClass.simpleName}.${method.name} " +
                        "because session expired threadid = ${Thread.currentThread().id}")
                LoginManager.manager.setForceRefresh(true)
                LoginManager.manager.userCenterAndServerDirty()
            }
            is TokenExpired ->{
                Log.i(TAG,"try relogin ${method.javaClass.simpleName}.${method.name} because token expired")
                LoginManager.manager.setForceRefresh(true)
                LoginManager.manager.userCenterExpired(throwable.needRefreshToken)
            }
            is ServerError ->{
                Log.e(TAG,"server error !  not need relogin!!!!!!")
            }
            else ->{
                return false
            }
        }

        return true
    }

    /**
     * Turns a result code into a typed exception, or returns the result unchanged. The code comes
     * from the retrofit call hook when one is set and not ignored, otherwise from first.ret.
     * Thrown inside an Rx map, the exception reaches retry, and so shouldReLogin.
     */
    @Throws(IOException::class)
    fun checkBaseResult(result: BaseResult<*>):BaseResult<*>{
        Log.i(TAG,"checkBaseResult, ret = ${result.first?.ret}")

        // check ret
        val retCode = if(LoginManager.manager.config.isIgnoreCallHook || LoginManager.manager.getRetrofitCallHook() == null){
            result.first?.ret
        }else{
            LoginManager.manager.getRetrofitCallHook()?.resolveCode(result)
        }
        when(retCode){
            // 1403 carries the result; 1401 and 1404 differ only in the needRefreshToken flag that
            // shouldReLogin passes to userCenterExpired.
            1403 ->{
                throw SessionExpired("session expired", result)
            }
            1401 ->{
                throw TokenExpired(false)
            }
            1404 ->{
                throw TokenExpired(true)
            }
            1502 ->{
                throw ServerError()
            }
            else ->{
                return result
            }
        }
    }

    /**
     * Reads the raw first.ret, never the hook's code; only ret 0 forwards result.info to the
     * handler. The result is returned either way.
     */
    fun handleCookie(result: BaseResult<*>):BaseResult<*>{

        Log.i(TAG, "handleCookie, ret = ${result.first?.ret}")

        if (result.first?.ret == 0) {
            handleResultInfo(result.info)
        }

        return result
    }

    fun handleResultInfo(info:ResultInfo?){
        Log.i(TAG,"handleResultInfo")
        // Does nothing when no handler was given.
        handle?.handleResultInfo(info)
    }

    @SuppressLint("CheckResult")
    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        Log.i(TAG,"invoke ${method.javaClass.simpleName}.${method.name}")

        // The real call runs before any type check, so for Rx return types this only builds the
        // stream, and for Call it builds the unexecuted call.
        var result = method.invoke(webService, *(args ?: emptyArray()))
        val genericReturnType = method.genericReturnType
        val rawType = method.returnType

        // for return BaseResult case
        if (rawType == BaseResult::class.java) {
            // Here 1403 only re-invokes the method, with no LoginManager call and no hook.
            // Example: 1403 three times gives tryCount 1, then 2, then 3, which equals the limit
            // and throws. That is at most three invocations.
            var tryCount = 0

            while(true){

                val retCode = (result as? BaseResult<*>)?.first?.ret
                Log.i(TAG,"invoke, retCode = $retCode")

                if(retCode == 1403){
                    // 增加尝试次数
                    tryCount++

                    if(tryCount >= loginRetryCount){
                        throw LoginFailedException("Login retry too many Times", result)
                    }

                    // retry request
                    result = method.invoke(webService, *(args ?: emptyArray()))
                }else{
                    break
                }
            }

            // Passes first, not info as handleCookie does, and does so whatever the final code is.
            handleResultInfo((result as? BaseResult<*>)?.first)

            return result
        }

        // 对于Call的情况，需要检查发起几次请求
        if(rawType == Call::class.java){
            if (genericReturnType !is ParameterizedType) {
                throw IllegalStateException(
                        " return type must be parameterized as Call<Foo>")
            }

            val bodyType = TypeUtils.getParameterUpperBound(0, genericReturnType)
            // Only Call<BaseResult<...>> is wrapped. Other Call types match none of the Rx checks
            // and come back unchanged at the end.
            if(TypeUtils.getRawType(bodyType) == BaseResult::class.java){
                val call = result as Call<BaseResult<Any>>

                return CallWrapper(call)
            }
        }

        val isSingle = rawType == Single::class.java
        val isObservable = rawType == Observable::class.java
        val isMaybe = rawType == Maybe::class.java
        val isFlowable = rawType == Flowable::class.java
        Log.i(TAG, "invoke, isSingle = $isSingle, isObservable = $isObservable, isMaybe = $isMaybe" +
                ", isFlowable = $isFlowable")

        var finalRet = result
        if(isSingle || isObservable || isMaybe || isFlowable) {
            if (genericReturnType !is ParameterizedType) {
                throw IllegalStateException(rawType.simpleName + " return type must be parameterized "
                        + "as " + rawType.simpleName + "<Foo> or " + rawType.simpleName
                        + "<? extends Foo>")
            }

            val bodyType = TypeUtils.getParameterUpperBound(0, genericReturnType)
            // Rx streams whose element type is not BaseResult are returned untouched.
            if(TypeUtils.getRawType(bodyType) != BaseResult::class.java){
                return finalRet
            }

            if(isSingle){
                Log.i(TAG,"invoke result as Single")
                // Order matters: checkBaseResult must throw before handleCookie runs, so that only
                // accepted results reach the handler. retry then resubscribes the whole chain,
                // including the web service's request.
                finalRet = (result as Single<BaseResult<*>>).map{
                    checkBaseResult(it)
                }.map {
                    handleCookie(it)
                }.retry {tryCount, throwable ->
                    shouldReLogin(tryCount, throwable, method)
                }
            }else if(isFlowable){
                Log.i(TAG,"invoke result as Flowable")

                finalRet = (result as Flowable<BaseResult<*>>).map{
                    checkBaseResult(it)
                }.map {
                    handleCookie(it)
                }.retry {tryCount, throwable ->
                    shouldReLogin(tryCount, throwable, method)
                }
            }else if(isMaybe){
                Log.i(TAG,"invoke result as Maybe")

                finalRet = (result as Maybe<BaseResult<*>>).map{
                    checkBaseResult(it)
                }.map {
                    handleCookie(it)
                }.retry {tryCount, throwable ->
                    shouldReLogin(tryCount, throwable, method)
                }
            }else{
                Log.i(TAG,"invoke result as Observable")
                finalRet = (result as Observable<BaseResult<*>>).map{
                    checkBaseResult(it)
                }.map {
                    handleCookie(it)
                }.retry {tryCount, throwable ->
                    shouldReLogin(tryCount, throwable, method)
                }
            }
        }
        return finalRet
    }

    /**
     * origin is mutable because execute swaps in a clone after each 1403; a Retrofit Call can run
     * only once.
     */
    inner class CallWrapper(var origin:Call<BaseResult<Any>>):Call<BaseResult<Any>>{
        override fun enqueue(callback: Callback<BaseResult<Any>>) {
            Log.i(TAG, "CallWrapper enqueue")

            // Each enqueue makes a new CallbackWrapper, so every enqueue starts its retry count at
            // zero.
            origin.enqueue(CallbackWrapper(this, callback))
        }

        override fun clone(): Call<BaseResult<Any>> {
            // Clones are wrapped again so that they keep the retry behaviour.
            return CallWrapper(origin.clone())
        }

        override fun isExecuted(): Boolean {
            val ret = origin.isExecuted

            Log.i(TAG, "CallWrapper, isExecuted = $ret")
            return ret
        }

        override fun cancel() {
            origin.cancel()
        }

        override fun isCanceled(): Boolean {
            val ret = origin.isCanceled

            Log.i(TAG, "CallWrapper, isCanceled = $ret")

            return ret
        }

        override fun request(): Request {
            Log.i(TAG, "CallWrapper request")
            val ret = origin.request()

            return ret
        }

        /**
         * tryCount counts 1403 responses, and the exception comes only when it exceeds the limit.
         * Example: the fourth 1403 makes it 4, which is over 3, so it throws; at most four
         * executions. serverSessionExpired runs before each retry.
         */
        override fun execute(): Response<BaseResult<Any>> {
            var tryCount = 0
            var response: Response<BaseResult<Any>>
            while (true) {
                response = origin.execute()

                // Resolves the code the same way checkBaseResult does, so a hook can remap codes
                // here as well.
                val ret = if (LoginManager.manager.config.isIgnoreCallHook || LoginManager.manager.getRetrofitCallHook() == null) {
                    response.body()?.first?.ret
                } else {
                    LoginManager.manager.getRetrofitCallHook()?.resolveCode(response.body())
                }

                val reqUrl = origin.request().url().toString()
                Log.d(TAG, "RetrofitAspect, reqUrl = %s", reqUrl)
                Log.i(TAG, "CallWrapper execute, retCode = %s", ret)

                if(ret == 1403){
                    tryCount++

                    LoginManager.manager.serverSessionExpired()

                    // 重置call
                    origin = origin.clone()

                    if(tryCount > loginRetryCount){
                        throw LoginFailedException("Login retry too many Times", response)
                    }
                    continue
                }
                break
            }
            handleResultInfo(response.body()?.first)

            return response
        }

        /**
         * Enqueues a clone without storing it, so origin stays the call that was first enqueued;
         * every retry clones that same call.
         */
        fun rEnqueue(callback: CallbackWrapper) {
            Log.i(TAG, "CallWrapper rEnqueue")

            val cloneCall = origin.clone()
            cloneCall.enqueue(callback)
        }
    }
    /**
     * One instance serves the first enqueue and all its re-enqueues, so tryCount counts across
     * them.
     */
    inner class CallbackWrapper(val call: CallWrapper, val origin:Callback<BaseResult<Any>>):
                                            Callback<BaseResult<Any>>{
        var tryCount = 0

        /**
         * Failures at the transport level are not retried, and the callback is given the wrapper
         * rather than the underlying call.
         */
        override fun onFailure(ignore: Call<BaseResult<Any>>, t: Throwable) {
            Log.e(TAG,"onFailure, throwable = ${t.toString()}")
            origin.onFailure(call, t)
        }

        override fun onResponse(ignore: Call<BaseResult<Any>>, response: Response<BaseResult<Any>>) {
            // Every response counts, including the last one, which succeeds.
            tryCount++
            val result = response.body()?.first?.ret

            Log.i(TAG,"onResponse, tryCount = $tryCount, retCode = $result")
            // Reads the raw ret without the hook, unlike execute. Example: the fourth 1403 brings
            // tryCount to 4, which is over 3, so the callback gets a LoginFailedException instead
            // of a fifth request.
            if(result == 1403){
                LoginManager.manager.serverSessionExpired()
                // retry it
                if(tryCount > loginRetryCount){
                    Log.e(TAG,"onResponseon Failure")
                    origin.onFailure(call, LoginFailedException("Login retry too many Times", response))
                    return
                }

                Log.i(TAG,"onResponse rEnqueue")
                call.rEnqueue(this)
                return
            }

            Log.i(TAG,"onResponse handleResultInfo")
            // other situation
            origin.onResponse(call, response)
            handleResultInfo(response.body()?.first)
        }
    }
}
