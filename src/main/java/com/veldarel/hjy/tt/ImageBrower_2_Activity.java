/*
 * Full-screen image viewer. It reads the "path" extra, shows that image through ImageUtils with
 * the sizes 480 and 800, and closes with a fade when the image is tapped. It also declares a
 * Fresco controller listener that logs load events and sets the view's aspect ratio from the final
 * image's size.
 */
package com.veldarel.hjy.tt;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.bzh.mysimplefresco.lib.MySimpleDraweeView;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

public class ImageBrower_2_Activity extends BaseActivity {


    MySimpleDraweeView imageView;

    String path, url;

    ColorDrawable dw = new ColorDrawable(0x00000000);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_brower_2_layout);

        // The layout must hold a MySimpleDraweeView with the id browser_img, or the cast fails.
        imageView = (MySimpleDraweeView) findViewById(R.id.browser_img);


        path = getIntent().getStringExtra("path");

        EasyLog.e("browser path is " + path);
        Uri.parse(StringUtils.formatString(path));

        ImageUtils.frescoImageDisplay(imageView,
                path, 480, 800);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Runs after finish to replace the default exit animation with a fade.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });


    }

    @Override
    protected String getActivityName() {
        return "ImageBrower_2_Activity";
    }


    /**
     * onFinalImageSet returns early when imageInfo is null; otherwise it logs the size and quality
     * and updates the aspect ratio.
     */
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(
                String id,
                @Nullable ImageInfo imageInfo,
                Animatable anim) {
            FLog.e("BaseActivity", id);
            if (imageInfo == null) {
                return;
            }
            QualityInfo qualityInfo = imageInfo.getQualityInfo();
            FLog.e(
                    "Final image received! " +
                            "Size %d x %d",
                    "Quality level %d, good enough: %s, full quality: %s",
                    imageInfo.getWidth(),
                    imageInfo.getHeight(),
                    qualityInfo.getQuality(),
                    qualityInfo.isOfGoodEnoughQuality(),
                    qualityInfo.isOfFullQuality());

            // Width and height are floats so the division keeps its fraction; 1080 by 1920 gives
            // 0.5625, where integer division would give 0.
            float width = imageInfo.getWidth();
            float height = imageInfo.getHeight();

            float rate = width / height;

            imageView.setAspectRatio(rate);

            Log.e("Fresco", imageInfo.getWidth() + "," + imageInfo.getHeight() + "," + rate);


        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            FLog.e("BaseActivity", "Intermediate image received");
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // Logs the failure with its throwable and the id of the request that failed.
            FLog.e(getClass(), throwable, "Error loading %s", id);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any ButterKnife bindings for this activity once it is destroyed.
        ButterKnife.unbind(this);
    }
}
