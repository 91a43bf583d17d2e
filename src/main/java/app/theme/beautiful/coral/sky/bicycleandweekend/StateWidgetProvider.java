/*
 * Shows an integer as a percentage through the draw routine of PrimaryWidgetProvider, so 42 is
 * drawn as "42%". A system update request asks the worker service to refresh.
 */
package app.theme.beautiful.coral.sky.bicycleandweekend;

import android.appwidget.*;
import android.content.Context;

public class StateWidgetProvider extends AppWidgetProvider {

	public static void update(Context context, int state) {
		PrimaryWidgetProvider.draw(context, StateWidgetProvider.class, state + "%");
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] ids) { WidgetUpdateService.requestUpdate(context); }
}
