// Stand-in for the mysimplefresco helpers (com.bzh.mysimplefresco.lib), which no registry serves.
// Written from the app's calls: the image pipeline settings handed to the served Fresco.
package com.bzh.mysimplefresco.lib;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImagePipelineConfigUtils {

    /** Decodes at the size shown and in RGB_565, to keep the memory cache small. */
    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
