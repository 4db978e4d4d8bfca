/*
 * Checks the three AgentWeb screens: the page each loads, which links it hands to a new screen,
 * titles, back handling and the scripts it loads when a page finishes. The ScriptsLoaded shadow
 * records every loadUrl. cleaned replays those scripts with Rhino on a small fake document built
 * from PAGE, so a test compares the elements left afterwards.
 */
package com.renberix.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Installing ScriptsLoaded for every WebView in this class is what lets cleaned see the scripts;
 * without it, urls stays empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebScreensTest.ScriptsLoaded.class)
public class WebScreensTest {

    /** Keeps every address a web view loads, the page's scripts among them. */
    @Implements(WebView.class)
    public static class ScriptsLoaded extends ShadowWebView {
        /**
         * Static, so it is shared by all web views; cleaned clears it before each finish so only
         * that finish's scripts are replayed.
         */
        static final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            // Calling the default shadow keeps getLastLoadedUrl working for the other assertions.
            super.loadUrl(url);
        }
    }

    /** A page's elements in order, each "tag" or "tag.class", with live collections as a browser has. */
    private static final String PAGE = "function El(t, c, kids) { this.tagName = t; this.className = c || '';"
            + " this.children = kids || []; for (var k in this.children) this.children[k].parentNode = this; }"
            + "El.prototype.removeChild = function (c) { this.children.splice(this.children.indexOf(c), 1); };"
            + "Object.defineProperty(El.prototype, 'nextElementSibling', { get: function () {"
            + " var s = this.parentNode.children; return s[s.indexOf(this) + 1] || null; } });"
            + "function all(e, out) { e.children.forEach(function (c) { out.push(c); all(c, out); }); return out; }"
            + "function live(test) { var c = {}; Object.defineProperty(c, 'length', { get: function () {"
            + " return all(document.body, []).filter(test).length; } });"
            + " for (var n = 0; n < 20; n++) (function (n) { Object.defineProperty(c, n, { get: function () {"
            + " return all(document.body, []).filter(test)[n]; } }); })(n); return c; }"
            + "var document = { getElementById: function () { return null; },"
            + " getElementsByTagName: function (t) { return live(function (e) { return e.tagName == t; }); },"
            + " getElementsByClassName: function (names) { return live(function (e) { return names.split(' ')"
            + ".every(function (n) { return (' ' + e.className + ' ').indexOf(' ' + n + ' ') >= 0; }); }); } };"
            + "function show() { return all(document.body, []).map(function (e) {"
            + " return e.tagName + (e.className ? '.' + e.className : ''); }).join(' '); }";

    /** Runs the scripts that the page's finish loads, as a browser would, and returns what stays. */
    private static String cleaned(WebView web, String url, String elements) {
        // Cleared first, so the start page load and any earlier finish are not replayed as
        // scripts.
        ScriptsLoaded.urls.clear();
        // The screen's web client reacts to the finish by loading its scripts as javascript
        // addresses, which the shadow records.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // Here Context is Rhino's, not Android's; enter binds one to this thread and must be
        // paired with the exit in finally.
        Context js = Context.enter();
        try {
            // Level -1 makes Rhino interpret scripts rather than generate classes for them.
            js.setOptimizationLevel(-1);
            js.setLanguageVersion(Context.VERSION_ES6);
            Scriptable scope = js.initStandardObjects();
            // elements is split on spaces into the children of body, each "tag" or "tag.class"
            // becoming an El; "div.row" becomes tag div with class row.
            js.evaluateString(scope, PAGE + "document.body = new El('body', '', '" + elements
                    + "'.split(' ').map(function (s) { return new El(s.split('.')[0], s.split('.')[1]); }));", "page", 1, null);
            // Scripts run in the order they were loaded and share one scope, so a later script
            // sees what an earlier one removed.
            for (String script : ScriptsLoaded.urls) {
                try {
                    // The javascript prefix marks a script only for a web view, so it is cut off
                    // before evaluating.
                    js.evaluateString(scope, script.substring("javascript:".length()), script, 1, null);
                } catch (RhinoException noMatch) {
                    // A script whose element is missing stops there, and the next one runs.
                }
            }
            // show lists what stays under body, in order, as tag or tag.class joined by spaces.
            return Context.toString(js.evaluateString(scope, "show()", "show", 1, null));
        } finally {
            Context.exit();
        }
    }

    private static <T extends Activity> T open(Class<T> screen, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static WebView web(AgentWeb agentWeb) {
        return agentWeb.getWebCreator().getWebView();
    }

    /** Follows a link in the page and returns the screen that was started for it. */
    private static Intent follow(Activity screen, WebView web, String url) {
        // true means the screen took the link over instead of letting the web view load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(url, next.getStringExtra("url"));
        return next;
    }

    @Test
    public void secondScreenLoadsItsPageOpensLinksAndCleansUp() {
        QpWebViewTwoActivity screen = open(QpWebViewTwoActivity.class, "https://m.example.com/");
        WebView web = web(screen.mAgentWeb);
        assertEquals("https://m.example.com/", shadowOf(web).getLastLoadedUrl());
        Intent next = follow(screen, web, "https://m.example.com/b");
        // A link from the second screen opens another instance of that same screen; with an https
        // start page this one stays open.
        assertEquals(QpWebViewTwoActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(screen.isFinishing());

        // From four iframes, six div.mip-adbd, four div.footer_main, div.clearfix, p and div.row,
        // only div.clearfix and p remain after the finish scripts.
        assertEquals("div.clearfix p", cleaned(web, "https://m.example.com/", "iframe iframe iframe iframe"
                + " div.mip-adbd div.mip-adbd div.mip-adbd div.mip-adbd div.mip-adbd div.mip-adbd"
                + " div.footer_main div.footer_main div.footer_main div.footer_main div.clearfix p div.row"));
        // The script that mentions userinfo is the last one loaded on finish, after the removals.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("userinfo"));
        // On this screen the finish hides the overlay at once, unlike WebviewOneActivity below.
        assertEquals(View.GONE, screen.loadingLayout.getVisibility());
        screen.findViewById(R.id.tv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webScreenOneShowsACompetitionRowsPage() {
        SecodeActivity list = Robolectric.buildActivity(SecodeActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_container);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        WebviewOneActivity screen = Robolectric.buildActivity(WebviewOneActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        WebView web = web(screen.mAgentWeb);
        assertEquals("http://live.m.500.com/center/footballmatch/279/integral?render=local",
                shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onPageFinished(web, screen.START_URL);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("footer"));
        // Here the overlay is still visible just after the finish; it is hidden by work posted
        // with a delay, which advancing the looper 300 ms runs.
        assertEquals(View.VISIBLE, screen.loadingLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, screen.loadingLayout.getVisibility());

        Intent next = follow(screen, web, "http://live.m.500.com/other");
        assertEquals(WebviewOneActivity.class.getName(), next.getComponent().getClassName());
        screen.findViewById(R.id.title_rl).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void healthPageHidesBackAndOpensLinksInTheSecondScreen() {
        QpWebViewActivity screen = Robolectric.buildActivity(QpWebViewActivity.class).setup().get();
        WebView web = web(screen.mAgentWeb);
        assertEquals("http://mip.jkys5.com/", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_back).getVisibility());
        // With footers and a row, only the footers go: this screen keeps div.row, while the second
        // screen's scripts remove it.
        assertEquals("div.row", cleaned(web, "http://mip.jkys5.com/",
                "div.footer_main div.footer_main div.footer_main div.footer_main div.row"));
        // Its own start page stays in the view; other links open QpWebViewTwoActivity.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mip.jkys5.com/"));
        Intent next = follow(screen, web, "http://mip.jkys5.com/a.html");
        assertEquals(QpWebViewTwoActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void titleRulesOfBothScreens() {
        QpWebViewTwoActivity two = open(QpWebViewTwoActivity.class, "https://m.example.com/");
        WebviewOneActivity one = open(WebviewOneActivity.class, "https://m.example.com/");
        // Each row gives the title the page reports, then the text expected on
        // QpWebViewTwoActivity and on WebviewOneActivity. Rows run in order on the same screens,
        // so the null row expects both to keep the text left by the row before it.
        String[][] cases = {
                {"http://m.example.com/x", "Recipes", "Recipes"},
                {"兼职猫招聘", "Recipes", "兼职猫招聘"},
                {"足球-手机菜瓢谷", "足球", "足球-手机菜瓢谷"},
                {"新车搜狐汽车", "新车搜狐汽车", "新车"},
                {null, "新车搜狐汽车", "新车"}};
        for (String[] c : cases) {
            title(two.mAgentWeb).onReceivedTitle(web(two.mAgentWeb), c[0]);
            title(one.mAgentWeb).onReceivedTitle(web(one.mAgentWeb), c[0]);
            assertEquals(c[1], ((TextView) two.findViewById(R.id.title_tv)).getText().toString());
            assertEquals(c[2], ((TextView) one.findViewById(R.id.title_tv)).getText().toString());
        }
    }

    /**
     * The chrome client that the screen installed, which receives onReceivedTitle.
     */
    private static WebChromeClient title(AgentWeb agentWeb) {
        return shadowOf(web(agentWeb)).getWebChromeClient();
    }

    @Test
    public void linkFromHttpPageClosesTheScreenFromHttpsPageItStays() {
        QpWebViewTwoActivity http = open(QpWebViewTwoActivity.class, "http://m.example.com/");
        follow(http, web(http.mAgentWeb), "http://m.example.com/b");
        assertTrue(http.isFinishing());
        WebviewOneActivity https = open(WebviewOneActivity.class, "https://m.example.com/");
        follow(https, web(https.mAgentWeb), "https://m.example.com/b");
        assertFalse(https.isFinishing());
    }

    @Test
    public void backKeyStepsBackInHistoryThenCloses() {
        QpWebViewTwoActivity screen = open(QpWebViewTwoActivity.class, "https://m.example.com/");
        WebView web = web(screen.mAgentWeb);
        shadowOf(web).setCanGoBack(true);
        pressBack(screen);
        // With history present, one press calls goBack once and keeps the screen open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(web).setCanGoBack(false);
        // With no history the same key closes the screen instead, and goBack is not called again,
        // so the count stays 1.
        pressBack(screen);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(screen.isFinishing());
    }

    private static void pressBack(Activity screen) {
        // Both key down and key up are sent, so the press is seen whether the screen handles back
        // on down or, as Activity does by default, on up.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
