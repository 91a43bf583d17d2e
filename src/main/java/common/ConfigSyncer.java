/*
 * Receives time, date, time-zone and locale change broadcasts and tells its listener to sync. The
 * listener must be set before start because onReceive calls it directly.
 */
package common;

import android.content.*;

public class ConfigSyncer extends Monitor<SyncListener> {

	private ConfigSyncer(Context context) {
		super(context, Intent.ACTION_TIME_CHANGED, Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIMEZONE_CHANGED,
				Intent.ACTION_LOCALE_CHANGED);
	}

	public static ConfigSyncer getInstance(Context context) {
		return instance(ConfigSyncer.class, () -> new ConfigSyncer(context));
	}

	@Override
	public void onReceive(Context context, Intent intent) { listener.onSync(); }
}
