/*
 * Shows three tip-off pages in a swipeable pager under a sliding tab strip, with a back button and
 * two buttons that open other screens. onCreate sets the layout and binds the views before init,
 * because init uses viewPager and pagerSlidingTabStrip. The two navigation handlers continue only
 * when SessionBuilder's isGoLogin returns false for this activity.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.base.tab.pageslide.strip.PagerSlidingTabStrip_AllTest;
import com.veldarel.hjy.adapter.WelfareFragmentAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.fragment.TipOff1Fragment;
import com.veldarel.hjy.fragment.TipOff2Fragment;
import com.veldarel.hjy.fragment.TipOff3Fragment;

import java.util.ArrayList;
import java.util.List;

/***
 * 举报
 **/
public class TipOffActivity extends BaseFragmentActivity {

    @Bind(R.id.allTestSlidingTabStrip)
    PagerSlidingTabStrip_AllTest pagerSlidingTabStrip;

    String tag = "TipOffActivity";
    @Bind(R.id.tipoff_viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_off);
        ButterKnife.bind(this);
        init();
    }


    /**
     * Builds the three fragments with null arguments and hands them, in order, to the adapter
     * together with the titles from tipoff_stringarr. The strip is attached after setAdapter so
     * that it sees the adapter.
     */
    private void init() {
        TipOff1Fragment tipOff1Fragment = TipOff1Fragment.newInstance(null);
        TipOff2Fragment tipOff2Fragment = TipOff2Fragment.newInstance(null);
        TipOff3Fragment tipOff3Fragment = TipOff3Fragment.newInstance(null);

        List<Fragment> fragments = new ArrayList<Fragment>(3);
        fragments.add(tipOff1Fragment);
        fragments.add(tipOff2Fragment);
        fragments.add(tipOff3Fragment);

        WelfareFragmentAdapter viewPagerOfFragmentAdapter = new WelfareFragmentAdapter(getSupportFragmentManager(), fragments, getResources().getStringArray(R.array.tipoff_stringarr));

        viewPager.setAdapter(viewPagerOfFragmentAdapter);
        // A limit of 3 with only 3 pages keeps every page alive, so no fragment is destroyed while
        // the user swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
        pagerSlidingTabStrip.setViewPager(viewPager);
        viewPagerOfFragmentAdapter.notifyDataSetChanged();

    }

    @Override
    protected String getActivityName() {
        return "TipOffActivity";
    }



    @OnClick(R.id.second_button)
    public void iWantTipOff() {
        // When isGoLogin returns true this handler does nothing more; otherwise it opens the
        // tip-off submission screen.
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(this)) {
            gotoActivity(IWantTipOffActivity1.class);
        }
    }

    @OnClick(R.id.third_button)
    public void tipOffMine() {
        // This uses the same session check as iWantTipOff, but it opens the list of the user's own
        // tip-offs.
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(this)) {
            gotoActivity(MyTipOffListActivity.class);
        }
    }

    @OnClick(R.id.first_button)
    public void backBtn() {
        finish();
    }
}
