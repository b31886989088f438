package com.dalreren.perftest

import com.oplus.nearx.database.ITapDatabase

/**
 * Work that ITapDatabase.executeQueue runs on the database's own thread, given the database.
 */
interface QueueExecutor {
    fun execute(db: ITapDatabase)
}
