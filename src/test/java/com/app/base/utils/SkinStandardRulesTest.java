/*
 * Checks StandardProvider against the seeded tables and the signed-in user's session. It covers
 * part standards picked by age, the weather and skin-type factors that scale the overall standard,
 * and the comments for score bands. bornYearsAgo signs in and rewrites the session's birthday, so
 * each provider must be built after the birthday it should read.
 */
package com.app.base.utils;

import static org.junit.Assert.assertEquals;

import com.activeandroid.query.Delete;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.entitiy.WeatherEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** The skin-test scoring rules: standards, factors and comments from the seeded tables. */
public class SkinStandardRulesTest extends AppTest {

    @Test
    public void partStandardsComeFromTheNearestAgeAtOrBelowTheUsers() throws Exception {
        // no birthday: age 18
        StandardProvider young = new StandardProvider(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(50.0, 20.0), young.getNewStandardValue(1));
        assertEquals(Arrays.asList(46.0, 30.0), young.getNewStandardValue(2));
        assertEquals(Arrays.asList(52.0, 14.0), young.getNewStandardValue(3));
        assertEquals(Arrays.asList(42.0, 12.0), young.getNewStandardValue(4));

        bornYearsAgo(27);
        assertEquals(Arrays.asList(48.0, 18.0), new StandardProvider(RuntimeEnvironment.getApplication()).getNewStandardValue(1));
        bornYearsAgo(12);
        // A new provider is built after each birthday change. At 12 the expected list equals the
        // one for a user with no birthday.
        assertEquals(Arrays.asList(50.0, 20.0), new StandardProvider(RuntimeEnvironment.getApplication()).getNewStandardValue(1));
    }

    @Test
    public void weatherAndSkinTypeFactorsScaleTheStandard() throws Exception {
        UserInfoEntity user = bornYearsAgo(18);
        user.setSkin("2");
        SessionBuilder.getInstance(RuntimeEnvironment.getApplication()).updateSession(user);
        new Delete().from(WeatherEntity.class).execute();
        WeatherEntity weather = new WeatherEntity();
        weather.setTemperature(30);
        weather.setHumidity(30);
        weather.setUv("3");
        weather.save();

        ArrayList<Double> standard = new StandardProvider(RuntimeEnvironment.getApplication()).getStandardValue();
        // The four factors multiply to 1.075305. The two base values become 52 × 1.075305 ≈ 55.916
        // and 24 × 1.075305 ≈ 25.807. The third entry is their weighted sum cut to an int: 55.916
        // × 0.861 + 25.807 × 0.75 ≈ 67.499, which gives 67.
        double factor = 1.05 * 0.95 * 0.98 * 1.1;
        assertEquals(52 * factor, standard.get(0), 1e-9);
        assertEquals(24 * factor, standard.get(1), 1e-9);
        assertEquals((int) (52 * factor * 0.861 + 24 * factor * 0.75), standard.get(2), 0);
    }

    @Test
    public void commentsFollowTheScoreBands() {
        StandardProvider provider = new StandardProvider(RuntimeEnvironment.getApplication());
        // 59 and 60 fall on either side of a band edge and get different texts. 101 is outside
        // every band and gets an empty string.
        assertEquals("肌肤略显干燥，水油不够平衡，注意日常补水和防晒。", provider.getSkinComment(59));
        assertEquals("肌肤状态良好，继续保持规律护肤，适当补水。", provider.getSkinComment(60));
        assertEquals("双手细腻水润，护理得很好！", provider.getHandComment(100));
        assertEquals("", provider.getSkinComment(101));
    }

    private static UserInfoEntity bornYearsAgo(int years) throws Exception {
        UserInfoEntity user = signIn("13800000121", "secret121");
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -years);
        // Going back one more day means the birthday has already passed this year, whatever day
        // the test runs, so the full number of years has elapsed.
        birth.add(Calendar.DAY_OF_MONTH, -1);
        // %tF formats the Calendar as yyyy-MM-dd, followed by a midnight time.
        user.setBirthday(String.format("%tF 00:00:00", birth));
        SessionBuilder.getInstance(RuntimeEnvironment.getApplication()).updateSession(user);
        return user;
    }
}
