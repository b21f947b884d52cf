// Stand-in for the imagefilter library (com.idongler.imagefilter), which no registry serves.
// Brightens the picture and raises its contrast about mid-grey.
package com.idongler.imagefilter.effect;

import com.idongler.imagefilter.IImageFilter;
import com.idongler.imagefilter.Image;

public class BrightContrastFilter implements IImageFilter {

    private static final float BRIGHTNESS = 20f;
    private static final float CONTRAST = 1.2f;

    @Override
    public Image process(Image image) {
        int[] px = image.colorArray;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = Pixels.argb(c >>> 24, adjust((c >> 16) & 0xFF), adjust((c >> 8) & 0xFF), adjust(c & 0xFF));
        }
        return image;
    }

    private static float adjust(int v) {
        return (v - 128) * CONTRAST + 128 + BRIGHTNESS;
    }
}
