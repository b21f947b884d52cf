package com.calravo.mhvp.core;

/**
 * The pager with a shared header (MagicHeaderViewPager) as its pages' lists see it: they register
 * with it and report how far they have scrolled, and the header follows the current page.
 */
public interface OuterScroller {

    void registerInnerScroller(int index, InnerScroller innerScroller);

    void onInnerScroll(int index, int scrollY);
}
