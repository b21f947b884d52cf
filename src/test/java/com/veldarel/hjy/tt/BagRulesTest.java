package com.veldarel.hjy.tt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.fragment.FragmentAllTestOfMine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules that experiences, crowd tests, applying for one and welfare rest on: page by state, filters, refusals, required fields. */
public class BagRulesTest extends AppTest {

    /** Among my crowd tests a closed one opens the finished page, one on test the applied page; the status filter narrows them. */
    @Test
    public void myCrowdTestsOpenThePageOfTheirState() throws Exception {
        signIn("13800003901", "secret39");
        apply(73);
        apply(71);
        AllTestActivity all = CrowdTestJobTest.openCrowdTests().get();
        View tab = FragmentAllTestOfMine.newFragment.getView();
        ListView mine = ApplyJobTest.list(tab);
        waitFor("my crowd tests", () -> mine.getCount() - mine.getHeaderViewsCount() == 2);
        for (int row = 0; row < 2; row++) {
            int position = mine.getHeaderViewsCount() + row;
            String name = ((TextView) mine.getAdapter().getView(position, null, mine).findViewById(R.id.pro_name)).getText().toString();
            mine.performItemClick(null, position, 0);
            Class<?> page = name.equals("防晒乳众测") ? AllTestDetailsFinishedActivity.class : AllTestDetailsAppliedActivity.class;
            WelfareJobTest.next(all, page);
        }
        ((RadioButton) tab.findViewById(R.id.apply_success_radio_label)).setChecked(true);
        waitFor("none approved yet", () -> mine.getCount() == mine.getHeaderViewsCount());
    }

    /** Asking again for a test already applied for shows the refusal instead of the questions. */
    @Test
    public void applyingTwiceIsRefused() throws Exception {
        signIn("13800003902", "secret39");
        apply(72);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AllTestDetailsUnAppliedActivity.class).putExtra("id", 72L);
        AllTestDetailsUnAppliedActivity detail = Robolectric.buildActivity(AllTestDetailsUnAppliedActivity.class, open).setup().get();
        waitFor("detail", () -> detail.pro_name_txt.getText().length() > 0);
        detail.findViewById(R.id.go_apply_layout).performClick();
        waitFor("refusal", () -> {
            shadowOf(detail.getMainLooper()).idleFor(Duration.ofMillis(100)); // the popup shows after a delay
            PopupWindow refusal = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return refusal != null && refusal.isShowing();
        });
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(!detail.isFinishing());
    }

    /** Joining a welfare a second time shows the server's refusal. */
    @Test
    public void joiningAWelfareTwiceIsRefused() throws Exception {
        signIn("13800003903", "secret39");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WelfareDetailsActivity.class).putExtra("welfare_id", 62L);
        WelfareDetailsActivity welfare = Robolectric.buildActivity(WelfareDetailsActivity.class, open).setup().get();
        waitFor("welfare", () -> welfare.detailsEntity.getId() == 62);
        welfare.findViewById(R.id.once_more_again).performClick();
        waitFor("joined", () -> "恭喜小主,投票成功!".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(welfare.getMainLooper()).idle();
        welfare.findViewById(R.id.once_more_again).performClick();
        waitFor("refused", () -> "已参与".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An experience needs a cover before anything else is checked. */
    @Test
    public void anExperienceNeedsACover() throws Exception {
        signIn("13800003904", "secret39");
        Bundle extras = new Bundle();
        extras.putLong("id", 1);
        WriteExperienceActivity write = Robolectric.buildActivity(WriteExperienceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WriteExperienceActivity.class).putExtras(extras)).setup().get();
        write.experience_publish.performClick();
        assertEquals("请小主选择下心得封面图片哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(write).getNextStartedActivity());
        shadowOf(write.getMainLooper()).idle(); // lets ButterKnife take clicks again
    }

    /** Applies for a crowd test as AllTestGoApplyActivity sends it. */
    static void apply(long id) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("action", "saveapply");
        body.addProperty("id", id);
        body.addProperty("remark", "想试试");
        assertEquals(200, WriteExperienceJobTest.post(R.string.home_crowd_test, body).get("code").getAsInt());
    }
}
