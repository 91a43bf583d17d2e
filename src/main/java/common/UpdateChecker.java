/*
 * Receives screen-on and screen-off broadcasts and tells the listener which one arrived. Any
 * action other than screen-on counts as off.
 */
package common;

import android.content.*;

public class UpdateChecker extends Monitor<UpdateCheckListener> {

	private UpdateChecker(Context context) { super(context, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF); }

	public static UpdateChecker getInstance(Context context) {
		return instance(UpdateChecker.class, () -> new UpdateChecker(context));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.onScreenChanged(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
	}
}
