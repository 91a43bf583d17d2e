/*
 * Converts dp and sp to whole pixels using the system density; for example 10dp at density 1.5
 * rounds to 15 px.
 */
package common;

import android.content.res.Resources;

public class DisplayUtil {

	public static int dpToPx(float dp) { return Math.round(dp * Resources.getSystem().getDisplayMetrics().density); }

	public static int spToPx(float sp) { return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity); }
}
