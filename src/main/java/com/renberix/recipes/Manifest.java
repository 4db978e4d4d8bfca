/*
 * Holds a custom push-message permission name as a string constant.
 */
package com.renberix.recipes;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.renberix.fdsjkl.permission.JPUSH_MESSAGE";
    }
}
