package com.dalreren.perftest

/**
 * Bundles a tag with action and resume callbacks and an optional cancel factory as read-only
 * properties, which makes it a Converter; the class adds no behaviour of its own.
 */
class SelectClauseImpl<P, Q : Any>(
    override val tag: Any,
    override val action: (tag: Any, instance: SelectInstance<*>, result: Any?) -> Unit,
    override val resume: (tag: Any, callback: Any?, result: Any) -> Any?,
    override val cancel: ((instance: SelectInstance<*>, callback: Any?, result: Any?) -> (Throwable) -> Unit)? = null
) : Converter<P, Q>
