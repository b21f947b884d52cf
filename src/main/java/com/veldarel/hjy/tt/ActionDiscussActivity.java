package com.veldarel.hjy.tt;

import android.view.View;

/**
 * An event's page with its comments. It works as the article page does, except that a comment
 * may carry a picture, picked through the camera button.
 */
public class ActionDiscussActivity extends ArticleDiscussActivity {

    @Override
    public void setupView() {
        super.setupView();
        btn_camera.setVisibility(View.VISIBLE);
        // This screen's binder leaves the two title buttons without listeners.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backBtn();
            }
        });
        popupShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShareBtn();
            }
        });
    }

    public void btn_camera() {
        btn_register_photo2();
    }
}
