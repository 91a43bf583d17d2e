/*
 * Sets up state for the whole process once, in onCreate: it stores the singleton, runs
 * AppInitializer, builds the single Volley request queue and caches the PackageManager. The static
 * getters return null until onCreate has run.
 */
package app.theme.beautiful.coral.sky.bicycleandweekend;

import android.app.Application;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import common.AppInitializer;
import common.LauncherUtil;

public class ThemeApplication extends Application{
	
	public static ThemeApplication instance = null;
	public static PackageManager packageManager = null;
	private AppInitializer appComponents = null;
	private static RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appComponents = new AppInitializer();
		appComponents.init(this);
		// Every network request in the app is added to this one queue.
		requestQueue = Volley.newRequestQueue(instance);
		LauncherUtil.init(this);
		packageManager = instance.getPackageManager();
	}
	
	public static ThemeApplication getInstance(){
		return instance;
	}
	
	public static RequestQueue getRequestQueue(){
		return requestQueue;
	}
}
