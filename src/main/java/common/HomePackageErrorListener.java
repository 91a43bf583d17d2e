/*
 * When the launcher-package request fails, clears the in-flight flag and falls back to the stored
 * package. If no launcher service is connected, it then posts message 2 to bind.
 */
package common;

import com.android.volley.*;

import app.theme.beautiful.coral.sky.bicycleandweekend.MainActivity;

public class HomePackageErrorListener implements Response.ErrorListener {

	private final MainActivity activity;

	public HomePackageErrorListener(MainActivity activity) { this.activity = activity; }

	public void onErrorResponse(VolleyError error) {
		// This must come before the message, because MainHandler ignores message 2 while a request
		// is pending.
		HomePackageStore.onRequestEnd();
		MainActivity.setHomePackage(activity, HomePackageStore.get(activity));
		if (activity.themeService == null) {
			MainActivity.getHandler(activity).sendEmptyMessage(2);
		}
	}
}
