/*
 * Stand-in for the cloud sign-in service's SDK (com.avos.avoscloud), a service that is not rebuilt
 * here: the answer to a login, the user when it succeeded, else the refusal.
 */
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {

    public abstract void done(T user, AVException e);
}
