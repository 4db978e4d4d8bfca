/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves: a small
 * replacement written from this app's calls. The way is accepted; the app's own WebViewClient
 * decides every link.
 */
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        ASK
    }
}
