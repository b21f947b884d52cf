package com.veldarel.hjy.view.popuwindow;

/**
 * Explanation of the change balance. MyChangeActivity keeps a field of this type and shows the
 * explanation as a page (ChangeExplainActivity) instead.
 */
public class ChangeExplainPopWindow {
}
