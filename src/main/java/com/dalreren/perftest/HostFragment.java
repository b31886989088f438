package com.dalreren.perftest;

import androidx.fragment.app.FragmentActivity;

/**
 * The fragment that hosts a web page: JS API handlers, URI filters and error listeners are handed
 * the fragment, and reach its activity through it (null once the fragment is detached).
 */
public interface HostFragment {
    FragmentActivity getActivity();
}
