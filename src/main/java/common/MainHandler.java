/*
 * Main-thread handler for the activity. Message 2 binds the launcher service unless a
 * launcher-package request is still running, message 3 refreshes the widgets, and any other
 * message is ignored.
 */
package common;

import android.os.*;

import app.theme.beautiful.coral.sky.bicycleandweekend.*;

public class MainHandler extends Handler {

	private final MainActivity activity;

	public MainHandler(MainActivity activity) { this.activity = activity; }

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2 && !HomePackageStore.isRequesting()) {
			activity.bindHomeService();
		} else if (msg.what == 3) {
			WidgetUpdateService.requestUpdate(activity);
		}
	}
}
