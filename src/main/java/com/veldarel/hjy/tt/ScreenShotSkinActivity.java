package com.veldarel.hjy.tt;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.base.utils.FileUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;

/**
 * Lays out a skin result for sharing: the user's nickname, the picture at the "PATH" extra and the
 * words of the "CONTENT" extra. It hands a picture of that out as a Bitmap through the
 * "SKIN_SHOT_SCREEN" event and closes itself.
 */
public class ScreenShotSkinActivity extends Activity {

    private ScrollView shot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView nick = new TextView(this);
        nick.setText(StringUtils.formatString(SessionBuilder.getUserInfo().getNickname()));
        ImageView skin = new ImageView(this);
        skin.setAdjustViewBounds(true);
        skin.setImageBitmap(FileUtils.getBitmapByPath(getIntent().getStringExtra("PATH")));
        TextView words = new TextView(this);
        words.setText(StringUtils.formatString(getIntent().getStringExtra("CONTENT")));
        content.addView(nick);
        content.addView(skin);
        content.addView(words);
        shot = new ScrollView(this);
        shot.addView(content);
        setContentView(shot);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing after the first layout leads to onPause, where the laid-out screen is captured.
        shot.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrunkApplication.ctx.getKvo().fire("SKIN_SHOT_SCREEN", NewEffectTestPreviewActivity.getBitmapByView(shot));
    }
}
