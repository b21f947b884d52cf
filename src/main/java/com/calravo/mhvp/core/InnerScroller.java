package com.calravo.mhvp.core;

/**
 * A page's scrolling view under the shared header of an OuterScroller.
 */
public interface InnerScroller {

    /** Joins the outer scroller as its page index; a null outer leaves the view on its own. */
    void register2Outer(OuterScroller outerScroller, int index);

    /** Distance scrolled from the top of the content, which starts with room for the header. */
    int getInnerScrollY();

    /**
     * Makes the room at the top headerHeight high and scrolls on until at least headerOffset is
     * scrolled, so the content meets the header where it stands.
     */
    void adjustToHeader(int headerHeight, int headerOffset);
}
