/*
 * Starts the widget worker service when init is called.
 */
package common;

import android.content.Context;

import app.theme.beautiful.coral.sky.bicycleandweekend.WidgetUpdateService;

public class AppInitializer {

	public void init(Context context) { WidgetUpdateService.startWorker(context); }
}
