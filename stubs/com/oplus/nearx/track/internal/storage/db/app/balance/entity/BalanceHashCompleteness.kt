// Stand-in for a tracking SDK balance row (com.oplus.nearx.track, which no registry serves): for one
// moment, how many events of the hash-sampled uploads were created and how many uploaded, kept to check
// that no event goes missing.
package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import com.dalreren.perftest.UploadEventRecord

class BalanceHashCompleteness(
    override var _id: Long = 0L,
    override val eventTime: Long = 0L,
    override var createNum: Long = 0L,
    override var uploadNum: Long = 0L,
    override var sequenceId: String = ""
) : UploadEventRecord
