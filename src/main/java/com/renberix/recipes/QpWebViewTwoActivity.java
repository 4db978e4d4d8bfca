/*
 * Shows one web page, passed in the "url" extra, inside an AgentWeb view and strips page elements
 * after each load finishes. onCreate binds the views, then builds AgentWeb with the WebViewClient
 * and WebChromeClient fields below and loads START_URL. The WebViewClient keeps only START_URL in
 * this screen: any other link starts a fresh instance of this activity, so each page gets its own
 * screen. It also shows and hides the loading overlay around each load and injects the removal
 * scripts once a load ends. The WebChromeClient writes the page title into title_tv, and pause,
 * resume, key and destroy events are forwarded to AgentWeb so the WebView follows the activity's
 * lifecycle.
 */
package com.renberix.recipes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.wang.avi.AVLoadingIndicatorView;
import com.renberix.recipes.untils.ADFilterTool;

public class QpWebViewTwoActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the "url" extra; the WebViewClient compares every requested link
     * with it to decide whether the link stays in this screen.
     */
    public String START_URL = "http://m.jc258.cn/europe/league/index/8";
    /**
     * Owns the WebView; onPageFinished and the lifecycle methods reach the page through it.
     */
    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;
    /**
     * Overlay shown in onPageStarted and hidden at the end of onPageFinished.
     */
    RelativeLayout loadingLayout;
    AVLoadingIndicatorView loadingIndicator;
    RelativeLayout tv_back;
    TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview2);
        // getExtras() is read without a check, so callers must start this activity with a "url"
        // extra, as shouldOverrideUrlLoading below does.
        START_URL = getIntent().getExtras().getString("url");

        // The views are bound before AgentWeb is built because the clients passed to it write to
        // loadingLayout and title_tv as soon as loading begins.
        mLinearLayout = this.findViewById(R.id.container);
        loadingLayout = this.findViewById(R.id.rl_loadding);
        tv_back = this.findViewById(R.id.tv_back);
        title_tv = this.findViewById(R.id.title_tv);
        loadingIndicator = this.findViewById(R.id.loadding);

        // The spinner is started once here. The surrounding loadingLayout overlay is then shown and
        // hidden per page load by the WebViewClient below.
        loadingIndicator.show();
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Field initializers run before onCreate, so mWebChromeClient and mWebViewClient, though
        // declared further down, are already set when the builder takes them; the web view fills
        // mLinearLayout and go(START_URL) starts the first load.
        mAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent(mLinearLayout,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT))//
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(START_URL);
    }

    /**
     * The first override routes navigation; the page callbacks drive the loading overlay and the
     * element removal.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.equals(START_URL)) {
                Intent i = new Intent(QpWebViewTwoActivity.this, QpWebViewTwoActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                if (!START_URL.contains("https:")){
                    finish();
                }
                return true;
            }
            return false;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("shoudddd", "dasdasdasdas");
            // The base WebViewClient implementation hands the request's URL to the String overload
            // above, so both entry points share the same routing.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // onPageStarted fires for each main-frame load, so every navigation, not only the
            // first, is covered until onPageFinished hides the overlay.
            loadingLayout.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.e("adJs", "dasdasdasdadsadad");
            // 获取js
            String js = ADFilterTool.getClearAdDivJs(QpWebViewTwoActivity.this);
            Log.v("adJs", js);
            Log.v("adJs", js);
            // Each string is a javascript: URL that removes elements found by class or tag name;
            // those indexing [0] remove only the first match.
            String hsstr = "javascript:var adDiv=document.getElementsByClassName(\"mip-nav-wrapper show\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr2 = "javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr3 = "javascript:var adDiv=document.getElementsByClassName(\"crumbs\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr111 = "javascript:var adDiv=document.getElementsByClassName(\"mip-adbd\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr11111 = "javascript:var adDiv=document.getElementsByClassName(\"mip-adbd\")[0];adDiv.parentNode.removeChild(adDiv)";
            // getElementsBy* returns a live collection that shrinks with each removal, so these loops
            // count down from its last element.
            String hsstr9 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\"); for (var i = adDiv.length - 1;i>=0;i--){adDiv[i].parentNode.removeChild(adDiv[i])}";
            String hsstr11 = "javascript:var adDiv=document.getElementsByClassName(\"mip-adbd\"); for (var i = adDiv.length - 1;i>=0;i--){adDiv[i].parentNode.removeChild(adDiv[i])}";
            String hsstr10 = "javascript:var adDiv=document.getElementsByTagName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr18 = "javascript:var adDiv=document.getElementsByClassName(\"userinfo\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr20 = "javascript:var adDiv=document.getElementsByClassName(\"y7-header-bar\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr21 = "javascript:var adDiv=document.getElementsByClassName(\"ui-navigator\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr23 = "javascript:var adDiv=document.getElementsByClassName(\"mui-bar mui-bar-nav y7-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr25 = "javascript:var adDiv=document.getElementsByClassName(\"o-btn w h40 mt8 font16\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Removes the element two siblings after the first "clearfix" element, not the
            // clearfix element itself.
            String hsstr26 = "javascript:var adDiv=document.getElementsByClassName(\"clearfix\")[0].nextElementSibling.nextElementSibling;adDiv.parentNode.removeChild(adDiv)";
            String hsstr27 = "javascript:var adDiv=document.getElementsByClassName(\"top\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr28 = "javascript:var adDiv=document.getElementsByClassName(\"q-btn\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr29 = "javascript:var adDiv=document.getElementsByClassName(\"sidebar fr\")[0];adDiv.parentNode.removeChild(adDiv)";


            String hsstr30 = "javascript:var adDiv=document.getElementsByTagName(\"center\")[0];adDiv.parentNode.removeChild(adDiv)";


            String hsstr32 = "javascript:var adDiv=document.getElementsByTagName(\"center\")[0];adDiv.parentNode.removeChild(adDiv)";


            String hsstr31 = "javascript:var adDiv=document.getElementsByClassName(\"footStyle\")[0];adDiv.parentNode.removeChild(adDiv)";

            String hsstr33 = "javascript:var adDiv=document.getElementsByClassName(\"footer_main\"); for (var i = adDiv.length - 1;i>=0;i--){adDiv[i].parentNode.removeChild(adDiv[i])}";

            String hsstr34 = "javascript:var adDiv=document.getElementsByClassName(\"foot_nav\")[0];adDiv.parentNode.removeChild(adDiv)";

            String hsstr35 = "javascript:var adDiv=document.getElementsByClassName(\"header_logo_bg\")[0];adDiv.parentNode.removeChild(adDiv)";

            // Each script is loaded as its own javascript: URL, so one whose selector matches
            // nothing on the current page throws only inside that script and the later removals
            // still run.
            mAgentWeb.getWebCreator().getWebView().loadUrl(js);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr2);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr3);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr111);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr11111);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr9);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr20);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr21);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr23);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr10);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr25);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr29);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr26);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr27);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr28);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr30);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr32);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr31);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr33);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr34);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr35);

            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr11);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr18);
            // The overlay is hidden only after every removal script has been handed to the
            // WebView.
            loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    /**
     * Only title changes are acted on; onProgressChanged does nothing here.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {


        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null) {

                // A title containing any of these four substrings, for example one with "http" or
                // "m.", is replaced by the app name; any other title is shown with the fixed
                // suffix removed.
                if (title.contains("http") || title.contains("m.") || title.contains("网页") || title.contains("兼职猫")) {
                    title_tv.setText(getResources().getString(R.string.app_name));
                } else {
                    // replace drops every occurrence of the suffix text, not only a trailing one;
                    // a title without it is shown unchanged.
                    title_tv.setText(title.replace("-手机菜瓢谷", ""));
                }

            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; when it reports the event handled, the activity's default
        // handling, such as Back finishing the screen, is skipped.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Lifecycle calls are forwarded so the WebView pauses and resumes together with this
        // screen.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AgentWeb is released after the activity's own teardown has run.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }


}
