/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves: a small
 * replacement written from this app's calls. It puts a WebView (the IWebLayout's, else its own)
 * into the given parent, hands every load and page event on to the app's WebViewClient and
 * WebChromeClient, shows a thin progress bar while a page loads and the given error layout when
 * the main page fails (a tap on it reloads), and steps back in page history on the back key.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface WebLifeCycle {
        void onPause();

        void onResume();

        void onDestroy();
    }

    private final WebView mWebView;
    private final FrameLayout mFrame;
    private ProgressBar mIndicator;
    private View mErrorView;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    private AgentWeb(AgentBuilder builder) {
        Context context = builder.mContext;
        mFrame = new FrameLayout(context);
        if (builder.mWebLayout != null) {
            mWebView = builder.mWebLayout.getWebView();
            mFrame.addView(builder.mWebLayout.getLayout(), new FrameLayout.LayoutParams(-1, -1));
        } else {
            mWebView = new WebView(context);
            mFrame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (builder.mErrorLayout != 0) {
            mErrorView = LayoutInflater.from(context).inflate(builder.mErrorLayout, mFrame, false);
            View reload = builder.mReloadId == -1 ? mErrorView : mErrorView.findViewById(builder.mReloadId);
            reload.setOnClickListener(v -> {
                mErrorView.setVisibility(View.GONE);
                mWebView.reload();
            });
            mErrorView.setVisibility(View.GONE);
            mFrame.addView(mErrorView);
        }
        if (builder.mIndicator) {
            mIndicator = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setVisibility(View.GONE);
            int height = (int) (3 * context.getResources().getDisplayMetrics().density);
            mFrame.addView(mIndicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
        }
        // Every event is forwarded to these two clients with no null check, so both
        // setWebViewClient and setWebChromeClient must be called before createAgentWeb, whereas
        // AgentWeb itself falls back to its own defaults when they are not set.
        WebViewClient client = builder.mWebViewClient;
        WebChromeClient chrome = builder.mWebChromeClient;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress(0);
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgress(100);
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame() && mErrorView != null) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
                client.onReceivedError(view, request, error);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
                chrome.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                chrome.onReceivedTitle(view, title);
            }
        });
        builder.mParent.addView(mFrame, builder.mLayoutParams);
    }

    private void showProgress(int progress) {
        if (mIndicator != null) {
            mIndicator.setProgress(progress);
            mIndicator.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return () -> mWebView;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onPause() {
                mWebView.onPause();
            }

            @Override
            public void onResume() {
                mWebView.onResume();
            }

            @Override
            public void onDestroy() {
                ((ViewGroup) mFrame.getParent()).removeView(mFrame);
                mWebView.destroy();
            }
        };
    }

    public static class AgentBuilder {
        private final Context mContext;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;
        private WebChromeClient mWebChromeClient;
        private WebViewClient mWebViewClient;
        private int mErrorLayout;
        private int mReloadId;
        private IWebLayout mWebLayout;

        AgentBuilder(Context context) {
            mContext = context;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        /** reloadId is the view that reloads on a tap; -1 means the whole error layout. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int reloadId) {
            mErrorLayout = layoutRes;
            mReloadId = reloadId;
            return this;
        }

        /**
         * The security type is accepted and dropped here, while AgentWeb applies it to its checks.
         */
        public AgentBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            mWebLayout = webLayout;
            return this;
        }

        /**
         * The chosen way is discarded here; with ASK, AgentWeb asks the user before a link opens
         * another app, whereas this stub leaves every link to the app's WebViewClient.
         */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /**
         * This stub does nothing here, while AgentWeb stops links whose scheme no installed app
         * can handle.
         */
        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
