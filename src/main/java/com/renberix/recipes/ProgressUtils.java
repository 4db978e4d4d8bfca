package com.renberix.recipes;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time: show replaces the one showing, dismiss closes it.
 */
public class ProgressUtils {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
