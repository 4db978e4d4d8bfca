/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves: a small
 * replacement written from this app's calls. A layout that holds the WebView AgentWeb loads into.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {

    ViewGroup getLayout();

    WebView getWebView();
}
