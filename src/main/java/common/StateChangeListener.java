/*
 * Listener for battery-level changes that keeps the inherited onSync, which requests a widget
 * update.
 */
package common;

import app.theme.beautiful.coral.sky.bicycleandweekend.WidgetUpdateService;

public class StateChangeListener extends SyncListener {

	public StateChangeListener(WidgetUpdateService service) { super(service); }
}
