/*
 * Checks the level screen's rows and the level popup on the main screen for a signed-in user. open
 * builds a fresh UserLevelActivity and waits for its adapter, so each call shows the user's
 * current gold. text reads the text of one TextView in a row. Gold is added on the stub server
 * between the two opens to move the user up a level.
 */
package com.veldarel.hjy.tt;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.stubserver.ServerState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** User level (UserLevelActivity: the levels, the reached one and what the next needs; the level popup). */
public class UserLevelJobTest extends AppTest {

    @Test
    public void reachedLevelShowsWhatTheNextNeeds() throws Exception {
        UserInfoEntity user = signIn("13800000371", "secret1");
        ListView levels = open();
        // Three levels are listed, and the new user is at the first.
        assertEquals(3, levels.getAdapter().getCount());
        View first = levels.getAdapter().getView(0, null, levels);
        assertEquals("新手", text(first, R.id.tv_level_type));
        assertEquals("LV1", text(first, R.id.tv_curr_level));
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_curr_level).getVisibility());
        ListView needs = (ListView) first.findViewById(R.id.listview_role);
        // The first row's needs list shows the gold that the next level asks for.
        assertEquals("累计 50 金币", text(needs.getAdapter().getView(0, null, needs), R.id.tv_necessary));
        assertEquals(View.GONE, levels.getAdapter().getView(1, null, levels).findViewById(R.id.view_curr_level).getVisibility());

        // Adding 60 gold, more than the 50 asked, moves the reached marker from LV1 to LV2.
        ServerState.addGold(user.uid, 60);
        levels = open();
        View second = levels.getAdapter().getView(1, null, levels);
        assertEquals("LV2", text(second, R.id.tv_curr_level));
        assertEquals("经验 60", text(second, R.id.tv_level));
        assertEquals(View.GONE, levels.getAdapter().getView(0, null, levels).findViewById(R.id.view_curr_level).getVisibility());

        // A level-up (level 2) opens the main screen with its level popup, which the user closes.
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SkinRunMainActivity.class, new Intent().putExtra("level", "2")).setup();
        // Each poll advances 100 ms until the level popup shows.
        waitFor("level popup", () -> {
            TrainVideoJobTest.later(100);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.hb_share_close).performClick();
        assertFalse(popup.isShowing());

        // The user leaves a level-up main screen before its popup is due: no popup comes up.
        Robolectric.buildActivity(SkinRunMainActivity.class, new Intent().putExtra("level", "3")).setup().get().finish();
        // Advancing by POPUP_DELAY runs anything due by then. If no new popup was made, the latest
        // is still the one closed above, which is not showing either.
        TrainVideoJobTest.later(HttpBuilder.POPUP_DELAY);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    private static ListView open() throws Exception {
        UserLevelActivity screen = Robolectric.buildActivity(UserLevelActivity.class).setup().get();
        // adapter is set only when the levels have loaded, so the list is ready on return.
        waitFor("levels", () -> screen.adapter != null);
        return screen.listview_level;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
