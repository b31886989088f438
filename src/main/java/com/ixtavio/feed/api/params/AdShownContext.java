package com.ixtavio.feed.api.params;

import java.util.List;

/**
 * Handed to the host while an ad is shown, so the host can tell the ad what content it sits
 * beside.
 */
public interface AdShownContext {

    void setContentUrls(List<String> contentUrls);
}
