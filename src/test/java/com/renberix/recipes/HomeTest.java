/*
 * Launches MainActivity as the launcher would, then checks the home fragment. It covers the
 * entries, the page the fragment loads, and how its web client hands links to QpWebViewTwoActivity
 * and strips the page. It also covers the shortcut views and the four-page banner.
 */
package com.renberix.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;
    private HomeTwoFragment home;

    @Before
    public void start() {
        // Resolves the launcher intent from the manifest, so the test fails if another activity
        // becomes the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renberix.recipes");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // setup moves the activity past onStart, where pending fragment transactions run, so the
        // fragment committed in onCreate can be found here.
        home = (HomeTwoFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** The address the second web screen was last started with. */
    private String openedPage() {
        // Consumes the next started intent, so each call must follow the click that started that
        // screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QpWebViewTwoActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void launcherShowsHomeAndOpensEachScreen() {
        assertNotNull(main.findViewById(R.id.banner));
        assertNotNull(main.findViewById(R.id.jzll004));
        assertTrue(((ViewGroup) main.findViewById(R.id.container2)).getChildCount() > 0);
        int[] entries = {R.id.main_account, R.id.main_setting, R.id.main_competition, R.id.main_scores,
                R.id.main_health, R.id.main_more};
        Class<?>[] screens = {LoginActivity.class, SettingActivity.class, SecodeActivity.class,
                QtbfActivity.class, QpWebViewActivity.class, MoreNodataActivity.class};
        // Each click is checked right after it, because started intents are consumed in the order
        // they were started.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homePageLoadsHandsOnLinksAndCleansUp() {
        WebView web = home.mAgentWeb.getWebCreator().getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(home.START_URL, shadowOf(web).getLastLoadedUrl());
        // The start page stays in the web view (false); any other link is taken over (true) and
        // opened in the second web screen.
        assertFalse(client.shouldOverrideUrlLoading(web, home.START_URL));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://m.example.com/a"));
        assertEquals("https://m.example.com/a", openedPage());

        // onPageStarted shows the loading overlay; onPageFinished loads a footer-removing script
        // as a javascript address and hides the overlay again.
        client.onPageStarted(web, home.START_URL, null);
        assertEquals(View.VISIBLE, home.loadingLayout.getVisibility());
        client.onPageFinished(web, home.START_URL);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("getElementsByTagName(\"footer\")"));
        assertEquals(View.GONE, home.loadingLayout.getVisibility());
    }

    @Test
    public void shortcutOpensItsPage() {
        main.findViewById(R.id.jzll002).performClick();
        assertEquals("https://m.jianzhimao.com/task/category?id=66", openedPage());
    }

    @Test
    public void bannerShowsFourImagesAndOpensThePageOfTheTappedOne() {
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        // Raising the offscreen limit to three makes the pager create all four pages, so each can
        // be clicked without swiping.
        pager.setOffscreenPageLimit(3);
        assertEquals(4, pager.getChildCount());
        for (int i = 0; i < 4; i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            // Robolectric records which drawable resource each ImageView got. Matching it to the
            // local entry that ends in "/" plus that id recovers the page's position, so the check
            // does not rely on child order.
            String id = String.valueOf(shadowOf(page.getDrawable()).getCreatedFromResId());
            int position = -1;
            for (int p = 0; p < home.local.size(); p++) {
                // The last match wins; if none matches, position stays -1 and get(-1) then throws.
                position = home.local.get(p).endsWith("/" + id) ? p : position;
            }
            page.performClick();
            // The tapped page must open the urlsdd entry at the same index as its image in local.
            assertEquals(home.urlsdd.get(position), openedPage());
        }
    }
}
