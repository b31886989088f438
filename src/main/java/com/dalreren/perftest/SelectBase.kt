/*
 * Stores the first prepare result in an atomic consensus field. Concurrent convert calls then all
 * pass the same agreed value to onSelected and return it.
 */
package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
internal abstract class SelectBase<T> : Converter2() {



    companion object {
        /**
         * The field name string must match the backing field declared below, or newUpdater throws
         * when the companion is initialized.
         */
        private val consensusUpdater =
            AtomicReferenceFieldUpdater.newUpdater(
                SelectBase::class.java,
                Any::class.java,
                "_consensus\$volatile"
            )


    }
    @Volatile
    private var `_consensus$volatile`: Any? = DecisionConstants.NO_DECISION

    abstract fun prepare(lock:T):Any?
    abstract fun onSelected(lock:T, data:Any?)
    /**
     * If two threads race, only one compareAndSet succeeds. The loser drops its own result and
     * returns the winner's.
     */
    private fun decide(result:Any?):Any?{
        val current = consensusUpdater.get(this)
        if (current !== DecisionConstants.NO_DECISION) return current
        return if (consensusUpdater.compareAndSet(this, DecisionConstants.NO_DECISION, result)) result else
            consensusUpdater.get(this)
    }
    override fun convert(lock: Any?): Any? {
        var data = consensusUpdater.get(this)
        if (data === DecisionConstants.NO_DECISION) {
            data = decide(prepare(lock as T))
        }
        onSelected(lock as T,data)
        return data
    }




    override fun getBodyType(): SelectBase<*> {
        return this
    }
}
