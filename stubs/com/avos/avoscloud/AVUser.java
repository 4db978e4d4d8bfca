/*
 * Stand-in for the cloud sign-in service's SDK (com.avos.avoscloud), a service that is not rebuilt
 * here. It never reaches a network: signed-up users are kept in memory for the life of the app.
 * A sign-up is refused when its username or phone number is taken, a login when the phone number
 * is unknown or the password is wrong; answers come on the main thread, as a network answer would.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AVUser {

    private static final List<AVUser> USERS = new ArrayList<>();

    private String username;
    private String password;
    private String mobilePhoneNumber;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public String getUsername() {
        return username;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void signUpInBackground(SignUpCallback callback) {
        AVException refusal = null;
        synchronized (USERS) {
            for (AVUser user : USERS) {
                if (user.username.equals(username)) {
                    refusal = new AVException("用户名已被占用");
                } else if (user.mobilePhoneNumber.equals(mobilePhoneNumber)) {
                    refusal = new AVException("手机号已被注册");
                }
            }
            if (refusal == null) {
                AVUser stored = new AVUser();
                stored.username = username;
                stored.password = password;
                stored.mobilePhoneNumber = mobilePhoneNumber;
                USERS.add(stored);
            }
        }
        AVException answer = refusal;
        new Handler(Looper.getMainLooper()).post(() -> callback.done(answer));
    }

    public static void loginByMobilePhoneNumberInBackground(String phone, String password,
                                                            LogInCallback<AVUser> callback) {
        AVUser found = null;
        AVException refusal = new AVException("该手机号尚未注册");
        synchronized (USERS) {
            for (AVUser user : USERS) {
                if (user.mobilePhoneNumber.equals(phone)) {
                    found = user.password.equals(password) ? user : null;
                    refusal = found == null ? new AVException("手机号或密码错误") : null;
                }
            }
        }
        AVUser answer = found;
        AVException error = refusal;
        new Handler(Looper.getMainLooper()).post(() -> callback.done(answer, error));
    }
}
