package com.veldarel.hjy.view.popuwindow;

/**
 * Help on tip-offs. IWantTipOffActivity1 keeps a field of this type and shows its help as a page
 * (ChangeExplainActivity) instead.
 */
public class TipOffHelpPopWindow {
}
