package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.http.service.presenter.PostAndGetSkinResultPresenter;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.GetResultEntity;
import com.veldarel.hjy.entitiy.UpLoadSkinResultEntity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Job 22: a T-zone skin test shows on today's page of the history and in the face analysis. */
public class SkinHistoryJobTest extends AppTest {

    @Test
    public void todaysTestIsListedDetailedAndAnalysed() throws Exception {
        signIn("13800000022", "secret22");
        UpLoadSkinResultEntity reading = new UpLoadSkinResultEntity();
        reading.setWater(55.97f);
        reading.setOil(16.59f);
        reading.setElasticity(26.74f);
        reading.setArea("T");
        reading.setTest_type(0);
        AtomicReference<GetResultEntity> uploaded = new AtomicReference<>();
        HttpBuilder.executorService.execute(() -> new PostAndGetSkinResultPresenter(uploaded::set)
                .doPost(RuntimeEnvironment.getApplication(), reading));
        waitFor("upload", () -> uploaded.get() != null);

        SkinTestHistoryDataActivity history = Robolectric.buildActivity(SkinTestHistoryDataActivity.class).setup().get();
        LinearLayout days = (LinearLayout) history.findViewById(R.id.history_ll);
        View today = history.findViewById(R.id.calendar).findViewWithTag(LocalDate.now());
        today.performClick();
        waitFor("day list", () -> days.getChildCount() == 1);
        View row = days.getChildAt(0);
        assertEquals("完成了T区测试", ((TextView) row.findViewById(R.id.tv_test_title)).getText().toString());
        assertEquals("56%", ((TextView) row.findViewById(R.id.tv_test_value1)).getText().toString());
        assertEquals("17%", ((TextView) row.findViewById(R.id.tv_test_value2)).getText().toString());
        row.performClick();
        waitFor("detail popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        TestAnalysisReportActivity report = Robolectric.buildActivity(TestAnalysisReportActivity.class).setup().get();
        TextView advice = (TextView) report.findViewById(R.id.skin_advice_content);
        waitFor("face analysis", () -> advice.getText().length() > 0);
        // the server's advice for a score under 60
        assertEquals("注意补水保湿", advice.getText().toString());
    }
}
