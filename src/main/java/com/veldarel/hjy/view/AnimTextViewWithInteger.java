/*
 * A text view that holds an integer score and shows it as its text; setScore updates both
 * together, and getScore returns the stored number rather than parsing the text.
 */
package com.veldarel.hjy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnimTextViewWithInteger extends TextView {
    public AnimTextViewWithInteger(Context context) {
        super(context);
    }

    public AnimTextViewWithInteger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextViewWithInteger(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int score;

    public void setScore(int score) {
        this.score = score;
        this.setText("" + score);
    }

    public int getScore() {
        return score;
    }

}
