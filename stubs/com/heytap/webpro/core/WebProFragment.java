package com.heytap.webpro.core;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the web container SDK's WebProFragment: the base of the fragments that show a web
 * page, named by routes and style registries as the fragment class to open.
 */
public abstract class WebProFragment extends Fragment {
}
