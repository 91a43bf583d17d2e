package common;

import android.content.*;

public class UpdateChecker extends Monitor<UpdateCheckListener> {

	private static UpdateChecker instance;

	private UpdateChecker(Context context) { super(context, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF); }

	public static synchronized UpdateChecker getInstance(Context context) {
		return instance = instance == null ? new UpdateChecker(context) : instance;
	}

	@Override
	public void stop() {
		super.stop();
		instance = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.onScreenChanged(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
	}
}
