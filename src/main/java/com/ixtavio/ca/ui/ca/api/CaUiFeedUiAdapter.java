package com.ixtavio.ca.ui.ca.api;

import com.ixtavio.ca.core.innerapi.provider.AppTheme;
import com.ixtavio.feed.api.FeedUiAdapter;

/**
 * Base of the UI adapters built on the ad SDK's common UI (dialogs, web pages, toasts): the
 * FeedUiAdapter defaults, which each adapter overrides with its own parts.
 */
public abstract class CaUiFeedUiAdapter extends FeedUiAdapter {

    /**
     * The theme of the common UI's (COUI) dialogs; an adapter gives the dialog theme of each mode.
     */
    public abstract static class COUIAppTheme extends AppTheme {
    }
}
