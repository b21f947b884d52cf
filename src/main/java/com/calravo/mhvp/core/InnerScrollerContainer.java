package com.calravo.mhvp.core;

/**
 * A page (fragment) of MagicHeaderViewPager. The pager hands it the outer scroller and its index
 * before its view is made.
 */
public interface InnerScrollerContainer {

    void setOuterScroller(OuterScroller outerScroller, int myPosition);

    InnerScroller getInnerScroller();
}
