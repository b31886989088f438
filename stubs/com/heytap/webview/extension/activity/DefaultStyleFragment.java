// Stand-in for the web view extension SDK's DefaultStyleFragment, which no registry serves: the page
// fragment used when no "default" style is registered.
package com.heytap.webview.extension.activity;

import com.heytap.webview.extension.fragment.WebExtFragment;

public class DefaultStyleFragment extends WebExtFragment {
}
