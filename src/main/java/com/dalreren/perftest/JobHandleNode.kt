/*
 * Base node that attaches to a JobSupport. dispose removes it from that job, and the node reports
 * itself as always active with no parent list. job must be set before dispose or toString, or the
 * lateinit throws.
 */
package com.dalreren.perftest

import kotlinx.coroutines.JobSupport

@PublishedApi
internal abstract class JobHandleNode : CancelHandler(), Disposable, ChildHandle {

    lateinit var job: JobSupport

    override val parent: ListHead?
        get() = null

    override fun dispose() {
        job.removeNode(this)
    }

    override fun isActive(): Boolean = true

    override fun toString(): String =
        "${DebugUtils.classSimpleName(this)}@${DebugUtils.hexAddress(this)}[job@${DebugUtils.hexAddress(job)}]"

}
