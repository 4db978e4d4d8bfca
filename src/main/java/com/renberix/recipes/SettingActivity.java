/*
 * Runs a settings screen that shows the size of a cache folder on external storage and lets the
 * user clear it, open an about screen, see a fixed up-to-date message, or log out. Logging out
 * blanks the stored phone number and user name and sets the login flag to "0". It then posts a
 * LogoutEvent on the default EventBus so that other registered parts of the app can react, and
 * closes this screen.
 */
package com.renberix.recipes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renberix.recipes.untils.DataCleanManager;
import com.renberix.recipes.untils.LogoutEvent;
import com.renberix.recipes.untils.MySharedPreferences;

import de.greenrobot.event.EventBus;

import java.io.File;

public class SettingActivity extends AppCompatActivity {
  /**
   * View fields are looked up once in onCreate and then used by the click listeners below, so they
   * must be bound before any click can arrive.
   */
  RelativeLayout rl_about_setting_at, back, rl_clean_setting_at, rl_checkupdate_setting_at;
  TextView tv_loginout_setting_at, cache_size;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    cache_size = findViewById(R.id.cache_size);
    tv_loginout_setting_at = findViewById(R.id.tv_loginout_setting_at);

    rl_clean_setting_at = findViewById(R.id.rl_clean_setting_at);
    rl_clean_setting_at.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The label is set to "0k" without measuring the folder again, which matches the default
        // text used when measuring fails.
        DataCleanManager.cleanFolder(new File(Environment.getExternalStorageDirectory().getPath() + "/xskcache/xskfrescocache/"));
        Toast.makeText(SettingActivity.this, "缓存清理成功！", Toast.LENGTH_LONG).show();
        cache_size.setText("0k");
      }
    });
    // This default stays in place if measuring or formatting throws. The exception is only
    // printed, so the screen still opens and shows "0k".
    String cacheSize = "0k";
    try {
      File cachefile = new File(Environment.getExternalStorageDirectory().getPath() + "/xskcache/xskfrescocache/");
      // The folder's byte total is turned into display text by getFormatSize; this is the same
      // path that the clean button empties.
      cacheSize = DataCleanManager.getFormatSize(DataCleanManager.getFolderSize(cachefile));
    } catch (Exception e) {
      e.printStackTrace();
    }
    cache_size.setText(cacheSize);

    rl_about_setting_at = findViewById(R.id.rl_about_setting_at);
    rl_about_setting_at.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        startActivity(new Intent(SettingActivity.this, AboutOurActivity.class));
      }
    });

    back = findViewById(R.id.tv_back);
    back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });

    rl_checkupdate_setting_at = findViewById(R.id.rl_checkupdate_setting_at);
    rl_checkupdate_setting_at.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        Toast.makeText(SettingActivity.this, "当前版本已经是最新版本了，亲！", Toast.LENGTH_SHORT).show();
      }
    });

    tv_loginout_setting_at.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The three preference writes come before the event is posted and before finish(). Each
        // key gets its own value: the two identity fields become empty strings and the login flag
        // becomes "0".
        MySharedPreferences.setParam(SettingActivity.this, "phonenumber", "");
        MySharedPreferences.setParam(SettingActivity.this, "uasename", "");
        MySharedPreferences.setParam(SettingActivity.this, "islogin", "0");
        // Subscribers registered on the default bus receive this LogoutEvent; this screen only
        // posts it and does not subscribe.
        EventBus.getDefault()
                .post(new LogoutEvent("退出登录了"));
        finish();
      }
    });
  }
}
