/*
 * Turns battery broadcasts into a whole percentage and notifies the listener only when that
 * percentage changes.
 */
package common;

import android.content.*;
import android.os.BatteryManager;

public class StateMonitor extends Monitor<StateChangeListener> {

	private int state;

	private StateMonitor(Context context) { super(context, Intent.ACTION_BATTERY_CHANGED); }

	public static StateMonitor getInstance(Context context) {
		return instance(StateMonitor.class, () -> new StateMonitor(context));
	}

	public int getState() { return state; }

	@Override
	public void onReceive(Context context, Intent intent) {
		// Uses integer maths: level 3 of scale 5 gives 300 / 5 = 60. A missing level reads as 0
		// and a missing scale as 100.
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		if (level != state) {
			state = level;
			listener.onSync();
		}
	}
}
