/*
 * Converts dp to pixels with the display density, adding 0.5 before truncation to round. For
 * example, 3dp at density 1.5 is 4.5, and adding 0.5 gives 5.
 */
package com.zx.logistic.util;

import android.content.Context;

public class DisplayHelper {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
