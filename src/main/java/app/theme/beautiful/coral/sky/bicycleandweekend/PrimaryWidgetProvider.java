/*
 * Shows the long date in every instance of this widget. It also supplies the draw routine that the
 * other widget providers call with their own class and text. A system update request only starts
 * the worker service, and that service does the drawing.
 */
package app.theme.beautiful.coral.sky.bicycleandweekend;

import android.app.PendingIntent;
import android.appwidget.*;
import android.content.*;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import java.util.Date;

import app.theme.R;

public class PrimaryWidgetProvider extends AppWidgetProvider {

	private static String lastText;

	public static void refresh(Context context, boolean force) {
		String text = DateFormat.getLongDateFormat(context).format(new Date());
		// lastText holds the last date text drawn. An unforced call redraws only when that text
		// changes, for example when the day rolls over, and force skips the check.
		if (force || !text.equals(lastText)) {
			draw(context, PrimaryWidgetProvider.class, lastText = text);
		}
	}

	public static void update(Context context) { refresh(context, false); }

	static void draw(Context context, Class<?> provider, String text) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		views.setTextViewText(R.id.widget_text, text);
		Intent open = new Intent(context, MainActivity.class);
		views.setOnClickPendingIntent(R.id.widget_text, PendingIntent.getActivity(context, 0, open, 0));
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, provider)), views);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] ids) { WidgetUpdateService.startWorker(context); }
}
