package com.dalreren.perftest

/** The result ResultCallback.onResult hands on: the unlock record's sync listener, under the name ResultCallback declares. */
typealias CallbackResult = RecordSyncListener
