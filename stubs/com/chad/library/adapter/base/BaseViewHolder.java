/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library.adapter.base), which
 * no registry here serves: a small replacement written from this app's calls. Sets the views of
 * one row by id.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) itemView.findViewById(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        itemView.findViewById(viewId).setBackgroundResource(backgroundRes);
        return this;
    }
}
