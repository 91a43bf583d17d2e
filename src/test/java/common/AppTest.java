/*
 * Robolectric tests that drive MainActivity, its fragments, the worker service and the three
 * widgets together. They use the StandInLauncher binder and the ThemeServer HTTP server from the
 * stubs package. Events are checked through the log lines EventReporter writes. Start commands the
 * app requests are fed to one service controller per test by runStartedServices, and the tests
 * that use it destroy the service at the end.
 */
package common;

import static org.junit.Assert.*;
import static common.StartApp.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.Date;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import app.theme.R;
import app.theme.beautiful.coral.sky.bicycleandweekend.*;
import stubs.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private static final String HOME = "com.example.launcher";
	private final Application app = RuntimeEnvironment.getApplication();
	private final StandInLauncher launcher = new StandInLauncher();
	private ServiceController<WidgetUpdateService> service;

	/**
	 * Matches the exact line EventReporter logs, so it depends on StatsConfig holding the app key
	 * written here and on this app's package name.
	 */
	private boolean logged(String event) {
		String line = event + " key=YOUR_APP_KEY pkg=" + app.getPackageName();
		return ShadowLog.getLogsForTag("EventReporter").stream().anyMatch(log -> log.msg.equals(line));
	}

	/**
	 * Opening at tab 5 of three pages lands on the last page, index 2, titled Icons. Clicking the
	 * second tab is expected to move the pager to 1, mark that tab selected and log tab_1.
	 */
	@Test
	public void opensThreeTabsAtTheRequestedOneClampedAndATapSwitchesTab() {
		MainActivity activity = open(HOME, 5).get();
		ViewPager pager = activity.findViewById(R.id.view_pager);
		assertEquals("Icons", ((TextView) tab(activity, 2)).getText());
		assertEquals(2, pager.getCurrentItem());
		tab(activity, 1).performClick();
		assertTrue(pager.getCurrentItem() == 1 && tab(activity, 1).isSelected() && logged("tab_1"));
	}

	@Test
	public void bindsLauncherFromThemeServerElseTheStoredOne() throws Exception {
		register(HOME, launcher);
		HttpServer server = ThemeServer.start(HOME);
		MainActivity activity = open(null, 0).get();
		idleUntil(() -> activity.themeService != null);
		server.stop(0);
		assertNotNull(activity.themeService);
		MainActivity offline = open(null, 0).get();
		idleUntil(() -> offline.themeService != null);
		assertNotNull(offline.themeService);
	}

	@Test
	public void eachPauseTellsTheLauncherAndALaterResumeBindsAgainWhileNotConnected() {
		// The launcher is registered only after the first bind attempt, so the connection can only
		// come from the resume. The first recorded broadcast is expected to be the OPENED notice
		// carrying this package.
		ActivityController<MainActivity> controller = open(HOME, 0);
		register(HOME, launcher);
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(controller.get().themeService);
		Intent opened = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("app.cobo.launcher.theme.apk_action.OPENED", opened.getAction());
		assertEquals(app.getPackageName(), opened.getStringExtra("pkg"));
	}

	@Test
	public void applyAppliesThisThemeThroughTheLauncher() {
		// Clicking apply is expected to set the launcher's current theme to this package, finish
		// with result code 5 and log an apply event.
		register(HOME, launcher);
		MainActivity activity = open(HOME, 0).get();
		activity.findViewById(R.id.apply).performClick();
		assertEquals(app.getPackageName(), launcher.currentTheme);
		assertTrue(shadowOf(activity).getResultCode() == 5 && activity.isFinishing() && logged("apply"));
	}

	@Test
	public void liveWallpaperChosenAppliesTheThemeAndFinishesWithNoLauncher() {
		// lone is opened before the launcher is registered, so it has no connection; the second
		// activity connects.
		MainActivity lone = open(HOME, 0).get();
		register(HOME, launcher);
		MainActivity[] activities = {lone, open(HOME, 0).get()};
		// A non-null WallpaperInfo is placed in the shadow so that a live wallpaper appears set
		// when the chooser result comes back.
		ReflectionHelpers.setStaticField(ShadowWallpaperManager.class, "wallpaperInfo", WallpaperInfo.CREATOR.createFromParcel(Parcel.obtain()));
		for (MainActivity activity : activities) {
			activity.findViewById(R.id.wallpaper).performClick();
			// Sends RESULT_OK back for the chooser each activity started.
			shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		}
		// Expects lone to finish and the launcher reached by the connected activity to hold this
		// theme.
		assertTrue(lone.isFinishing() && app.getPackageName().equals(launcher.currentTheme));
	}

	@Test
	public void themesTabListsServerItemsThatOpenTheirStorePage() throws Exception {
		HttpServer server = ThemeServer.start(HOME);
		// FragmentPagerAdapter tags its page fragments with the pager id and position, so this
		// finds page 1.
		String tag = "android:switcher:" + R.id.view_pager + ":1";
		ItemListFragment themes = (ItemListFragment) open(HOME, 0).get().getSupportFragmentManager().findFragmentByTag(tag);
		// Waits up to about five seconds for the server's list to arrive and fill the adapter.
		idleUntil(() -> themes.getListAdapter() != null);
		server.stop(0);
		assertEquals("Autumn", themes.getListAdapter().getItem(1));
		themes.onListItemClick(null, null, 1, 1);
		// Clicking the second item opens the market page for its package.
		assertEquals("market://details?id=com.example.autumn", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void reportsNewUserLaunchTabNotificationAndUpgradeButNotDowngrade() {
		open(HOME, 1);
		assertTrue(logged("new_user") && logged("launch") && logged("tab_notification_themes"));
		PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		installed.versionCode = 3;
		// Raising the installed version code to 3 is expected to log up_user.
		MainActivity.checkVersionUpgrade(app);
		assertTrue(logged("up_user"));
		// The log is cleared so the next check sees only lines from the downgrade to 2, which must
		// log nothing.
		ShadowLog.clear();
		installed.versionCode = 2;
		MainActivity.checkVersionUpgrade(app);
		assertFalse(logged("up_user"));
	}

	// Hands the service the start commands the app asked for, as the system does.
	private void runStartedServices() {
		// Created once per test and reused, so later commands reach the same instance and the
		// monitors it registered.
		if (service == null) {
			service = Robolectric.buildService(WidgetUpdateService.class).create();
		}
		// Idling first lets queued main-thread work issue its start requests before the queue is
		// drained.
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			service.withIntent(intent).startCommand(0, 1);
		}
	}

	@Test
	public void reminderPostedWhileAppIsNotShownLauncherMissingOnApply() {
		// Resets the singleton so that an activity attached in an earlier test does not suppress
		// the reminder.
		NotificationHelper.instance = null;
		ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
		// With no activity shown, the first service start is expected to post the reminder.
		runStartedServices();
		assertNotNull(notifications.getNotification(R.string.reminder));
		// Applying with no launcher registered is expected, after the next service run, to cancel
		// the reminder and post the launcher-missing notice.
		open(HOME, 0).get().applyTheme();
		runStartedServices();
		assertNull(notifications.getNotification(R.string.reminder));
		assertNotNull(notifications.getNotification(R.string.launcher_missing));
		service.destroy();
	}

	@Test
	public void widgetsShowDateTimeAndBatteryAndFollowTheScreen() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int primary = widgets.createWidget(PrimaryWidgetProvider.class, R.layout.widget);
		int secondary = widgets.createWidget(SecondaryWidgetProvider.class, R.layout.widget);
		int state = widgets.createWidget(StateWidgetProvider.class, R.layout.widget);
		// The service's first start is expected to schedule the minute alarm read next.
		runStartedServices();
		PendingIntent tick = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
		((TextView) widgets.getViewFor(secondary)).setText("");
		// The time widget is blanked first, so the check proves that replaying the alarm's intent
		// redraws it.
		service.withIntent(shadowOf(tick).getSavedIntent()).startCommand(0, 2);
		assertEquals(DateFormat.getTimeFormat(app).format(new Date()), ((TextView) widgets.getViewFor(secondary)).getText());
		// The sticky battery broadcast has level 42 and no scale, so the default scale of 100
		// gives 42%.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
		runStartedServices();
		assertEquals(DateFormat.getLongDateFormat(app).format(new Date()), ((TextView) widgets.getViewFor(primary)).getText());
		assertEquals("42%", ((TextView) widgets.getViewFor(state)).getText());

		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		// Screen off is expected to unregister the battery receiver, and screen on to register it
		// again.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		runStartedServices();
		assertFalse(shadowOf(app).hasReceiverForIntent(battery));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		runStartedServices();
		assertTrue(shadowOf(app).hasReceiverForIntent(battery) && service.get().onBind(null) instanceof ServiceBinder);
		service.destroy();
	}
}
