/*
 * Pages join through setPagerAdapter, which hands fragment pages this pager and their index; each
 * page then calls registerInnerScroller, which fits it to the header at once. Scroll reports from
 * the current page set the one shared offset and shift the header up by it. A change of header
 * height refits every registered page, and selecting a page refits that page, so its content meets
 * the header where the header now stands. initView must run before any other method, since the
 * views it creates are null until then.
 */
package com.calravo.mhvp.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calravo.mhvp.core.tabs.com.astuetz.PagerSlidingTabStrip;

/**
 * ViewPager under a header that all pages share: header views, then a tab area. The header
 * scrolls away with the current page's list until only the tabs are left, which then stay on top.
 * A subclass builds the tab area in initTabsArea and calls initView from its constructor.
 */
public abstract class MagicHeaderViewPager extends FrameLayout implements OuterScroller {

    private ViewPager mViewPager;
    private LinearLayout mHeader;
    private LinearLayout mHeaderCustom;
    private View mTabsArea;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    /**
     * Keyed by page index; registering again at the same index replaces the earlier list.
     */
    private final SparseArray<InnerScroller> mInnerScrollers = new SparseArray<>();
    /**
     * How far the header is shifted up, kept between 0 and header height minus tabs height, and
     * shared by all pages.
     */
    private int mHeaderOffset;

    public MagicHeaderViewPager(Context context) {
        this(context, null);
    }

    public MagicHeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicHeaderViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void initView() {
        // The pager fills the view; the header lies over its top, header views first, tabs below.
        mViewPager = new ViewPager(getContext());
        mViewPager.setId(R.id.mhvp_pager);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHeader = new LinearLayout(getContext());
        mHeader.setId(R.id.mhvp_header);
        mHeader.setOrientation(LinearLayout.VERTICAL);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeaderCustom = new LinearLayout(getContext());
        mHeaderCustom.setId(R.id.mhvp_headerCustom);
        mHeaderCustom.setOrientation(LinearLayout.VERTICAL);
        mHeader.addView(mHeaderCustom, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The tab area is added after the custom header container, so it sits below the header
        // views.
        initTabsArea(mHeader);
        mHeader.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a change of height refits the pages; a header that moves without resizing
                // leaves them alone.
                if (bottom - top != oldBottom - oldTop) {
                    for (int i = 0; i < mInnerScrollers.size(); i++) {
                        mInnerScrollers.valueAt(i).adjustToHeader(mHeader.getHeight(), mHeaderOffset);
                    }
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page that has not registered yet is skipped; it fits itself when it registers.
                InnerScroller inner = mInnerScrollers.get(position);
                if (inner != null) {
                    inner.adjustToHeader(mHeader.getHeight(), mHeaderOffset);
                }
            }
        });
    }

    /** Adds the tab area to the bottom of the header, then calls setTabsArea and setPagerSlidingTabStrip. */
    public abstract void initTabsArea(LinearLayout container);

    public void setTabsArea(ViewGroup tabsArea) {
        mTabsArea = tabsArea;
    }

    public void setPagerSlidingTabStrip(PagerSlidingTabStrip pagerSlidingTabStrip) {
        mPagerSlidingTabStrip = pagerSlidingTabStrip;
    }

    public PagerSlidingTabStrip getPagerSlidingTabStrip() {
        return mPagerSlidingTabStrip;
    }

    public void addHeaderView(View view) {
        mHeaderCustom.addView(view);
    }

    /**
     * Fragment pages that are InnerScrollerContainers learn this pager and their index here, before
     * their views are made.
     */
    public void setPagerAdapter(PagerAdapter adapter) {
        // Only a FragmentPagerAdapter is walked; pages of any other adapter get no
        // setOuterScroller call here.
        if (adapter instanceof FragmentPagerAdapter) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment page = ((FragmentPagerAdapter) adapter).getItem(i);
                if (page instanceof InnerScrollerContainer) {
                    ((InnerScrollerContainer) page).setOuterScroller(this, i);
                }
            }
        }
        mViewPager.setAdapter(adapter);
        // The strip is bound only if initTabsArea has already set it; otherwise the tabs are not
        // tied to this pager.
        if (mPagerSlidingTabStrip != null) {
            mPagerSlidingTabStrip.setViewPager(mViewPager);
        }
    }

    @Override
    public void registerInnerScroller(int index, InnerScroller innerScroller) {
        mInnerScrollers.put(index, innerScroller);
        // The new page is fitted at once, so it starts lined up with the header even when the
        // header is already shifted.
        innerScroller.adjustToHeader(mHeader.getHeight(), mHeaderOffset);
    }

    @Override
    public void onInnerScroll(int index, int scrollY) {
        // Reports from pages other than the current one are dropped, so lists scrolling off screen
        // cannot move the header.
        if (index != mViewPager.getCurrentItem() || mInnerScrollers.get(index) == null) {
            return;
        }
        // With a 300 px header and 48 px tabs, max is 252: a scrollY of 400 (or Integer.MAX_VALUE
        // / 2 from a list scrolled past its header room) gives an offset of 252 and only the tabs
        // stay visible, and a negative scrollY gives 0.
        int max = mHeader.getHeight() - (mTabsArea == null ? 0 : mTabsArea.getHeight());
        mHeaderOffset = Math.max(0, Math.min(scrollY, max));
        mHeader.setTranslationY(-mHeaderOffset);
    }
}
