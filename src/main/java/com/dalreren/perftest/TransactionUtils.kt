package com.dalreren.perftest

import androidx.sqlite.db.SupportSQLiteDatabase

fun SupportSQLiteDatabase.endTransactionSafety() {
    try {
        // Ending only when a transaction is open avoids the error from calling endTransaction with
        // none active.
        if (inTransaction()) {
            endTransaction()
        }
    } catch (t: Throwable) {
        // ending the transaction is best effort, failures are ignored
    }
}
