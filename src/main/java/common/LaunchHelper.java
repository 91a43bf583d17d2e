/*
 * Reports a "launch" event when init runs.
 */
package common;

import android.content.Context;

public class LaunchHelper {

	public static void init(Context context) { EventReporter.report(context, "launch"); }
}
