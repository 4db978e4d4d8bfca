/*
 * Stand-in for the RecyclerView-FlexibleDivider library (com.yqritc.recyclerviewflexibledivider),
 * which no registry here serves: a small replacement written from this app's calls. Draws a line
 * of the given colour and thickness under each row.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;

    private HorizontalDividerItemDecoration(int color, int size) {
        mPaint.setColor(color);
        mSize = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset and the line are applied under every row, including the last, whereas the
        // library by default leaves the last row without a divider.
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mColor;
        private int mSize;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder colorResId(int colorId) {
            mColor = ContextCompat.getColor(mContext, colorId);
            return this;
        }

        public Builder sizeResId(int sizeId) {
            mSize = Math.max(1, mContext.getResources().getDimensionPixelSize(sizeId));
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(mColor, mSize);
        }
    }
}
