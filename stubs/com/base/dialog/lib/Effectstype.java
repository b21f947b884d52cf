// Stand-in for the maker's dialog library (com.base.dialog.lib), which no registry serves.
// Written from the app's calls: the effect that NiftyDialogBuilder plays when it shows.
package com.base.dialog.lib;

public enum Effectstype {
    /** The dialog's content fades in. */
    Fadein
}
