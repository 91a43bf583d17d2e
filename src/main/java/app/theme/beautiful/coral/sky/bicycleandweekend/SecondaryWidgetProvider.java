/*
 * Shows the locale's time text in its widgets through the draw routine of PrimaryWidgetProvider. A
 * system update request only starts the worker service.
 */
package app.theme.beautiful.coral.sky.bicycleandweekend;

import android.appwidget.*;
import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class SecondaryWidgetProvider extends AppWidgetProvider {

	public static void update(Context context) {
		PrimaryWidgetProvider.draw(context, SecondaryWidgetProvider.class, DateFormat.getTimeFormat(context).format(new Date()));
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] ids) { WidgetUpdateService.startWorker(context); }
}
