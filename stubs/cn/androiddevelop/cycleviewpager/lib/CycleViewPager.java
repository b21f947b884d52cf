// Stand-in for the cycleviewpager library (cn.androiddevelop.cycleviewpager.lib), which no
// registry serves. Written from the app's calls: a fragment that shows banner views in a
// ViewPager with a dot per banner. In cycle mode the caller's view list carries a copy of the last
// banner in front and of the first behind; reaching a copy jumps to the banner it copies, so the
// pages go round. With the wheel on, the pages turn every setTime milliseconds. A tap on a page
// reports its banner, the pager position and the view.
package cn.androiddevelop.cycleviewpager.lib;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPager extends Fragment {

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }

    private final List<ImageView> mViews = new ArrayList<>();
    private List<ADInfo> mInfos = new ArrayList<>();
    private ImageCycleViewListener mListener;
    private ViewPager mPager;
    private LinearLayout mDots;
    private boolean mCycle;
    private boolean mWheel;
    private boolean mDragging;
    private int mTime = 5000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mWheel && mPager != null && mViews.size() > 1 && isAdded()) {
                if (!mDragging) {
                    mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mViews.size(), true);
                }
                mHandler.postDelayed(this, mTime);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        mPager = new ViewPager(getActivity());
        mPager.setId(View.generateViewId());
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(getActivity());
        mDots.setGravity(Gravity.CENTER);
        int pad = dp(6);
        mDots.setPadding(pad, pad, pad, pad);
        root.addView(mDots, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int last = mViews.size() - 1;
                if (mCycle && last >= 2 && (position == 0 || position == last)) {
                    // A copy: go to the banner it shows, without a visible move.
                    final int target = position == 0 ? last - 1 : 1;
                    mPager.post(new Runnable() {
                        @Override
                        public void run() {
                            mPager.setCurrentItem(target, false);
                        }
                    });
                    return;
                }
                showDot(infoIndex(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
        if (!mViews.isEmpty()) {
            bind();
        }
        return root;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private int infoIndex(int position) {
        int index = mCycle ? position - 1 : position;
        return Math.max(0, Math.min(mInfos.size() - 1, index));
    }

    public void setCycle(boolean cycle) {
        mCycle = cycle;
    }

    public boolean isCycle() {
        return mCycle;
    }

    public void setWheel(boolean wheel) {
        mWheel = wheel;
        mHandler.removeCallbacks(mTurn);
        if (wheel) {
            mHandler.postDelayed(mTurn, mTime);
        }
    }

    public void setTime(int time) {
        mTime = time;
        setWheel(mWheel);
    }

    public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
        mViews.clear();
        mViews.addAll(views);
        mInfos = list;
        mListener = listener;
        if (mPager != null) {
            bind();
        }
    }

    private void bind() {
        for (int i = 0; i < mViews.size(); i++) {
            final int position = i;
            mViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && !mInfos.isEmpty()) {
                        mListener.onImageClick(mInfos.get(infoIndex(position)), position, v);
                    }
                }
            });
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = mViews.get(position);
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mDots.removeAllViews();
        for (int i = 0; i < mInfos.size(); i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.setMargins(dp(3), 0, dp(3), 0);
            mDots.addView(dot, lp);
        }
        int first = mCycle && mViews.size() > 2 ? 1 : 0;
        mPager.setCurrentItem(first, false);
        showDot(infoIndex(first));
    }

    private void showDot(int index) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
            mDots.getChildAt(i).setBackground(circle);
        }
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mTurn);
        super.onDestroy();
    }
}
