// Stand-in for the mysimplefresco helpers (com.bzh.mysimplefresco.lib), which no registry serves.
// Written from the app's calls: once Fresco has the image, the view takes the image's aspect
// ratio, so the whole picture shows at the view's width.
package com.bzh.mysimplefresco.lib;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class SimpleDraweeViewDownloadListener extends BaseControllerListener<ImageInfo> {

    private final SimpleDraweeView mView;

    public SimpleDraweeViewDownloadListener(SimpleDraweeView view) {
        mView = view;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        if (imageInfo != null && imageInfo.getHeight() > 0) {
            mView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
        }
    }
}
