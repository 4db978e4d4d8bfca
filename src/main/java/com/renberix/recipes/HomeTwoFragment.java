/*
 * Shows one start page in an AgentWeb view, with four shortcut tiles and an image banner above it,
 * and sends every other address to QpWebViewTwoActivity under the "url" extra. onCreateView builds
 * everything in order: it finds the views, creates AgentWeb with the two client fields declared
 * further down, wires the tiles, then fills the two banner lists and starts the banner. The client
 * fields already exist at that point because field initializers run when the fragment is
 * constructed. The WebViewClient shows the loading overlay when a page starts and hides it after
 * the page-cleaning scripts are sent. onDestroyView releases the web view.
 */
package com.renberix.recipes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.wang.avi.AVLoadingIndicatorView;
import com.renberix.recipes.untils.ADFilterTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab showing one web page in an AgentWeb view, four shortcut entries and an auto-turning
 * image banner. Every link it follows opens in QpWebViewTwoActivity rather than in this page.
 */
public class HomeTwoFragment extends Fragment {
    /**
     * Overlay that onPageStarted makes visible and the end of onPageFinished hides again.
     */
    RelativeLayout loadingLayout;
    AVLoadingIndicatorView loadingIndicator;
    /**
     * Created in onCreateView; the WebViewClient and onDestroyView reach the web view through it,
     * so both assume onCreateView has already run.
     */
    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;
    LinearLayout jzll001, jzll002, jzll003, jzll004;
    private ConvenientBanner convenientBanner;
    /**
     * The one address this web view keeps for itself. shouldOverrideUrlLoading compares with
     * equals, so only this exact string loads in place; the same address with an added query or
     * fragment opens in QpWebViewTwoActivity instead.
     */
    public String START_URL = "https://m.caipiaogu.com/wap/type/wenhua.html";
    private String mTitle = "http://db.m.auto.sohu.com/live/index/";

    /**
     * Banner image addresses. Index i here pairs with index i of urlsdd, so both lists must keep
     * the same length and order, or a banner click can open the wrong page or throw
     * IndexOutOfBoundsException.
     */
    List<String> local = new ArrayList<String>();
    List<String> urlsdd = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.hometwolayout, container, false);
        jzll001 = rootView.findViewById(R.id.jzll001);
        jzll002 = rootView.findViewById(R.id.jzll002);
        jzll003 = rootView.findViewById(R.id.jzll003);
        jzll004 = rootView.findViewById(R.id.jzll004);
        convenientBanner = rootView.findViewById(R.id.banner);
        mLinearLayout = rootView.findViewById(R.id.container2);
        loadingLayout = rootView.findViewById(R.id.rl_loadding2);
        loadingIndicator = rootView.findViewById(R.id.loadding2);
        loadingIndicator.show();
        // Places the web view in container2 at full size, uses this class's two clients, shows
        // agentweb_error_page when the main frame fails, and starts loading START_URL at once;
        // loadingLayout is assigned above, so it is ready before any client callback can touch it.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mLinearLayout,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(getActivity()))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(START_URL);//WebView载入该url地址的页面并显示。
        // Each shortcut passes its target address under the "url" extra, the same key used for
        // every QpWebViewTwoActivity launch in this class.
        jzll001.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), QpWebViewTwoActivity.class);
            intent.putExtra("url", "https://m.jianzhimao.com/task/category?id=78");
            startActivity(intent);
        });
        jzll002.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), QpWebViewTwoActivity.class);
            intent.putExtra("url", "https://m.jianzhimao.com/task/category?id=66");
            startActivity(intent);
        });
        jzll003.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), QpWebViewTwoActivity.class);
            intent.putExtra("url", "https://m.jianzhimao.com/task/category?id=78");
            startActivity(intent);
        });
        jzll004.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), QpWebViewTwoActivity.class);
            intent.putExtra("url", "https://m.jianzhimao.com/task/category?id=77");
            startActivity(intent);
        });

        // The lists are filled before the banner is built, because initConvenientBanner hands
        // local to the banner as its page data.
        initImage();
        initConvenientBanner(local);
        return rootView;
    }

    /**
     * Clears both lists before adding four entries to each. Clearing matters because the fragment
     * keeps its fields when only its view is recreated, so onCreateView can run again and would
     * otherwise append a second set.
     */
    private void initImage() {
        local.clear();
        urlsdd.clear();
        local.add("res://com.sfc.ffssc/2130903046");
        local.add("res://com.sfc.ffssc/2130903049");
        local.add("res://com.sfc.ffssc/2130903045");
        local.add("res://com.sfc.ffssc/2130903047");
        urlsdd.add("http://buyudaren.m.gamedog.cn/1845321.html");
        urlsdd.add("http://buyudaren.m.gamedog.cn/news/1819641.html");
        urlsdd.add("http://buyudaren.m.gamedog.cn/809483.html");
        urlsdd.add("http://buyudaren.m.gamedog.cn/216581.html");
    }

    /**
     * Binds one banner page to each entry of localImages, each page built by a new
     * CarouselHolderView. The int handed to the click callback is used as an index into urlsdd:
     * arg 2 opens urlsdd.get(2), the third address.
     */
    private void initConvenientBanner(List<String> localImages) {
        convenientBanner.setPages(
                new CBViewHolderCreator<CarouselHolderView>() {

                    @Override
                    public CarouselHolderView createHolder() {
                        return new CarouselHolderView(new CarouselHolderView.MyCarouseItemClick() {
                            @Override
                            public void callbackPosition(int arg) {
                                Intent intent = new Intent(getActivity(), QpWebViewTwoActivity.class);
                                intent.putExtra("url", urlsdd.get(arg));
                                startActivity(intent);
                            }
                        }, 1, 1);
                    }
                }, localImages)
                .setPageIndicator(new int[]{R.mipmap.dot_unselect, R.mipmap.dot_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Auto-advances every 2000 ms, so with four pages the banner cycles about every eight
        // seconds.
        convenientBanner.startTurning(2000);

    }

    /**
     * DefaultWebClient 虽然提供了一些常用的拦截服务，但是还是不适合开发者的个性化需求，所以引入了 WebViewClient ，方便开发者自由拦截，覆写相关方法，
     * 注意 ：super 相关方法不能去掉，因为 WebView 还需处理未拦截的请求 ，比如开发者只是想拦截Url 做一些埋点。
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        // Returning false lets the web view load START_URL itself. For any other address it starts
        // QpWebViewTwoActivity and returns true, so this web view stays on its current page. The
        // request overload below also ends up here, because its super call forwards the request's
        // URL to this method.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.equals(START_URL)) {
                return false;
            } else {
                //跳转内部web页
                Intent intent = new Intent(getActivity(), QpWebViewTwoActivity.class);
                intent.putExtra("url",url);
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
            //根据js获取广告条 然后执行删除方法
            String adjs = ADFilterTool.getClearAdDivJs(getActivity());
            Log.v("adJs", adjs);
            String hsstr = "javascript:var adDiv=document.getElementsByClassName(\"sub-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr2 = "javascript:var adDiv=document.getElementsByClassName(\"recommend\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr3 = "javascript:var adDiv=document.getElementsByClassName(\"hot-news\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Matches by tag name rather than class, so it detaches the first footer element in
            // document order.
            String hsstr12 = "javascript:var adDiv=document.getElementsByTagName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";

            mAgentWeb.getWebCreator().getWebView().loadUrl(adjs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr2);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr3);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr12);
            // Hidden as soon as the calls are made; nothing waits for the scripts to finish.
            loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    /**
     * Progress updates are ignored and titles get only the default handling, so this class shows
     * no page title.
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
     * Destroys the AgentWeb web view before the base class tears down the fragment's views. This
     * runs on every view teardown, so onCreateView must build a fresh AgentWeb each time, and it
     * does.
     */
    @Override
    public void onDestroyView() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
