/*
 * Stores the launcher binder, wrapped as a LauncherRemoteService, in the activity's themeService
 * when the service connects, and sets it back to null on disconnect. Other code checks that field
 * to decide whether to bind again.
 */
package common;

import android.content.*;
import android.os.IBinder;

import app.theme.beautiful.coral.sky.bicycleandweekend.MainActivity;

public class LauncherServiceConnection implements ServiceConnection {

	private final MainActivity activity;

	public LauncherServiceConnection(MainActivity activity) { this.activity = activity; }

	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.themeService = LauncherRemoteService.Stub.asInterface(service);
	}

	public void onServiceDisconnected(ComponentName name) { activity.themeService = null; }
}
