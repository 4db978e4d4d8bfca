/*
 * Drives sign-up, login and logout through the real screens under Robolectric. It checks the
 * toasts, the next started activity, whether a screen finishes and the values left in the
 * share_data preferences file. Each helper fills the fields, clicks, then idles the main looper so
 * posted work is done before asserting.
 */
package com.renberix.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Fills the fields (username, phone, password, confirmation), taps the button, awaits the answer. */
    private static RegisterActivity register(String... fields) {
        // setup runs the activity through create, start and resume, so its views and click
        // listeners exist before the fields are filled.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The ids line up with the order of the varargs; fields must hold at least four entries,
        // or the loop throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.et_username, R.id.et_phone, R.id.et_psw, R.id.et_qrpsw};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(fields[i]);
        }
        screen.findViewById(R.id.registertv).performClick();
        // Runs whatever the click posted to the main looper, such as a toast or a started screen,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static LoginActivity login(String phone, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_psw)).setText(password);
        // Both the login and sign-up layouts give their submit button the id registertv.
        screen.findViewById(R.id.registertv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String stored(Activity screen, String key) {
        // Reads the same file that MySharedPreferences uses; null means the key was never written.
        return screen.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString(key, null);
    }

    private static String nextScreen(Activity screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // started screens in order.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserSignsUpAndLoginOpens() {
        RegisterActivity screen = register("alice", "13800000001", "pw1", "pw1");
        assertEquals("注册成功,前往登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextScreen(screen));
        // A successful sign-up both starts the login screen and finishes itself.
        assertTrue(screen.isFinishing());
        screen.findViewById(R.id.logintv).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void userLogsInAndIsStored() {
        register("bob", "13800000002", "pw2", "pw2");
        LoginActivity screen = login("13800000002", "pw2");
        assertEquals("13800000002", stored(screen, "phonenumber"));
        assertEquals("bob", stored(screen, "uasename"));
        assertEquals("1", stored(screen, "islogin"));
        assertTrue(screen.isFinishing());
        // A fresh screen is built because the logged-in one is already finishing.
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        other.findViewById(R.id.registergo).performClick();
        assertEquals(RegisterActivity.class.getName(), nextScreen(other));
    }

    @Test
    public void startScreenShowsWhoIsLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView account = main.findViewById(R.id.main_account);
        // Before any login the entry shows the login string, the fallback in showAccount when
        // islogin is not "1".
        assertEquals("登录", account.getText().toString());
        register("carol", "13800000003", "pw3", "pw3");
        login("13800000003", "pw3");
        // The same TextView changed without rebuilding MainActivity, which shows that the
        // LoginEvent reached its EventBus handler.
        assertEquals("carol", account.getText().toString());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_loginout_setting_at).performClick();
        // Logging out from settings posts the LogoutEvent that puts the login string back.
        assertEquals("登录", account.getText().toString());
    }

    @Test
    public void signUpRefusals() {
        RegisterActivity empty = register("dave", "", "pw4", "pw4");
        assertEquals("请输入完整!", ShadowToast.getTextOfLatestToast());
        RegisterActivity differ = register("dave", "13800000004", "pw4", "PW4");
        assertEquals("两次密码不一致,请重新输入!", ShadowToast.getTextOfLatestToast());
        register("dave", "13800000004", "pw4", "pw4");
        // Refused because the same phone was accepted on the line above, even though the name
        // differs.
        RegisterActivity taken = register("erin", "13800000004", "pw5", "pw5");
        assertEquals("手机号已被注册", ShadowToast.getTextOfLatestToast());
        // No refused form finishes, so the user stays on it.
        for (Activity screen : new Activity[]{empty, differ, taken}) {
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void loginRefusals() {
        register("frank", "13800000006", "pw6", "pw6");
        LoginActivity empty = login("13800000006", "");
        assertEquals("请输入完整!", ShadowToast.getTextOfLatestToast());
        LoginActivity wrong = login("13800000006", "pw7");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        for (LoginActivity screen : new LoginActivity[]{empty, wrong}) {
            assertFalse(screen.isFinishing());
            // A refused login leaves islogin unwritten.
            assertNull(stored(screen, "islogin"));
        }
    }
}
