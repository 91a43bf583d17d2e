/*
 * Posts and clears the app's notifications and reports usage events, through one process-wide
 * instance bound to the application context. While an activity is attached, update posts no
 * reminder. Each notification uses its string resource id as both notification id and
 * pending-intent request code, so posting again replaces the notification rather than stacking a
 * second one.
 */
package common;

import android.app.*;
import android.content.*;

import app.theme.R;
import app.theme.beautiful.coral.sky.bicycleandweekend.MainActivity;

public class NotificationHelper {

	/**
	 * Visible within the package so that same-package code, such as the tests, can reset the
	 * singleton.
	 */
	static NotificationHelper instance;
	private final Context context;
	private Activity attached;

	private NotificationHelper(Context context) { this.context = context; }

	public static NotificationHelper getInstance(Context context) {
		// Keeps the application context rather than the caller's, so the single instance can
		// outlive any activity.
		return instance = instance == null ? new NotificationHelper(context.getApplicationContext()) : instance;
	}

	public void attach(Activity activity) { attached = activity; }

	public void detach(Activity activity) { attached = null; }

	/**
	 * Cancels the reminder by the same id that post used.
	 */
	public void refresh() { manager().cancel(R.string.reminder); }

	public void update() {
		if (attached == null) {
			post(R.string.reminder);
		}
	}

	public void onLauncherMissing() { post(R.string.launcher_missing); }

	public void onApplyTheme() { EventReporter.report(context, "apply"); }

	public void sendTabNotificationToThemes() { EventReporter.report(context, "tab_notification_themes"); }

	public void sendTabNotificationToIcons() { EventReporter.report(context, "tab_notification_icons"); }

	private void post(int text) {
		PendingIntent open = PendingIntent.getActivity(context, text, new Intent(context, MainActivity.class), 0);
		manager().notify(text, new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_notify_more)
				.setContentText(context.getString(text)).setContentIntent(open).build());
	}

	private NotificationManager manager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
