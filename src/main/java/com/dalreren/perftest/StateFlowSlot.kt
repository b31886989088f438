/*
 * A slot holds one of four states: null when free, NONE_SENTINEL when claimed but idle,
 * PENDING_SENTINEL when a wake-up is waiting, or a suspended continuation. accepts claims the
 * slot, await suspends until wakeUp, consumeSignal clears a pending signal, and continuationsFor
 * frees the slot again. Every state change goes through one atomic field updater.
 */
package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.StateFlowImpl
import kotlinx.coroutines.suspendCancellableCoroutine

internal class StateFlowSlot : SlotBase<StateFlowImpl<*>>() {

    companion object {
        /**
         * The string must match the backing field name below for the updater to find it.
         */
        val stateUpdater: AtomicReferenceFieldUpdater<StateFlowSlot, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                StateFlowSlot::class.java, Any::class.java as Class<Any?>,
                "_state\$volatile"
            )

    }

    @Volatile
    private var `_state$volatile`: Any? = null



    override fun accepts(impl: StateFlowImpl<*>): Boolean {
        //不为null表示正在使用
        if (stateUpdater.get(this) !== null)
            return false
        //如果是null，表示未使用，设置为空闲状态
        stateUpdater.set(this,FlowUtils.NONE_SENTINEL)
        return true
    }

    suspend fun await() {

        suspendCancellableCoroutine<Unit> { cancellable ->
            //如果当前不是空闲态（已有待处理信号），立即恢复
            if(!stateUpdater.compareAndSet(this,FlowUtils.NONE_SENTINEL,cancellable)){
                cancellable.resumeWith(Result.success(Unit))
            }
        }
    }

    override fun continuationsFor(
        impl: StateFlowImpl<*>
    ): Array<Continuation<Unit>> {
        // Freeing the slot returns it to null so a later accepts can claim it. No continuations
        // are handed back.
        stateUpdater.set(this,null)
        return ContinuationConstants.EMPTY_CONTINUATIONS
    }

    /**
     * 唤醒,让等待受挂起的协程启动
     */
    fun wakeUp(){
        // The loop retries whenever a compareAndSet loses a race with another thread changing the
        // state.
        while (true){
            //未使用时
            val oldItem = stateUpdater.get(this)?:return
            //如果已有待处理信号,直接走完
            if (oldItem === FlowUtils.PENDING_SENTINEL)return
            //如果是空闲态，那么设置为有待处理信号
            if (oldItem === FlowUtils.NONE_SENTINEL) {
                // Moving from idle to pending records one wake-up for a later await or
                // consumeSignal. Repeated wakeUp calls add nothing more.
                if (stateUpdater.compareAndSet(this, oldItem, FlowUtils.PENDING_SENTINEL))
                    return
            } else {
                //如果有挂起的协程,那么唤醒
                if (stateUpdater.compareAndSet(this, oldItem, FlowUtils.NONE_SENTINEL)) {
                    (oldItem as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
                    return
                }
            }
        }
    }

    /**
     * 消费信号，返回之前是否有待处理信号
     */
    fun consumeSignal():Boolean{
        //变为空闲状态返回
        val oldValue = stateUpdater.getAndSet(this, FlowUtils.NONE_SENTINEL)!!
        //如果存在待处理信号，那么返回true
        return oldValue === FlowUtils.PENDING_SENTINEL
    }
}
