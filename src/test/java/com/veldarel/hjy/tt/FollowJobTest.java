/*
 * Drives a follow round trip across three screens. It signs in, opens the card of user id 2 in
 * FanCenterActivity and follows her through the confirm dialog, then checks the relation from both
 * sides in MyAttention and TaFanActivity. Finally it unfollows on the same card. The is_followed
 * label is the state each wait watches. The card stays open, so the second click on add_attention
 * toggles the relation back. clickButton and find are static so other tests can press a dialog
 * button by its text.
 */
package com.veldarel.hjy.tt;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.entitiy.UserInfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** A user's card is opened and followed; my attention list and her fan list show it, and unfollowing clears it. */
public class FollowJobTest extends AppTest {

    @Test
    public void followFromUserCardThenUnfollow() throws Exception {
        UserInfoEntity me = signIn("13800000014", "secret14");
        FanCenterActivity card = Robolectric.buildActivity(FanCenterActivity.class,
                new Intent().putExtra("uid", 2)).setup().get();
        TextView nickname = (TextView) card.findViewById(R.id.nickname);
        TextView followed = (TextView) card.findViewById(R.id.is_followed);
        // The card's fields are filled only after setup, so the nickname is awaited before the
        // follow label is read.
        waitFor("user card", () -> "护肤达人".equals(nickname.getText().toString()));
        assertEquals("关注", followed.getText().toString());

        card.findViewById(R.id.add_attention).performClick();
        // The click on add_attention only opens a confirm dialog; the follow is sent after its ok
        // button is pressed.
        clickButton(ShadowDialog.getLatestDialog(), card.getString(R.string.ok_str));
        waitFor("followed", () -> "已关注".equals(followed.getText().toString()));

        MyAttention attention = Robolectric.buildActivity(MyAttention.class,
                new Intent().putExtra("uid", me.getId())).setup().get();
        // The adapter is set only once the list has loaded, so index 0 is read after this wait.
        waitFor("my attention", () -> attention.attentionAdapter != null);
        assertEquals("护肤达人", attention.attentionEntities.get(0).getNickname());
        TaFanActivity fans = Robolectric.buildActivity(TaFanActivity.class, new Intent().putExtra("uid", 2)).setup().get();
        waitFor("her fans", () -> fans.fanAdapter != null && fans.attentionEntities.size() > 0);
        assertEquals(me.getNickname(), fans.attentionEntities.get(0).getNickname());

        card.findViewById(R.id.add_attention).performClick();
        clickButton(ShadowDialog.getLatestDialog(), card.getString(R.string.ok_str));
        waitFor("unfollowed", () -> "关注".equals(followed.getText().toString()));
    }

    public static void clickButton(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        button.performClick();
    }

    /**
     * Depth-first search of the view tree that returns the first Button whose text equals text,
     * checking a group's children in index order. It returns null when none matches.
     */
    static View find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
