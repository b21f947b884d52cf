// Stand-in for the imagefilter library (com.idongler.imagefilter), which no registry serves.
// An old film look: faded blacks, softer contrast, a warm tint and fine grain.
package com.idongler.imagefilter.effect;

import com.idongler.imagefilter.IImageFilter;
import com.idongler.imagefilter.Image;

import java.util.Random;

public class FilmFilter implements IImageFilter {

    @Override
    public Image process(Image image) {
        int[] px = image.colorArray;
        // A fixed seed gives the same grain each time the same picture is filtered.
        Random grain = new Random(image.width * 31L + image.height);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float n = grain.nextFloat() * 12f - 6f;
            float r = 30 + ((c >> 16) & 0xFF) * 0.8f;
            float g = 24 + ((c >> 8) & 0xFF) * 0.78f;
            float b = 16 + (c & 0xFF) * 0.7f;
            px[i] = Pixels.argb(c >>> 24, r + n, g + n, b + n);
        }
        return image;
    }
}
