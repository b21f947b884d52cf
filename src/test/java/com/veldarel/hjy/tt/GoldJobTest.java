/*
 * Follows the gold from the daily sign-in through three screens. FragmentMine, hosted in a bare
 * FragmentActivity, signs in for the day. MyGoldActivity then shows the gold total and opens the
 * credit log, where IntegralJiLuActivity lists the sign-in as one row. MyIntegralActivity_New is
 * then checked for its two pages and the tab that switches between them. The waits expect exactly
 * 5 gold and exactly one log row, so the account must start with neither.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.fragment.FragmentMine;
import com.veldarel.hjy.view.HomeViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Gold and credit (daily sign-in, MyGoldActivity, credit log, MyIntegralActivity_New). */
public class GoldJobTest extends AppTest {

    @Test
    public void dailySignInEarnsGoldShownWithItsLog() throws Exception {
        signIn("13800000351", "secret1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentMine mine = FragmentMine.newInstance("mine");
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView status = (TextView) mine.getView().findViewById(R.id.sign_status);
        // The screen asks on start whether today is signed; its answer must come before the click.
        waitFor("sign check", () -> "签到".equals(status.getText().toString()));
        mine.getView().findViewById(R.id.signIn).performClick();
        waitFor("signed in", () -> ShadowToast.showedToast("签到成功！"));
        assertEquals("已签到", status.getText().toString());

        MyGoldActivity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        TextView coins = (TextView) gold.findViewById(R.id.tv_change_num);
        waitFor("gold", () -> "5".equals(coins.getText().toString()));
        gold.findViewById(R.id.second_button).performClick();
        // The log screen is built from the intent the gold screen fired, so the extras it carries
        // reach IntegralJiLuActivity.
        Intent log = shadowOf(gold).getNextStartedActivity();
        IntegralJiLuActivity record = Robolectric.buildActivity(IntegralJiLuActivity.class, log).setup().get();
        ListView rows = ((PullToRefreshListView) record.findViewById(R.id.data_listview)).getRefreshableView();
        waitFor("credit log", () -> record.logs.size() == 1);
        // Position getHeaderViewsCount() is the first data row, past any header views of the
        // pull-to-refresh list.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("签到", ((TextView) row.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals("+5", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());

        MyIntegralActivity_New explain = Robolectric.buildActivity(MyIntegralActivity_New.class).setup().get();
        HomeViewPager pager = (HomeViewPager) explain.findViewById(R.id.viewPageGold);
        assertEquals(2, pager.getAdapter().getCount());
        // radioExperience selects the second of the two pages, index 1.
        explain.findViewById(R.id.radioExperience).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
