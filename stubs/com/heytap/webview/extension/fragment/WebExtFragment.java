// Stand-in for the web view extension SDK's WebExtFragment, which no registry serves: the base of the
// fragments that show its web pages, each page style being a subclass.
package com.heytap.webview.extension.fragment;

import androidx.fragment.app.Fragment;

public class WebExtFragment extends Fragment {
}
