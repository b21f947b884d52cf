/*
 * Walks one signed-in user through the beauty-tips screens in a single test: the swipeable card
 * stack, the category grid, one category's article list, then a vote where an answer is chosen,
 * the tally checked and a comment posted. Fragments are reached through their static newFragment
 * fields, so each screen must be set up before its field is read. Loading is asynchronous, so each
 * check polls with waitFor, sometimes advancing the main looper's clock so delayed posts run.
 */
package com.veldarel.hjy.tt;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshGridView;
import com.base.pulltorefresh.view.PullToRefreshInnerListView;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.fragment.FragmentMzzArticle;
import com.veldarel.hjy.fragment.FragmentMzzCategory;
import com.veldarel.hjy.fragment.FragmentMzzJx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Beauty-tips cards load and swipe to the next one; the categories show their titles; a
 * vote is cast and then shows its result; cards, a category's articles, the vote and its comment
 * show their times as dates.
 */
public class BeautyTipsJobTest extends AppTest {

    @Test
    public void swipeCardsThenVote() throws Exception {
        signIn("13800000015", "secret15");
        // Granted before any screen is set up, so every screen below runs with audio recording
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        MeiZhuangZhiActivity tips = Robolectric.buildActivity(MeiZhuangZhiActivity.class).setup().visible().get();
        FragmentMzzJx cards = FragmentMzzJx.newFragment;
        // The label reads position/total, so "1/3" means the first of three cards.
        waitFor("first card", () -> "1/3".equals(cards.swipe_view_index.getText().toString()));
        SwipeFlingAdapterView stack = cards.swipeView;
        // Card dates show a four-digit year, month and day, with no time part.
        assertTrue(((TextView) stack.getSelectedView().findViewById(R.id.dateline)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        // The gesture presses at the stack's centre, drags a quarter of its width left, then lifts
        // at x = 10. For a 400-pixel-wide stack that is 200, then 100, then 10, with events 100 ms
        // apart.
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - stack.getWidth() / 4f, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, y, 0));
        // One second of looper time lets the fling-out animation end before the index is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("next card", () -> "2/3".equals(cards.swipe_view_index.getText().toString()));
        // Swiping advances the index but keeps all three cards in the adapter.
        assertEquals(3, stack.getAdapter().getCount());

        ((ViewGroup) ((ViewGroup) tips.findViewById(R.id.meizhuangzhi_SlidingTabStrip)).getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second tab in the strip's first child shows the category fragment, whose
        // grid is read here.
        GridView categories = ((PullToRefreshGridView) FragmentMzzCategory.newFragment.getView().findViewById(R.id.catagory_gridview)).getRefreshableView();
        // Grid children exist only after layout runs, so each poll advances the looper 100 ms
        // before counting the two tiles.
        waitFor("categories", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return categories.getChildCount() == 2;
        });
        assertEquals("『 补水』", ((TextView) categories.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Opens category 51; FragmentMzzArticle.newFragment stays null until this activity builds
        // it, hence the null checks in the wait.
        Robolectric.buildActivity(CategoryDetailsActivity.class, new Intent().putExtra("category_id", 51L)).setup().visible();
        waitFor("category", () -> FragmentMzzArticle.newFragment != null && FragmentMzzArticle.newFragment.getView() != null);
        ListView articles = ((PullToRefreshInnerListView) FragmentMzzArticle.newFragment.getView().findViewById(R.id.category_list_view)).getRefreshableView();
        waitFor("category articles", () -> articles.getCount() > articles.getHeaderViewsCount() + articles.getFooterViewsCount());
        // The first data row sits after any header rows; its date line is the date followed by the
        // publish suffix.
        assertTrue(((TextView) articles.getAdapter().getView(articles.getHeaderViewsCount(), null, articles).findViewById(R.id.dateline))
                .getText().toString().matches("\\d{4}-\\d{2}-\\d{2} 发布"));

        MzzVotesActivity vote = Robolectric.buildActivity(MzzVotesActivity.class, new Intent().putExtra("id", 91L)).setup().get();
        TextView votes = (TextView) vote.findViewById(R.id.tv_votes);
        // The button shows the cast-vote label only once the vote has loaded.
        waitFor("vote", () -> "投票".equals(votes.getText().toString()));
        // The second answer's radio button is chosen before the vote button is pressed.
        vote.answers_layout.getChildAt(1).findViewById(R.id.radio_btn).performClick();
        votes.performClick();
        waitFor("voted", () -> "您已投票".equals(votes.getText().toString()));
        // Only the chosen answer gains a vote: 1 for the second, 0 for the first.
        assertEquals("1票", ((TextView) vote.answers_layout.getChildAt(1).findViewById(R.id.tv_piao)).getText().toString());
        assertEquals("0票", ((TextView) vote.answers_layout.getChildAt(0).findViewById(R.id.tv_piao)).getText().toString());
        // Compared against today's date in the same yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) vote.findViewById(R.id.tv_time)).getText().toString());

        vote.findViewById(R.id.ivComment).performClick();
        // The comment box is the latest popup the application showed, read right after the click.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_description)).setText("选第二个");
        popup.findViewById(R.id.second_button).performClick();
        // The new comment is the first entry in vote.data.
        waitFor("comment", () -> !vote.data.isEmpty() && "选第二个".equals(vote.data.get(0).getContent()));
        View row = vote.listView.getAdapter().getView(vote.listView.getHeaderViewsCount(), null, vote.listView);
        // Comment rows show the time down to the minute, unlike card and article dates.
        assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }
}
