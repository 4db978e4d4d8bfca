/*
 * Exercises SettingActivity against a cache folder on external storage: the size text, clearing,
 * the update check and logout. It also covers the about screen, the no-data screen and the app's
 * FileProvider. Files are written before a screen is built, because the tests read the size text
 * straight after setup.
 */
package com.renberix.recipes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.renberix.recipes.untils.MySharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static File cache() {
        // The folder whose size SettingActivity shows and whose contents it clears.
        return new File(Environment.getExternalStorageDirectory(), "xskcache/xskfrescocache");
    }

    private static File write(File file, int bytes) throws Exception {
        // Creates missing parent folders such as sub first; otherwise the stream cannot be opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes zeros; only the length matters for the size text.
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static String cacheSizeShown(SettingActivity screen) {
        return ((TextView) screen.findViewById(R.id.cache_size)).getText().toString();
    }

    @Test
    public void settingsShowAndClearTheCacheAndLogOut() throws Exception {
        // 2048 bytes give 2048 / 1024 = 2 kilobytes, which getFormatSize shows as "2k".
        write(new File(cache(), "a"), 2048);
        Context app = RuntimeEnvironment.getApplication();
        MySharedPreferences.setParam(app, "uasename", "bob");
        MySharedPreferences.setParam(app, "islogin", "1");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2k", cacheSizeShown(screen));
        screen.findViewById(R.id.rl_clean_setting_at).performClick();
        // Only the contents are deleted; the folder remains, so list() returns an empty array
        // rather than null.
        assertEquals(0, cache().list().length);
        // The text is refreshed after clearing: 0 / 1024 = 0, shown as "0k".
        assertEquals("0k", cacheSizeShown(screen));
        screen.findViewById(R.id.rl_checkupdate_setting_at).performClick();
        assertEquals("当前版本已经是最新版本了，亲！", ShadowToast.getTextOfLatestToast());

        // Logout writes "" and "0" rather than removing the keys, so getParam returns them instead
        // of the null default.
        screen.findViewById(R.id.tv_loginout_setting_at).performClick();
        assertEquals("", MySharedPreferences.getParam(app, "uasename", null));
        assertEquals("0", MySharedPreferences.getParam(app, "islogin", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cacheSizeTextForNestedBytesAndForAMissingFolder() throws Exception {
        assertEquals("0k", cacheSizeShown(Robolectric.buildActivity(SettingActivity.class).setup().get()));
        // 1048576 bytes in a subfolder plus 524288 at the top make 1572864. Divided by 1024 that
        // is 1536, which is at least 1024, so it is divided again to 1.5 and shown as "1.5M".
        write(new File(cache(), "sub/b"), 1024 * 1024);
        write(new File(cache(), "c"), 512 * 1024);
        assertEquals("1.5M", cacheSizeShown(Robolectric.buildActivity(SettingActivity.class).setup().get()));
    }

    @Test
    public void aboutOpensFromSettingsAndCloses() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_about_setting_at).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutOurActivity.class.getName(), intent.getComponent().getClassName());
        // The intent that settings started is reused, so the about screen is built as the system
        // would build it.
        AboutOurActivity about = Robolectric.buildActivity(AboutOurActivity.class, intent).setup().get();
        about.findViewById(R.id.tv_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void noDataScreenShowsItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreNodataActivity.class).putExtra("title", "更多");
        MoreNodataActivity screen = Robolectric.buildActivity(MoreNodataActivity.class, intent).setup().get();
        assertEquals("更多", ((TextView) screen.findViewById(R.id.titletv)).getText().toString());
        screen.findViewById(R.id.tv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fileProviderServesAFilesBytes() throws Exception {
        File file = write(new File(Environment.getExternalStorageDirectory(), "docs/d.bin"), 3);
        Context app = RuntimeEnvironment.getApplication();
        // The authority must match the provider declared in the manifest, and FileProvider only
        // gives a uri for a file under one of its configured paths.
        Uri uri = FileProvider.getUriForFile(app, "com.renberix.recipes.fileprovider", file);
        assertEquals("content", uri.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // The three zero bytes that write produced come back through the content resolver.
            assertArrayEquals(new byte[3], in.readAllBytes());
        }
    }
}
