package com.ixtavio.ca.share;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * One share sent to another app whose answer comes back later. Sessions waiting for their answer
 * are kept by share target, one per target: a newer share replaces an older one.
 */
public abstract class ShareSession {
    private static final Map<Integer, ShareSession> PENDING = new HashMap<>();

    /**
     * Called with the answer of the other app.
     */
    public abstract void onShareCallback(Object... objects);

    public abstract int getShareTarget();

    public static void addPendingSession(ShareSession session) {
        if (session == null) {
            return;
        }
        synchronized (PENDING) {
            PENDING.put(session.getShareTarget(), session);
        }
    }

    public static void removePendingSession(ShareSession session) {
        if (session == null) {
            return;
        }
        synchronized (PENDING) {
            if (PENDING.get(session.getShareTarget()) == session) {
                PENDING.remove(session.getShareTarget());
            }
        }
    }

    @Nullable
    public static ShareSession getPendingSession(int shareTarget) {
        synchronized (PENDING) {
            return PENDING.get(shareTarget);
        }
    }
}
