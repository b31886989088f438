package com.ixtavio.acs.cmn;

/**
 * Listener types of the statistics kit.
 */
public final class STListener {

    private STListener() {
    }

    /**
     * Handed along with an event by callers that follow their own events; the reporters take it
     * but send events without calling back.
     */
    public interface EventListener {
    }
}
