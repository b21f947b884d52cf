/*
 * Integer codes telling a skin test choice apart from a facial test choice.
 */
package com.veldarel.hjy.view.popuwindow;

public class ChooseTestUtil {

	public static final int CHOOSE_SKIN_TEST = 1;
	public static final int CHOOSE_FACIAL_TEST =2;
	
}
