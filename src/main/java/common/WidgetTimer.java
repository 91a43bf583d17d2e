/*
 * Schedules a repeating alarm that starts the worker service with its own action every minute.
 */
package common;

import android.app.*;
import android.content.*;

import app.theme.beautiful.coral.sky.bicycleandweekend.WidgetUpdateService;

public class WidgetTimer {

	public static void start(Context context) {
		Intent intent = new Intent("app.theme.beautiful.coral.sky.bicycleandweekend.ACTION_THqvqntRBGz")
				.setClass(context, WidgetUpdateService.class);
		PendingIntent operation = PendingIntent.getService(context, 0, intent, 0);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The first trigger rounds the clock down to a whole minute and adds one minute, so
		// 12:03:27 first fires at 12:04:00 and then every 60000 ms. RTC alarms do not wake a
		// sleeping device.
		alarms.setRepeating(AlarmManager.RTC, System.currentTimeMillis() / 60000 * 60000 + 60000, 60000, operation);
	}
}
