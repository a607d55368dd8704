/*
 * Shows a Snackbar message on a given view, choosing how long it stays up from the length of the
 * text.
 */
package com.yx.epa.baselibrary.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {
	
	private SnackbarUtils() {
	}

	/**
	 * 显示一条消息
	 * 
	 * @param view
	 * @param text
	 */
	public static void showSnackbar(View view, CharSequence text) {
		Snackbar snackbar = null;
		// A 9-character text gets LENGTH_SHORT, and 10 or more characters get LENGTH_LONG.
		if (text.length() < 10) {
			snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
		} else {
			snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
		}
		snackbar.show();
	}

}
