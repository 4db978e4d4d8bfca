package com.renberix.recipes;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.IWebLayout;

/**
 * The layout AgentWeb puts in its parent: a FrameLayout filled by the WebView that pages load in.
 */
public class WebLayout implements IWebLayout {
    private final FrameLayout mLayout;
    private final WebView mWebView;

    public WebLayout(Activity activity) {
        mLayout = new FrameLayout(activity);
        mWebView = new WebView(activity);
        mLayout.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public ViewGroup getLayout() {
        return mLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
