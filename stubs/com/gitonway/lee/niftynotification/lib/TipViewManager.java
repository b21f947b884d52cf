// Stand-in for the niftynotification library (com.gitonway.lee.niftynotification.lib), which no
// registry serves. Written from the app's calls: shows a view as a tip across the top of an
// activity's content for a while, entering and leaving with an effect.
package com.gitonway.lee.niftynotification.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TipViewManager {

    private static final int TIP_ID = 0x7f0f0f0f;

    /** A root for setContentView: the layout inside a FrameLayout, over which tips show. */
    public static View getTipRootView(Activity activity, int layoutId) {
        FrameLayout root = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(layoutId, root, true);
        return root;
    }

    /**
     * Shows the view at the top of the activity, heightDp high, for showMillis after an entrance
     * of effectMillis; a newer tip replaces an older one.
     */
    public static void show(Activity activity, View view, int heightDp, final Effects effect,
                            final long effectMillis, long showMillis) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        clear(activity);
        final FrameLayout tip = new FrameLayout(activity);
        tip.setId(TIP_ID);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        tip.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int height = (int) (heightDp * activity.getResources().getDisplayMetrics().density);
        content.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (effect == Effects.flip) {
            tip.setRotationX(-90);
            tip.animate().rotationX(0).setDuration(effectMillis).start();
        } else {
            tip.setTranslationY(-height);
            tip.animate().translationY(0).setDuration(effectMillis).start();
        }
        final int h = height;
        tip.postDelayed(new Runnable() {
            @Override
            public void run() {
                (effect == Effects.flip ? tip.animate().rotationX(90) : tip.animate().translationY(-h))
                        .setDuration(effectMillis)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                content.removeView(tip);
                            }
                        }).start();
            }
        }, effectMillis + showMillis);
    }

    /** Takes any tip off the activity at once. */
    public static void clear(Activity activity) {
        View old = activity.findViewById(TIP_ID);
        if (old != null) {
            old.animate().cancel();
            ((ViewGroup) old.getParent()).removeView(old);
        }
    }
}
