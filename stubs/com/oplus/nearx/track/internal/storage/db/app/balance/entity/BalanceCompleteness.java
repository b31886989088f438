package com.oplus.nearx.track.internal.storage.db.app.balance.entity;

/**
 * Stand-in for a tracking SDK balance row (com.oplus.nearx.track, which no registry serves): counts of events created and uploaded, per event kind,
 * kept to check that no event goes missing. The app's callers so far only pass it along.
 */
public class BalanceCompleteness {
}
