package common;

import android.content.*;

public class ConfigSyncer extends Monitor<SyncListener> {

	private static ConfigSyncer instance;

	private ConfigSyncer(Context context) {
		super(context, Intent.ACTION_TIME_CHANGED, Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIMEZONE_CHANGED,
				Intent.ACTION_LOCALE_CHANGED);
	}

	public static synchronized ConfigSyncer getInstance(Context context) {
		return instance = instance == null ? new ConfigSyncer(context) : instance;
	}

	@Override
	public void stop() {
		super.stop();
		instance = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) { listener.onSync(); }
}
