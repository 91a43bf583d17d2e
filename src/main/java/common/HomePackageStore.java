/*
 * Keeps the launcher package in private preferences under "home", plus a static flag marking a
 * server request in flight. get returns null until something is saved, and save clears the flag.
 */
package common;

import android.content.*;

public class HomePackageStore {

	private static boolean requesting;

	public static void onRequestStart() { requesting = true; }

	public static void onRequestEnd() { requesting = false; }

	public static boolean isRequesting() { return requesting; }

	public static void save(Context context, String pkg) {
		onRequestEnd();
		prefs(context).edit().putString("home", pkg).apply();
	}

	public static String get(Context context) { return prefs(context).getString("home", null); }

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("home", Context.MODE_PRIVATE);
	}
}
