/*
 * Listener bound to the worker service; onSync asks that service for a widget update.
 */
package common;

import app.theme.beautiful.coral.sky.bicycleandweekend.WidgetUpdateService;

public class SyncListener {

	final WidgetUpdateService service;

	public SyncListener(WidgetUpdateService service) { this.service = service; }

	public void onSync() { WidgetUpdateService.requestUpdate(service); }
}
