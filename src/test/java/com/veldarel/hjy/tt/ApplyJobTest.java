/*
 * Covers applying for crowd test 71 under Robolectric against the stub server. The refused case
 * sends one application through MessagesJobTest.post, then submits the form for the same test. The
 * full case opens the crowd-test tabs through CrowdTestJobTest.openCrowdTests and follows started
 * intents: detail, form, share, mine, applied detail, applicants and comment. Each next screen is
 * built from the intent its predecessor queued. list finds the pull-to-refresh list in either
 * layout these screens use.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.fragment.FragmentAllTestOfMine;
import com.veldarel.hjy.fragment.FragmentAllTesting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Apply for a crowd test (questions, reason, share), then find it among mine and comment among its applicants. */
public class ApplyJobTest extends AppTest {

    @Test
    public void aRefusedApplicationSaysSo() throws Exception {
        signIn("13800003102", "secret32");
        // An application for crowd test 71 is sent ahead, so the form's submission below is the
        // second one for that test.
        MessagesJobTest.post(R.string.home_crowd_test, "saveapply", "id", 71);
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        AllTestGoApplyActivity apply = Robolectric.buildActivity(AllTestGoApplyActivity.class,
                new Intent().putExtra("id", 71L)).setup().get();
        LinearLayout paper = (LinearLayout) apply.findViewById(R.id.paper_layout);
        waitFor("questions", () -> paper.getChildCount() > 0);
        ((RadioGroup) paper.findViewById(81)).check(2);
        ((RadioGroup) paper.findViewById(82)).check(3);
        ((EditText) apply.findViewById(R.id.inputContent)).setText("每天都测水分");
        // Idles so the entered answers and reason are processed before submit is clicked.
        shadowOf(apply.getMainLooper()).idle();
        apply.findViewById(R.id.submit_faq_layout).performClick();
        waitFor("refused", () -> "提交申请失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void applyShareAndCommentAmongApplicants() throws Exception {
        signIn("13800003101", "secret31");
        // The controller is kept so the tabs can be paused and resumed after applying.
        ActivityController<AllTestActivity> tests = CrowdTestJobTest.openCrowdTests();
        AllTestActivity all = tests.get();
        ListView testing = list(FragmentAllTesting.newFragment.getView());
        // Counts data rows only, subtracting the list's headers.
        waitFor("crowd tests on test", () -> testing.getCount() - testing.getHeaderViewsCount() == 2);
        // Positions include headers, so the first data row is at getHeaderViewsCount().
        testing.performItemClick(null, testing.getHeaderViewsCount(), 0);
        AllTestDetailsUnAppliedActivity detail = Robolectric.buildActivity(AllTestDetailsUnAppliedActivity.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        waitFor("detail", () -> detail.pro_name_txt.getText().length() > 0);
        String name = detail.pro_name_txt.getText().toString();
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // drops what started before (the main screen's permission request)
        }
        detail.findViewById(R.id.go_apply_layout).performClick();
        // peek keeps the intent queued for building the form.
        waitFor("allowed to apply", () -> shadowOf(detail).peekNextStartedActivity() != null);

        AllTestGoApplyActivity apply = Robolectric.buildActivity(AllTestGoApplyActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        LinearLayout paper = (LinearLayout) apply.findViewById(R.id.paper_layout);
        waitFor("questions", () -> paper.getChildCount() > 0);
        // this crowd test's own questionnaire, not every test's questions
        assertEquals(2, paper.getChildCount());
        assertEquals("1.你的肤质是？", ((TextView) paper.findViewById(R.id.paper_question_txt)).getText().toString());
        // Submitting with nothing chosen gets the incomplete-form toast at once, without a wait.
        apply.findViewById(R.id.submit_faq_layout).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) paper.findViewById(81)).check(2);
        ((RadioGroup) paper.findViewById(82)).check(3);
        ((EditText) apply.findViewById(R.id.inputContent)).setText("每天都测水分");
        shadowOf(apply.getMainLooper()).idle();
        apply.findViewById(R.id.submit_faq_layout).performClick();
        waitFor("share board", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Picks the first item of the share dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("shared", apply::isFinishing);
        assertEquals("恭喜您,分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AllTestApplySuccessActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming the tabs makes the mine tab's list show the new application.
        tests.pause().resume();
        ListView mine = list(FragmentAllTestOfMine.newFragment.getView());
        waitFor("my crowd tests", () -> mine.getCount() - mine.getHeaderViewsCount() == 1);
        mine.performItemClick(null, mine.getHeaderViewsCount(), 0);
        Intent toApplied = shadowOf(all).getNextStartedActivity();
        AllTestDetailsAppliedActivity applied = Robolectric.buildActivity(AllTestDetailsAppliedActivity.class, toApplied).setup().get();
        // contentEquals compares with the CharSequence that getText returns.
        waitFor("applied detail", () -> "申请中".contentEquals(applied.all_test_status.getText()));
        assertEquals(name, applied.pro_name_txt.getText().toString());

        applied.join_count_layout.performClick();
        AllTestApplyJoinUserListActivity users = Robolectric.buildActivity(AllTestApplyJoinUserListActivity.class,
                shadowOf(applied).getNextStartedActivity()).setup().get();
        ListView applicants = list(users.getWindow().getDecorView());
        waitFor("applicants", () -> applicants.getCount() - applicants.getHeaderViewsCount() == 1);
        // The list's adapter includes the headers, so this position builds the first data row.
        View row = applicants.getAdapter().getView(applicants.getHeaderViewsCount(), null, applicants);
        assertEquals("每天都测水分", ((TextView) row.findViewById(R.id.remark)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) row.findViewById(R.id.notice_time)).getText().toString());
        users.findViewById(R.id.send_comment).performClick();
        // The comment form is the latest popup window recorded on the application shadow.
        PopupWindow comment = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) comment.getContentView().findViewById(R.id.et_description)).setText("一起加油");
        comment.getContentView().findViewById(R.id.second_button).performClick();
        waitFor("comment sent", () -> "发布成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Uses allTestDataList when the root has it, else videoDataList; the cast to
     * PullToRefreshListView applies to whichever view is found.
     */
    static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(root.findViewById(R.id.allTestDataList) != null
                ? R.id.allTestDataList : R.id.videoDataList)).getRefreshableView();
    }
}
