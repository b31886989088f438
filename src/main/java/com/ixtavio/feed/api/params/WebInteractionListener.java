package com.ixtavio.feed.api.params;

/**
 * The host's listener for ad web pages, handed to the SDK in its init configs and read back through
 * Providers.getWebInteractionListener().
 */
public interface WebInteractionListener {
}
