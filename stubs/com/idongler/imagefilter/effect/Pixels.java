// Stand-in for the imagefilter library (com.idongler.imagefilter), which no registry serves.
// Packs channel values, kept between 0 and 255, into an ARGB pixel.
package com.idongler.imagefilter.effect;

final class Pixels {

    private Pixels() {
    }

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
    }

    static int argb(int a, float r, float g, float b) {
        return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }
}
