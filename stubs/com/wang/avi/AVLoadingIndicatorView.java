/*
 * Stand-in for the AVLoadingIndicatorView library (com.wang.avi), which no registry here serves:
 * a small replacement written from this app's calls. The platform's indeterminate ProgressBar
 * does the spinning.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
