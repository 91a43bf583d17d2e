/*
 * Reads the launcher package from the server's JSON "pkg" field, which is empty when the field is
 * absent. It sets the package on the activity and stores what setHomePackage returns. save also
 * clears the in-flight flag, so MainHandler does not ignore the bind message 2 posted next.
 */
package common;

import com.android.volley.Response;

import org.json.JSONObject;

import app.theme.beautiful.coral.sky.bicycleandweekend.MainActivity;

public class HomePackageResponseListener implements Response.Listener<JSONObject> {

	private final MainActivity activity;

	public HomePackageResponseListener(MainActivity activity) { this.activity = activity; }

	public void onResponse(JSONObject response) {
		HomePackageStore.save(activity, MainActivity.setHomePackage(activity, response.optString("pkg")));
		if (activity.themeService == null) {
			MainActivity.getHandler(activity).sendEmptyMessage(2);
		}
	}
}
