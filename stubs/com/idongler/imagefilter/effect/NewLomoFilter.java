// Stand-in for the imagefilter library (com.idongler.imagefilter), which no registry serves.
// A lomo look: strong contrast, stronger colours and corners that darken towards the edge.
package com.idongler.imagefilter.effect;

import com.idongler.imagefilter.IImageFilter;
import com.idongler.imagefilter.Image;

public class NewLomoFilter implements IImageFilter {

    @Override
    public Image process(Image image) {
        int[] px = image.colorArray;
        int w = image.width, h = image.height;
        float cx = w / 2f, cy = h / 2f;
        float maxDist = (float) Math.sqrt(cx * cx + cy * cy);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = px[i];
                float dx = x - cx, dy = y - cy;
                float d = (float) Math.sqrt(dx * dx + dy * dy) / maxDist;
                // Full light in the middle, down to 35% in the corners.
                float light = 1f - 0.65f * d * d;
                px[i] = Pixels.argb(c >>> 24, curve((c >> 16) & 0xFF) * light,
                        curve((c >> 8) & 0xFF) * light, curve(c & 0xFF) * 0.9f * light);
            }
        }
        return image;
    }

    /** An S-curve that darkens shadows and lightens highlights. */
    private static float curve(int v) {
        float t = v / 255f;
        return 255f * t * t * (3 - 2 * t);
    }
}
