/*
 * Stand-in for the cloud sign-in service's SDK (com.avos.avoscloud), a service that is not rebuilt
 * here: a refusal and its message.
 */
package com.avos.avoscloud;

public class AVException extends Exception {

    public AVException(String message) {
        super(message);
    }
}
