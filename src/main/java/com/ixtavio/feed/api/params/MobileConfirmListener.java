package com.ixtavio.feed.api.params;

/**
 * The host's answer to whether videos may play or apps download on mobile data, and what the user
 * chose when asked.
 */
public abstract class MobileConfirmListener {

    public abstract boolean isMobileAllowed();

    /**
     * agree: the user allowed mobile data; always: the choice holds from now on.
     */
    public abstract void onUserCheckAction(boolean agree, boolean always);
}
