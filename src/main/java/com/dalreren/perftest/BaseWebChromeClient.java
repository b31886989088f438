package com.dalreren.perftest;

import android.webkit.WebChromeClient;

/**
 * Base of the app's WebChromeClients; each page overrides the callbacks it needs (progress,
 * full-screen video, permission prompts).
 */
public class BaseWebChromeClient extends WebChromeClient {
}
