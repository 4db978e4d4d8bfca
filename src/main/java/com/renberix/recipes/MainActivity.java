/*
 * Hosts the start screen. onCreate installs the home fragment, makes each entry start its screen
 * and shows the account text. It then registers with EventBus, so login and logout events re-run
 * showAccount; onDestroy unregisters.
 */
package com.renberix.recipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.renberix.recipes.untils.LoginEvent;
import com.renberix.recipes.untils.LogoutEvent;
import com.renberix.recipes.untils.MySharedPreferences;

import de.greenrobot.event.EventBus;

/**
 * The start screen: the home page (HomeTwoFragment) under a row of entries to the other screens.
 * Its account entry shows who is logged in, read from the values LoginActivity stores, and is
 * refreshed on each LoginEvent and LogoutEvent.
 */
public class MainActivity extends AppCompatActivity {
    TextView main_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the earlier fragment itself, so
        // replacing only when there is no saved state avoids building a second HomeTwoFragment
        // over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new HomeTwoFragment()).commit();
        }
        main_account = findViewById(R.id.main_account);
        main_account.setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        findViewById(R.id.main_setting).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        findViewById(R.id.main_competition).setOnClickListener(v -> startActivity(new Intent(this, SecodeActivity.class)));
        findViewById(R.id.main_scores).setOnClickListener(v -> startActivity(new Intent(this, QtbfActivity.class)));
        findViewById(R.id.main_health).setOnClickListener(v -> startActivity(new Intent(this, QpWebViewActivity.class)));
        findViewById(R.id.main_more).setOnClickListener(v -> {
            Intent intent = new Intent(this, MoreNodataActivity.class);
            // The test of MoreNodataActivity shows it displaying this title extra as its heading.
            intent.putExtra("title", getString(R.string.more));
            startActivity(intent);
        });
        showAccount();
        // Registration comes after main_account is found and filled, since both handlers call
        // showAccount, which writes to that view.
        EventBus.getDefault().register(this);
    }

    private void showAccount() {
        // Values come back as text because MySharedPreferences stores everything as strings. "1"
        // means logged in, and a missing key counts as logged out through the default "0".
        if ("1".equals(MySharedPreferences.getParam(this, "islogin", "0"))) {
            // The key is spelled uasename, the same key the login screen writes; a different
            // spelling here alone would show the empty default.
            main_account.setText(MySharedPreferences.getParam(this, "uasename", ""));
        } else {
            main_account.setText(R.string.login);
        }
    }

    /**
     * EventBus picks these handlers by the method name onEventMainThread and calls them on the
     * main thread, so they may touch views directly.
     */
    public void onEventMainThread(LoginEvent event) {
        showAccount();
    }

    public void onEventMainThread(LogoutEvent event) {
        showAccount();
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps EventBus from holding a reference to, and calling, a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
