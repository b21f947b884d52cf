// Stand-in for the imagefilter library (com.idongler.imagefilter), which no registry serves.
// Makes the colours stronger: each channel moves away from the pixel's grey level.
package com.idongler.imagefilter.effect;

import com.idongler.imagefilter.IImageFilter;
import com.idongler.imagefilter.Image;

public class SaturationModifyFilter implements IImageFilter {

    /** 1 keeps the colours, 0 makes grey, above 1 strengthens them. */
    private static final float SATURATION = 1.6f;

    @Override
    public Image process(Image image) {
        int[] px = image.colorArray;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            px[i] = Pixels.argb(c >>> 24, grey + (r - grey) * SATURATION,
                    grey + (g - grey) * SATURATION, grey + (b - grey) * SATURATION);
        }
        return image;
    }
}
