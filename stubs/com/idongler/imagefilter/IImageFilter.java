// Stand-in for the imagefilter library (com.idongler.imagefilter), which no registry serves.
// Written from the app's calls: a filter changes the pixels of an Image.
package com.idongler.imagefilter;

public interface IImageFilter {
    Image process(Image image);
}
