/*
 * On screen on, starts monitoring and updates the widgets at once; on screen off, stops
 * monitoring.
 */
package common;

import app.theme.beautiful.coral.sky.bicycleandweekend.WidgetUpdateService;

public class UpdateCheckListener extends SyncListener {

	public UpdateCheckListener(WidgetUpdateService service) { super(service); }

	public void onScreenChanged(boolean on) {
		if (on) {
			WidgetUpdateService.startMonitoring(service);
			onSync();
		} else {
			WidgetUpdateService.stopMonitoring(service);
		}
	}
}
