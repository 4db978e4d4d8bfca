/*
 * Full-screen web view that loads one fixed start page, strips page elements by script after every
 * load, and sends any other link to QpWebViewTwoActivity under the "url" extra. onCreate binds the
 * views, hides the back control and builds AgentWeb with the two client fields, which already
 * exist because field initializers run before onCreate. The WebViewClient shows the loading
 * overlay when a page starts and hides it after the cleaning scripts are sent. Key presses and the
 * pause, resume and destroy callbacks are passed to AgentWeb, so the web view follows the
 * activity's lifecycle.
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

public class QpWebViewActivity extends AppCompatActivity {
    RelativeLayout loadingLayout;
    AVLoadingIndicatorView loadingIndicator;
    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;
    RelativeLayout tv_back;
    TextView title_tv;
    /**
     * Only this exact string stays in this web view. shouldOverrideUrlLoading compares with
     * equals, so the same address with a query string opens in QpWebViewTwoActivity instead.
     */
    public String START_URL = "http://mip.jkys5.com/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yyqpwebview);
        mLinearLayout = findViewById(R.id.container);
        loadingLayout = findViewById(R.id.rl_loadding);
        tv_back = findViewById(R.id.tv_back);
        title_tv = findViewById(R.id.title_tv);
        loadingIndicator = findViewById(R.id.loadding);
        loadingIndicator.show();
        // The back control is hidden, so its finish listener only acts if something shows it
        // again; leaving the screen goes through onKeyDown instead.
        tv_back.setVisibility(View.GONE);
        tv_back.setOnClickListener(v -> {
            QpWebViewActivity.this.finish();
        });
        // Places the web view in container at full size, uses this class's two clients and strict
        // security checks, shows agentweb_error_page for main-frame failures, and loads START_URL
        // right away.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mLinearLayout,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(START_URL);//WebView载入该url地址的页面并显示。

    }

    /**
     * DefaultWebClient 虽然提供了一些常用的拦截服务，但是还是不适合开发者的个性化需求，所以引入了 WebViewClient ，方便开发者自由拦截，覆写相关方法，
     * 注意 ：super 相关方法不能去掉，因为 WebView 还需处理未拦截的请求 ，比如开发者只是想拦截Url 做一些埋点。
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        // Returning false lets the web view load START_URL itself. For any other address it opens
        // QpWebViewTwoActivity and returns true, which keeps this web view from navigating. The
        // request overload below also lands here, because its super call forwards the request URL
        // to this method.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.equals(START_URL)) {
                return false;
            } else {
                //跳转内部web页
                Intent intent = new Intent(QpWebViewActivity.this, QpWebViewTwoActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("shoudddd", "dasdasdasdas");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("adJs", "dasdasdasdadsadad");
            String adjs = ADFilterTool.getClearAdDivJs(QpWebViewActivity.this);
            Log.v("adJs", adjs);
            //根据js获取广告条 然后执行删除方法
            String hsstr = "javascript:var adDiv=document.getElementsByClassName(\"mip-nav-wrapper show\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr2 = "javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Index 1 picks the second iframe in document order and leaves the first one.
            String hsstr9 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[1];adDiv.parentNode.removeChild(adDiv)";
            String hsstr10 = "javascript:var adDiv=document.getElementsByTagName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Runs second to last, after hsstr30 and hsstr32, which hold the same text. Each call
            // detaches whatever is then the first center element, so up to three are removed in
            // turn.
            String hsstr11 = "javascript:var adDiv=document.getElementsByTagName(\"center\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr18 = "javascript:var adDiv=document.getElementsByClassName(\"filtrate-nav clearfix\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr20 = "javascript:var adDiv=document.getElementsByClassName(\"y7-header-bar\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr21 = "javascript:var adDiv=document.getElementsByClassName(\"ui-navigator\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr23 = "javascript:var adDiv=document.getElementsByClassName(\"mui-bar mui-bar-nav y7-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr25 = "javascript:var adDiv=document.getElementsByClassName(\"o-btn w h40 mt8 font16\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Same text as hsstr29, which runs just before it, so the first two "tc" elements are
            // removed one after the other.
            String hsstr26 = "javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr27 = "javascript:var adDiv=document.getElementsByClassName(\"top\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr28 = "javascript:var adDiv=document.getElementsByClassName(\"pic_row\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr29 = "javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr30 = "javascript:var adDiv=document.getElementsByTagName(\"center\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr32 = "javascript:var adDiv=document.getElementsByTagName(\"center\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr31 = "javascript:var adDiv=document.getElementsByClassName(\"footStyle\")[0];adDiv.parentNode.removeChild(adDiv)";
            // getElementsByClassName returns a live collection that shrinks as elements are
            // removed, so the loop walks from the last index down to 0. This is the only script
            // that removes every match: with three matches it removes indexes 2, 1 and then 0.
            String hsstr33 = "javascript:var adDiv=document.getElementsByClassName(\"footer_main\"); for (var i = adDiv.length - 1;i>=0;i--){adDiv[i].parentNode.removeChild(adDiv[i])}";
            String hsstr34 = "javascript:var adDiv=document.getElementsByClassName(\"foot_nav\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr35 = "javascript:var adDiv=document.getElementsByClassName(\"header_logo_bg\")[0];adDiv.parentNode.removeChild(adDiv)";
            // The scripts run in the order of these calls, not the order in which the strings are
            // declared, so hsstr11 and hsstr18 run last.
            mAgentWeb.getWebCreator().getWebView().loadUrl(adjs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr2);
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
            loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };


    /**
     * Progress callbacks are ignored and titles get only the default handling, so title_tv is
     * never filled from the page.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * AgentWeb sees each key first. If it reports the key as handled, the activity stops there;
     * otherwise normal activity key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses the web view through AgentWeb before the base class pauses the activity.
     */
    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    /**
     * Resumes the web view before the base onResume, the same order as onPause.
     */
    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * Logs both codes, then passes the result to the base class, which also dispatches it to
     * fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Here the base destroy runs first and AgentWeb is destroyed after it, the reverse of the
     * order used in pause and resume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
