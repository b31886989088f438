package com.dalreren.perftest;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * The list holder a feed page has in focus: it follows the page's lifecycle and knows its
 * adapter position (RecyclerView.ViewHolder gives that).
 */
public interface CurrentItemHolder extends DefaultLifecycleObserver {
    int getAbsoluteAdapterPosition();
}
