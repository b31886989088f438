package com.dalreren.perftest

import com.oplus.nearx.database.ITapDatabase

/**
 * Implementations receive the database in prepare and do their work on it there.
 */
interface DatabaseCallback {
  /**
   * Called with the database to work on.
   */
  fun prepare(db: ITapDatabase)
}
