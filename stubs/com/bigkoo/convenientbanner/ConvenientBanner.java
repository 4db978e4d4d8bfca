/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which no registry here
 * serves: a small replacement written from this app's calls. A ViewPager of one page a data item,
 * each made by its own holder, with a row of dots that marks the current page, turning to the
 * next page (after the last, the first) at a fixed interval.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Page looping in this stub is plain modular stepping in a ViewPager, so auto-turning from the
 * last page scrolls back across every page to the first, unlike the library's looping pager, which
 * wraps around seamlessly; this stub also keeps turning while the user touches the banner, where
 * the library pauses on touch down and resumes on release.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<View> mPages = new ArrayList<>();
    private int[] mIndicatorIds;
    private long mTurningTime;
    private final Runnable mTurning = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size());
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(-1, -1));
        mIndicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(-2, -2);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mIndicator, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator();
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mPages.clear();
        for (int i = 0; i < datas.size(); i++) {
            Holder<T> holder = holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), i, datas.get(i));
            mPages.add(page);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    /** ids[0] is the dot of the other pages, ids[1] the dot of the current page. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        mIndicator.removeAllViews();
        for (int i = 0; i < mPages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            mIndicator.addView(dot);
        }
        markIndicator();
        return this;
    }

    /**
     * The align argument is ignored here and the dots are always centred horizontally, whereas the
     * library places them according to the value passed.
     */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) mIndicator.getLayoutParams()).addRule(CENTER_HORIZONTAL);
        mIndicator.requestLayout();
        return this;
    }

    public ConvenientBanner<T> startTurning(long turningTime) {
        mTurningTime = turningTime;
        removeCallbacks(mTurning);
        postDelayed(mTurning, turningTime);
        return this;
    }

    private void markIndicator() {
        for (int i = 0; mIndicatorIds != null && i < mIndicator.getChildCount(); i++) {
            ImageView dot = (ImageView) mIndicator.getChildAt(i);
            dot.setImageResource(mIndicatorIds[i == mViewPager.getCurrentItem() ? 1 : 0]);
        }
    }
}
