/*
 * Builds two FragmentMyTest pages, one per test type, each given the same uid in its arguments. It
 * shows them in a ViewPager with a PagerSlidingTabStrip above it. The tab titles are passed to
 * WelfareFragmentAdapter alongside the fragments.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.app.base.inits.BaseFragmentActivity;
import com.astuetz.PagerSlidingTabStrip;
import com.veldarel.hjy.adapter.WelfareFragmentAdapter;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.fragment.FragmentMyTest;

import java.util.ArrayList;
import java.util.List;

/**
 * The skin tests and the effect tests of the user given by the "uid" extra (the signed-in user
 * when there is none), one tab each.
 */
public class MyTestActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_test_activity);
        // getIntExtra falls back to the session uid only when the extra is absent.
        int uid = getIntent().getIntExtra("uid", SessionBuilder.getUid());
        List<Fragment> fragments = new ArrayList<>(2);
        // The order of the types here must match the order of the tab titles passed to the adapter
        // below.
        for (String type : new String[]{HomeTag.SKIN_TEST, HomeTag.FACE_MARK}) {
            Bundle bundle = new Bundle();
            bundle.putString("TEST_TYPE", type);
            bundle.putInt("uid", uid);
            fragments.add(FragmentMyTest.newInstance(bundle));
        }
        ViewPager viewPager = ButterKnife.findById(this, R.id.viewPager);
        // The tab strip reads its titles from this adapter, so it must be given the pager only
        // after the adapter is set.
        viewPager.setAdapter(new WelfareFragmentAdapter(getSupportFragmentManager(), fragments,
                new String[]{"肌肤测试", "功效测试"}));
        ((PagerSlidingTabStrip) ButterKnife.findById(this, R.id.tabs)).setViewPager(viewPager);
    }

    @Override
    protected String getActivityName() {
        return "MyTestActivity";
    }
}
