/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library.adapter.base), which
 * no registry here serves: a small replacement written from this app's calls. One row a data item
 * from one layout, bound by convert; the empty view stands alone while there is no data; rows can
 * fade in the first time they appear; a tap on a row reports its position.
 */
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int EMPTY_VIEW = 0x555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int mLayoutResId;
    private final List<T> mData;
    private View mEmptyView;
    private boolean mAnimate;
    private int mLastAnimated = -1;
    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data;
    }

    protected abstract void convert(K helper, T item);

    public void openLoadAnimation() {
        mAnimate = true;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private boolean showsEmpty() {
        return mData.isEmpty() && mEmptyView != null;
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            if (mEmptyView.getParent() != null) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            // Unlike the library, which wraps the empty view in a layout of its own, this stub
            // uses the given view directly and first detaches it from any former parent.
            return (K) new BaseViewHolder(mEmptyView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        // This always builds a plain BaseViewHolder and casts it to K, so a K subclass fails when
        // used; the library instead creates an instance of the K subclass.
        K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (!showsEmpty()) {
            convert(holder, mData.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (mAnimate && !showsEmpty() && holder.getLayoutPosition() > mLastAnimated) {
            mLastAnimated = holder.getLayoutPosition();
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
        }
    }
}
