/*
 * A FileProvider subclass that adds and overrides nothing, so it behaves exactly like
 * FileProvider.
 */
package com.renberix.recipes;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
