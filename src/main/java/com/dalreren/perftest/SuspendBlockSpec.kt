package com.dalreren.perftest

/**
 * Suspend block 规格，用于自定义恢复与结果转换流程。
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
internal class SuspendBlockSpec<Q>(
    override val key: Any,
    override val resumeAction: (Any, ContinuationHolder<*>, Any) -> Unit,
    override val resultTransform: (Any, Any, Any) -> Any,
    override val onCancel: ((ContinuationHolder<*>, Any, Any) -> (Throwable) -> Unit)? = null,
) : CoroutineSpec<Q>
