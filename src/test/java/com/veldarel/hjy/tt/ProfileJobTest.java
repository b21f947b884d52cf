/*
 * Drives the base-info and nickname screens under Robolectric, then signs in again so the asserts
 * read the profile the server sends back rather than what the screens hold. The first test fills
 * the gender, birthday, skin and region fields, submits them, then saves a nickname. It treats
 * each activity finishing as the sign that its save went through. The second test checks that an
 * over-long nickname is refused with a toast and the screen stays open.
 */
package com.veldarel.hjy.tt;

import android.widget.Spinner;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.UserInfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.veldarel.hjy.tt.RegisterJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Edit the base info from the settings menu and the nickname; the server keeps both. */
public class ProfileJobTest extends AppTest {

    @Test
    public void editBaseInfoAndNickname() throws Exception {
        signIn("13300000008", "secret8");
        // The settings menu is built only to click its entry and capture the Intent it starts, so
        // UpdateBaseInfoActivity opens with the same extras the app gives it.
        MySettingActivity menu = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        menu.findViewById(R.id.my_msg).performClick();
        UpdateBaseInfoActivity info = Robolectric.buildActivity(UpdateBaseInfoActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ((Spinner) info.findViewById(R.id.gender)).setSelection(1);
        type(info, R.id.birthday, "1995-06-01");
        ((Spinner) info.findViewById(R.id.skin)).setSelection(2);
        type(info, R.id.region, "浙江 杭州");
        info.findViewById(R.id.submit).performClick();
        // The save completes later, so the test polls; starting the nickname save before this
        // would mix the two requests.
        waitFor("saved", info::isFinishing);

        SaveNickNameActivity nick = Robolectric.buildActivity(SaveNickNameActivity.class).setup().get();
        type(nick, R.id.nick_name, "小美");
        nick.findViewById(R.id.save_nickname_btn).performClick();
        waitFor("saved", nick::isFinishing);

        // A fresh sign-in returns the stored profile, so these asserts prove the server kept both
        // saves.
        UserInfoEntity stored = signIn("13300000008", "secret8");
        assertEquals("小美", stored.getNickname());
        // Gender spinner position 1 comes back as "2" and skin spinner position 2 also comes back
        // as "2", so the two spinners map positions to stored codes differently.
        assertEquals("2", stored.getGender());
        assertEquals("1995-06-01", stored.getBirthday());
        assertEquals("2", stored.getSkin());
        // The session's cached profile must carry the new nickname too, not only the server copy.
        assertEquals("小美", SessionBuilder.getUserInfo().getNickname());
    }

    /** A nickname longer than seven characters is refused on the screen. */
    @Test
    public void longNicknameIsRefused() throws Exception {
        signIn("13300000018", "secret8");
        SaveNickNameActivity nick = Robolectric.buildActivity(SaveNickNameActivity.class).setup().get();
        // Eight characters, one more than the seven the screen accepts.
        type(nick, R.id.nick_name, "十二三四五六七八");
        nick.findViewById(R.id.save_nickname_btn).performClick();
        assertEquals("昵称太长,请重新输入~", ShadowToast.getTextOfLatestToast());
        // The refusal happens on the screen, so no request is sent and the activity stays open.
        assertFalse(nick.isFinishing());
        // Runs whatever the click left on the main looper before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
