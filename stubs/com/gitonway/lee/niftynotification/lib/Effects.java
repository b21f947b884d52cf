// Stand-in for the niftynotification library (com.gitonway.lee.niftynotification.lib), which no
// registry serves. Written from the app's calls: how a tip enters and leaves the screen.
package com.gitonway.lee.niftynotification.lib;

public enum Effects {
    /** Slides down from the top edge and back up. */
    slideOnTop,
    /** Turns in about its horizontal axis and back out. */
    flip
}
