package com.renberix.recipes.untils;

/**
 * Posted on the default EventBus after the stored login values are cleared.
 */
public class LogoutEvent {
    private final String msg;

    public LogoutEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
