package com.renberix.recipes.untils;

/**
 * Posted on the default EventBus after a login succeeds.
 */
public class LoginEvent {
    private final String msg;

    public LoginEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
