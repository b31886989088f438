package com.dalreren.perftest

import com.oplus.nearx.database.ITapDatabase

/**
 * Work run inside one database transaction; returning true commits it, false rolls it back.
 */
interface TransactionCallback : DbValidator {
    fun onTransaction(db: ITapDatabase): Boolean

    override fun isValid(iTapDatabase: ITapDatabase): Boolean = onTransaction(iTapDatabase)
}
