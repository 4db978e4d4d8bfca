/*
 * Stand-in for the cloud sign-in service's SDK (com.avos.avoscloud), a service that is not rebuilt
 * here: the answer to a sign-up, null when it succeeded.
 */
package com.avos.avoscloud;

public abstract class SignUpCallback {

    public abstract void done(AVException e);
}
