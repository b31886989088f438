package com.oplus.nearx.track.internal.storage.db.app.balance.entity;

/**
 * Stand-in for a tracking SDK balance row (com.oplus.nearx.track, which no registry serves): the same counts for hash-sampled uploads,
 * kept to check that no event goes missing. The app's callers so far only pass it along.
 */
public class BalanceHashCompleteness {
}
