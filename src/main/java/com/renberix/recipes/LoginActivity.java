/*
 * Signs a user in with a mobile number and password through AVUser, then saves the result to
 * shared preferences and announces it on EventBus. onCreate wires three controls: back closes the
 * screen, registergo swaps to RegisterActivity, and registertv checks both fields before calling
 * login. login shows a progress dialog, and its callback dismisses the dialog on both success and
 * failure.
 */
package com.renberix.recipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.renberix.recipes.untils.LoginEvent;
import com.renberix.recipes.untils.MySharedPreferences;

import de.greenrobot.event.EventBus;

public class LoginActivity extends AppCompatActivity {
    RelativeLayout back;
    EditText et_phone, et_psw;
    TextView registertv, registergo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        back = findViewById(R.id.tv_back);
        et_psw = findViewById(R.id.et_psw);
        et_phone = findViewById(R.id.et_phone);
        registertv = findViewById(R.id.registertv);
        registergo = findViewById(R.id.registergo);
        back.setOnClickListener(v -> LoginActivity.this.finish());
        registergo.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(intent);
            // Because this screen finishes here, leaving the register screen does not return to
            // it.
            LoginActivity.this.finish();
        });
        registertv.setOnClickListener(v -> {
            // Both fields must pass StringUtils.isEmpty as non-empty; otherwise only a toast
            // appears and no request is sent.
            if (StringUtils.isEmpty(et_psw.getText().toString()) ||
                    StringUtils.isEmpty(et_phone.getText().toString())) {
                Toast.makeText(LoginActivity.this, "请输入完整!", Toast.LENGTH_SHORT).show();
            } else {
                login(et_phone.getText().toString(), et_psw.getText().toString());
            }
        });

    }

    private void login(String num, String psw) {
        ProgressUtils.show(LoginActivity.this, "正在登录....");
        // The callback runs once the background login returns. e is null on success, and only then
        // is avUser read.
        AVUser.loginByMobilePhoneNumberInBackground(num, psw, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
                ProgressUtils.dismiss();
                if (e == null) {
                    MySharedPreferences.setParam(LoginActivity.this, "phonenumber", avUser.getMobilePhoneNumber());
                    MySharedPreferences.setParam(LoginActivity.this, "uasename", avUser.getUsername());
                    // The flag is stored as the string "1". All three preference writes come
                    // before the event is posted and the screen closes.
                    MySharedPreferences.setParam(LoginActivity.this, "islogin", "1");//登录成功
                    EventBus.getDefault().post(new LoginEvent("0"));
                    LoginActivity.this.finish();
                } else {
                    // On failure the screen stays open with its fields intact so the user can
                    // retry, and the toast shows the SDK's message.
                    Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
