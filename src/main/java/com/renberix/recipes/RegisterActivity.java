/*
 * Collects a username, phone number, password and password confirmation and registers an account
 * through the AVUser sign-up call. The register button requires StringUtils.isEmpty to be false
 * for all four fields, then requires both passwords to match, and only then calls register; each
 * failed check shows a toast and leaves the form as it is. On success, as with the login link, the
 * screen opens LoginActivity and finishes, so Back does not return to the form.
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
import com.avos.avoscloud.SignUpCallback;

public class RegisterActivity extends AppCompatActivity {

    RelativeLayout back;
    EditText et_username,et_phone,et_psw,et_qrpsw;
    TextView registertv,logintv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        back = findViewById(R.id.tv_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        et_psw = findViewById(R.id.et_psw);
        et_qrpsw = findViewById(R.id.et_qrpsw);
        et_phone = findViewById(R.id.et_phone);
        et_username = findViewById(R.id.et_username);

        registertv = findViewById(R.id.registertv);
        logintv = findViewById(R.id.logintv);

        registertv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in two steps, so a missing field is reported before a password
                // mismatch; the passwords are compared exactly, character for character.
                if (!StringUtils.isEmpty(et_username.getText().toString())
                        &&!StringUtils.isEmpty(et_psw.getText().toString())
                        &&!StringUtils.isEmpty(et_qrpsw.getText().toString())
                        &&!StringUtils.isEmpty(et_phone.getText().toString())
                        ){

                    if (et_psw.getText().toString().equals(et_qrpsw.getText().toString())){
                        // Arguments follow register's order: phone first, then username, then
                        // password.
                        register(et_phone.getText().toString(),et_username.getText().toString(),et_psw.getText().toString());
                    }else {

                        Toast.makeText(RegisterActivity.this,"两次密码不一致,请重新输入!",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(RegisterActivity.this,"请输入完整!",Toast.LENGTH_SHORT).show();
                }
            }
        });
        logintv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterActivity.this,LoginActivity.class));
                finish();
            }
        });

    }

    /**
     * Shows a progress dialog, fills a new AVUser and signs it up in the background; the callback
     * dismisses the dialog before looking at the result.
     */
    private void register(String mobile,String username,String password) {
        ProgressUtils.show(RegisterActivity.this,"正在注册....");

        AVUser user = new AVUser();// 新建 AVUser 对象实例
        user.setUsername(username);// 设置用户名
        user.setPassword(password);// 设置密码
        user.setMobilePhoneNumber(mobile);// 设置手机号码
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
                ProgressUtils.dismiss();
                // A null exception means the sign-up succeeded; otherwise the exception's message
                // is shown and the user stays on the form to correct it.
                if (e == null) {
                    //用户已经注册成功
                    Toast.makeText(RegisterActivity.this,"注册成功,前往登录!",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    finish();
                } else {
                    Toast.makeText(RegisterActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
