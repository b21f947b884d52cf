package com.veldarel.hjy.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.tt.IWantTipOffActivity1;
import com.veldarel.hjy.tt.IWantTipOffActivity2;
import com.veldarel.hjy.tt.MyTipOffListActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinRunMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: a tip-off is entered by hand with a photo, sent, and listed among my tip-offs. */
public class TipOffJobTest extends AppTest {

    @Test
    public void tipOffByHandWithPhotoThenListed() throws Exception {
        signIn("13800000019", "secret19");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        IWantTipOffActivity1 first = Robolectric.buildActivity(IWantTipOffActivity1.class).setup().get();
        first.findViewById(R.id.hand_wirte).performClick();
        Intent byHand = shadowOf(first).getNextStartedActivity();

        IWantTipOffActivity2 form = Robolectric.buildActivity(IWantTipOffActivity2.class, byHand).setup().get();
        ((EditText) form.findViewById(R.id.et_pro_name)).setText("水漾保湿精华");
        ((EditText) form.findViewById(R.id.et_pro_price)).setText("159");
        ((EditText) form.findViewById(R.id.et_pro_from)).setText("水漾旗舰店");
        form.findViewById(R.id.choose_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_register_photo2).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "order.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.second_button).performClick();
        waitFor("tip-off sent", () -> form.findViewById(R.id.ll_commit_ok).getVisibility() == View.VISIBLE);

        Robolectric.buildActivity(MyTipOffListActivity.class).setup();
        MyTipOff1Fragment mine = MyTipOff1Fragment.newFragment;
        waitFor("my tip-offs", () -> mine.data.size() == 1);
        assertEquals("水漾保湿精华", mine.data.get(0).title);
    }
}
