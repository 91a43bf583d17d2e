package common;

import android.content.Context;

/** Stand-in for the stats service: logs each event with the app key and package. */
public class EventReporter {

	public static void report(Context context, String event) {
		LogUtil.i("EventReporter", event + " key=" + StatsConfig.getAppKey() + " pkg=" + StatsConfig.getPackageName());
	}
}
