/*
 * Runnable start test plus helpers shared with AppTest. start brings up the theme server and
 * launcher for the package in the "home" property and opens MainActivity at the "currenttab" tab.
 * It waits for the launcher connection, runs the first requested worker start, then prints each
 * tab and the connection state.
 */
package common;

import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.TextView;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import app.theme.R;
import app.theme.beautiful.coral.sky.bicycleandweekend.*;
import stubs.*;

/** The README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		String home = System.getProperty("home", "com.example.launcher");
		ThemeServer.start(home);
		register(home, new StandInLauncher());
		// A null home leaves the package to come from the server.
		MainActivity activity = open(null, Integer.getInteger("currenttab", 0)).get();
		idleUntil(() -> activity.themeService != null);
		Intent worker = shadowOf(activity.getApplication()).getNextStartedService();
		Robolectric.buildService(WidgetUpdateService.class, worker).create().startCommand(0, 1);
		// tab returns null past the last child, which ends the loop.
		for (int i = 0; tab(activity, i) != null; i++) {
			TextView tab = (TextView) tab(activity, i);
			System.out.println("tab: " + tab.getText() + (tab.isSelected() ? " (current)" : ""));
		}
		System.out.println("home package: " + activity.getHomePackageName() + ", connected: " + (activity.themeService != null));
	}

	static ActivityController<MainActivity> open(String home, int tab) {
		Intent intent = new Intent().putExtra("home", home).putExtra("currenttab", tab);
		// setup takes the activity through create, start, post-create, resume and visible.
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	static View tab(MainActivity activity, int i) {
		// The strip's first child is its LinearLayout of tabs, so child i is tab i.
		return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(i);
	}

	static void register(String home, IBinder launcher) {
		// Any bind to the launcher remote-service action aimed at this package receives the given
		// binder under a component named L.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("app.cobo.launcher.remote_service").setPackage(home), new ComponentName(home, "L"), launcher);
	}

	static void idleUntil(BooleanSupplier done) {
		// Runs queued main-thread work, then sleeps 25 ms, for at most 200 rounds, about five
		// seconds. It gives up without failing, so callers assert the condition themselves.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(25000000);
		}
	}
}
