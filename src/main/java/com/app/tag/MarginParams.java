package com.app.tag;

/**
 * A tag's place on the photo: its left and top margins.
 */
public class MarginParams {

    private int leftMargin;
    private int topMargin;

    public MarginParams(int leftMargin, int topMargin) {
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }
}
