/*
 * Shows one web page in a WebView managed by AgentWeb, covered by a loading overlay and topped by
 * its own title bar. The page address comes from the "url" extra of the launching intent. When a
 * page finishes, a run of javascript: URLs deletes iframes, headers, footers, buttons and other
 * elements from it, and the overlay hides shortly after. A link to any address other than the
 * start address opens a new copy of this activity with that address. Key events and the pause,
 * resume and destroy steps are handed to AgentWeb.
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

public class WebviewOneActivity extends AppCompatActivity {

  protected AgentWeb mAgentWeb;
  /**
   * This value is replaced in onCreate by the intent's "url" extra. The link check below compares
   * against it, so only the exact starting address loads in place.
   */
  public String START_URL = "http://m.jc258.cn/europe/league/index/8";
  private LinearLayout mLinearLayout;
  TextView title_tv;
  RelativeLayout loadingLayout, title_rl;
  AVLoadingIndicatorView loadingIndicator;
  private WebViewClient mWebViewClient = new WebViewClient() {

    // Returning false lets the WebView load the start address itself. The method returns true for
    // every other address, so the current page never navigates away; the new address goes to a new
    // activity instead.
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

      if (url.equals(START_URL)) {

        return false;
      } else {
        // Any other link opens in a new instance of this activity
        Intent i = new Intent(WebviewOneActivity.this, WebviewOneActivity.class);
        i.putExtra("url", url);
        startActivity(i);
        // This screen closes only when the start address lacks "https:", for example a plain http
        // address, so pressing back from the new screen skips it. With an https start address it
        // stays in the back stack.
        if(!START_URL.contains("https:")){
          finish();
        }

      }

      return true;
    }

    // This overload only logs and defers to the superclass. The platform's default for it passes
    // the request's URL to the string overload above, so both paths reach the same check.
    @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      Log.e("shoudddd", "dasdasdasdas");
      return super.shouldOverrideUrlLoading(view, request);
    }

    // The overlay is shown again at the start of every page load, including pages reached inside
    // this WebView, and is hidden at the end of onPageFinished.
    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override public void onPageFinished(WebView view, String url) {

      super.onPageFinished(view, url);
      Log.e("adJs", "dasdasdasdadsadad");

      // The script from ADFilterTool is loaded first, before all of the fixed removal scripts
      // below.
      String js= ADFilterTool.getClearAdDivJs(WebviewOneActivity.this);
      Log.v("adJs", js);
      Log.v("adJs", js);
      // Each string is a javascript: URL, so loading it runs the script in the current page rather
      // than navigating. If nothing matches, the [0] lookup is undefined and that script stops
      // with an error. Because every script is loaded on its own, the other removals still run.
      String hsstr =
              "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
      String hsstr2 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
      String hsstr3 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
      String hsstr4 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
      String hsstr5 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
    String hsstr7 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
      String hsstr8 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
      // Index 1 is taken from whatever iframes remain after the seven first-iframe removals. For
      // example, with ten iframes seven are removed, and this script then removes the second of
      // the three that are left.
      String hsstr9 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[1];adDiv.parentNode.removeChild(adDiv)";


      String hsstr10 ="javascript:var adDiv=document.getElementsByTagName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";


      String hsstr21 ="javascript:var adDiv=document.getElementsByClassName(\"y7-header-bar\")[0];adDiv.parentNode.removeChild(adDiv)";

      String hsstr22 ="javascript:var adDiv=document.getElementsByClassName(\"ui-navigator\")[0];adDiv.parentNode.removeChild(adDiv)";
       String hsstr23 ="javascript:var adDiv=document.getElementsByClassName(\"mui-bar mui-bar-nav y7-header\")[0];adDiv.parentNode.removeChild(adDiv)";
     String hsstr25 ="javascript:var adDiv=document.getElementsByClassName(\"o-btn w h40 mt8 font16\")[0];adDiv.parentNode.removeChild(adDiv)";
          String hsstr29="javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
        String hsstr26="javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
        String hsstr27="javascript:var adDiv=document.getElementsByClassName(\"top\")[0];adDiv.parentNode.removeChild(adDiv)";
        String hsstr28="javascript:var adDiv=document.getElementsByClassName(\"lb_top c_big lb_topshow\")[0];adDiv.parentNode.removeChild(adDiv)";
    // getElementsByClassName returns a live collection that shrinks as elements are removed.
    // Walking it from the end keeps the indexes not yet visited valid, so every element with that
    // class is removed.
    String hsstr31="javascript:var adDiv=document.getElementsByClassName(\"news-list-tag-hao\"); for (var i = adDiv.length - 1;i>=0;i--){adDiv[i].parentNode.removeChild(adDiv[i])}";
      String hsstr34="javascript:var adDiv=document.getElementsByTagName(\"pos\")[0];adDiv.parentNode.removeChild(adDiv)";
          String hsstr35="javascript:var adDiv=document.getElementsByTagName(\"box_now_a\")[0];adDiv.parentNode.removeChild(adDiv)";

    // The section scripts run in the order 36, 37, 38. With six sections s0 to s5, hsstr36 removes
    // s4, hsstr37 removes s3, and hsstr38 then finds s5 at index 3 and removes it, leaving s0 to
    // s2.
    String hsstr36="javascript:var adDiv=document.getElementsByTagName(\"section\")[4];adDiv.parentNode.removeChild(adDiv)";

    String hsstr37="javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";

      String hsstr38="javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
       String hsstr39="javascript:var adDiv=document.getElementsByTagName(\"button\")[0];adDiv.parentNode.removeChild(adDiv)";
    String hsstr44="javascript:var adDiv=document.getElementsByTagName(\"button\")[0];adDiv.parentNode.removeChild(adDiv)";


    //header
   String hsstr40="javascript:var adDiv=document.getElementsByClassName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
      String hsstr41="javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
              String hsstr43="javascript:var adDiv=document.getElementsByClassName(\"position\")[0];adDiv.parentNode.removeChild(adDiv)";
              String hsstr42="javascript:var adDiv=document.getElementsByClassName(\"search\")[0];adDiv.parentNode.removeChild(adDiv)";
              String hsstr45="javascript:var adDiv=document.getElementsByClassName(\"hot\")[0];adDiv.parentNode.removeChild(adDiv)";
              String hsstr46="javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
              String hsstr47="javascript:var adDiv=document.getElementsByClassName(\"nr_nav\")[0];adDiv.parentNode.removeChild(adDiv)";
              // This script is the same as hsstr47, and both are loaded. Together they remove the
              // first two nr_nav elements. The same holds for hsstr26 and hsstr29 with "tc", and
              // for hsstr39 and hsstr44 with the first button.
              String hsstr48="javascript:var adDiv=document.getElementsByClassName(\"nr_nav\")[0];adDiv.parentNode.removeChild(adDiv)";
              String hsstr49="javascript:var adDiv=document.getElementsByClassName(\"m-hao-foot\")[0];adDiv.parentNode.removeChild(adDiv)";
              String hsstr50="javascript:var adDiv=document.getElementsByClassName(\"red\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr51="javascript:var adDiv=document.getElementsByClassName(\"slide-hao swiperWrap\")[0];adDiv.parentNode.removeChild(adDiv)";
              String hsstr52="javascript:var adDiv=document.getElementsByClassName(\"hlights-gif clearfix\")[0];adDiv.parentNode.removeChild(adDiv)";



      // The scripts run against the page in the order loaded, and this order differs from the
      // declaration order: hsstr10 comes after the class-based header scripts, and hsstr41 runs
      // last.
      mAgentWeb.getWebCreator().getWebView().loadUrl(js);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr2);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr3);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr4);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr5);

      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr7);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr8);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr9);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr21);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr22);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr23);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr10);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr25);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr29);

      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr26);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr27);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr28);
    mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr31);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr34);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr35);
     mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr36);

      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr37);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr38);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr40);

      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr42);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr43);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr39);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr44);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr45);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr46);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr47);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr48);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr49);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr50);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr51);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr52);
      mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr41);
      // Hiding is posted on the overlay with a 300 ms delay instead of being done at once. The
      // overlay stays visible until that delay ends, after all the removal scripts have been
      // queued.
      loadingLayout.postDelayed(new Runnable() {
        @Override public void run() {
          loadingLayout.setVisibility(View.GONE);
        }
      }, 300);
    }



    // This only defers to the superclass. The main-frame error page used by AgentWeb is the layout
    // set when it is built in onCreate.
    @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
    }
  };

  private WebChromeClient mWebChromeClient = new WebChromeClient() {

    @Override public void onProgressChanged(WebView view, int newProgress) {
    }

    // Titles containing "http", "m." or the fixed Chinese word are replaced by the app name; for
    // example, "m.site" shows the app name. Any other non-null title is shown with one fixed
    // phrase removed. A null title leaves the current text unchanged.
    @Override public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      if (title != null && (title.contains("http") || title.contains("m.") || title.contains("网页"))) {
        title_tv.setText(getResources().getString(R.string.app_name));
      } else if (title != null) {

        title_tv.setText(title.replace("搜狐汽车",""));
      }
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview2);
    // The launching intent must carry extras. getExtras() returns null without them, and the chain
    // would then throw before anything is shown. This address is both the first page loaded and
    // the one the link check keeps in place.
    START_URL = getIntent().getExtras().getString("url");
    // These views are bound before the AgentWeb is built and loads, so the client callbacks that
    // use loadingLayout and title_tv never see them null.
    mLinearLayout = this.findViewById(R.id.container);
    loadingLayout = findViewById(R.id.rl_loadding);
    title_rl = findViewById(R.id.title_rl);
    title_tv = findViewById(R.id.title_tv);
    loadingIndicator = findViewById(R.id.loadding);
    // The spinner inside the overlay is started once here. Later loads only toggle the visibility
    // of the overlay.
    loadingIndicator.show();
    // Tapping anywhere on the title bar closes the screen. No separate back control is bound.
    title_rl.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    // The two clients given here are the instances defined above, so their callbacks drive the
    // overlay, the title and link handling. go(START_URL) starts the first load once the WebView
    // has been created inside mLinearLayout.
    mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(mLinearLayout,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
            .useDefaultIndicator()
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)

            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setWebLayout(new WebLayout(this))
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
            .interceptUnkownUrl() //拦截找不到相关页面的Scheme
            .createAgentWeb()
            .ready()
            .go(START_URL);
  }

  /**
   * AgentWeb gets the key first; for example, back can step through the web history. Only keys it
   * does not consume fall through to the default activity handling, which closes the screen on
   * back.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

    if (mAgentWeb.handleKeyEvent(keyCode, event)) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * The web view is paused before the activity's own onPause runs.
   */
  @Override protected void onPause() {
    mAgentWeb.getWebLifeCycle().onPause();
    super.onPause();
  }

  /**
   * On resume, AgentWeb's web view is resumed first and then the activity's own onResume runs.
   */
  @Override protected void onResume() {

    mAgentWeb.getWebLifeCycle().onResume();
    super.onResume();
  }

  /**
   * Results are only logged and passed to the superclass. Nothing here forwards them to AgentWeb.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);


    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * The AgentWeb lifecycle is destroyed after super.onDestroy().
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    mAgentWeb.getWebLifeCycle().onDestroy();
  }
}
