/*
 * Provides process-wide helpers: a main-thread Handler for posting or delaying work, a fixed pool
 * of three worker threads for CallbackTask jobs, the application Context read from ConfigProvider,
 * and two UI helpers for joining labels and styling rank badges. A CallbackTask is handed to the
 * pool by execute and runs doInBackground on a worker thread. It records its outcome in a state
 * field guarded by its own monitor, and only on success posts the result to its Callback on the
 * main thread. Cancelling just changes that state, so a result finished after cancel is dropped
 * rather than delivered.
 */
package com.heytap.yoli.component.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.TextView
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.applyVerticalGradient
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The private constructor plus a throwing init block stop the class from being instantiated, so
 * every member is reached through the companion object.
 */
class ThreadUtils private constructor() {
    init {
        throw UnsupportedOperationException("u can't instantiate me...")
    }

    interface Callback<T> {
        fun onResult(result: T)
    }

    /**
     * Subclasses supply doInBackground; state starts idle and run only writes a terminal value
     * while it is still idle.
     */
    abstract class CallbackTask<Result> constructor(private val mCallback: Callback<Result>) :
        Runnable {
        @Volatile
        private var state: Int = STATE_IDLE

        override fun run() {
            try {
                val result: Result = doInBackground()
                // Checking and setting state under the task's own lock means a cancel that takes
                // the lock first stops the callback from being posted.
                synchronized(this) {
                    if (state != STATE_IDLE) return
                    state = STATE_SUCCESS
                }
                mainHandler.post(Runnable { mCallback.onResult(result) })
            } catch (throwable: Throwable) {
                synchronized(this) {
                    if (state != STATE_IDLE) return
                    state = STATE_FAILED
                }
            }
        }

        abstract fun doInBackground(): Result

        @Synchronized
        fun cancel() {
            state = STATE_CANCELLED
        }

        /**
         * True once the task has succeeded, failed or been cancelled.
         */
        val isDone: Boolean
            get() = state != STATE_IDLE

        val isCanceled: Boolean
            get() = state == STATE_CANCELLED

        companion object {
            private const val STATE_IDLE: Int = 0
            private const val STATE_SUCCESS: Int = 1
            private const val STATE_CANCELLED: Int = 2
            private const val STATE_FAILED: Int = 3
        }
    }

    companion object {

        private val mainHandler: Handler = Handler(Looper.getMainLooper())

        /**
         * Three threads are shared by every execute call; further tasks wait in the pool's queue
         * until a thread frees up.
         */
        private val executor: ExecutorService = Executors.newFixedThreadPool(3)

        fun postDelayed(runnable: Runnable?, delayMillis: Long) {
            mainHandler.postDelayed(runnable!!, delayMillis)
        }

        @JvmStatic
        val context: Context
            get() = application

        @JvmStatic
        val application: Application
            get() = ConfigProvider.getInstance().context as Application

        fun post(runnable: Runnable?) {
            mainHandler.post(runnable!!)
        }

        /**
         * Runs the runnable inline when already on the main looper and otherwise posts it, so a
         * caller on the main thread sees it finish before this call returns.
         */
        @JvmStatic
        fun runOnUiThread(runnable: Runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run()
                return
            }
            mainHandler.post(runnable)
        }

        /**
         * Null or empty entries are skipped: for ("a", null, "b"), i=0 appends "a · ", i=1 adds
         * nothing, i=2 appends "b" as the last index, giving "a · b".
         */
        fun joinNonEmpty(vararg str: String?): String {
            val sb = StringBuilder()
            for (i in str.indices) {
                val s = str[i]
                if(!TextUtils.isEmpty(s)){
                    sb.append(s)
                    if(i!=str.size-1){
                        sb.append(" · ")
                    }
                }
            }
            return sb.toString()
        }

        /**
         * 设置排名徽章（序号文字 + 奖牌背景）
         */
        @JvmStatic
        @SuppressLint("SetTextI18n")
        fun setRankBadge(textView: TextView, rank: Int) {
            // Rank is zero-based, so rank = 0 shows "1".
            textView.text = "${rank+1}"
            textView.applyVerticalGradient(R.color.rank_grad_start, R.color.rank_grad_end)
            textView.background =
                when (rank) {
                    0 -> ResourceResolver.instance.getDrawable2(R.drawable.bg_badge_gold)
                    1 -> ResourceResolver.instance.getDrawable2(R.drawable.bg_badge_red)
                    2 -> ResourceResolver.instance.getDrawable2(R.drawable.bg_badge_yellow )
                    else ->ResourceResolver.instance.getDrawable2(R.drawable.bg_badge_green)
                }

        }

        /**
         * Returns the same instance it submitted so the caller can later cancel it or poll isDone.
         */
        @JvmStatic
        fun <T> execute(task: CallbackTask<T>): CallbackTask<T> {
            executor.execute(task)
            return task
        }
    }
}
