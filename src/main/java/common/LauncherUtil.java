/*
 * Static helpers for home-screen apps. They all use a PackageManager cached by init, so init must
 * run before any other call.
 */
package common;

import android.content.*;
import android.content.pm.*;
import android.widget.Toast;

import app.theme.R;

public class LauncherUtil {

	private static PackageManager packageManager;

	public static void init(Context context) { packageManager = context.getPackageManager(); }

	/**
	 * True when the package manager knows the package, and false when the lookup throws
	 * NameNotFoundException.
	 */
	public static boolean isInstalled(Context context, String pkg) {
		try {
			return packageManager.getPackageInfo(pkg, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns null when no single default home is set. In that case resolveActivity gives either
	 * nothing or the system chooser, whose package is "android".
	 */
	public static ComponentName getDefaultHome(Context context) {
		ResolveInfo home = packageManager.resolveActivity(homeIntent(), PackageManager.MATCH_DEFAULT_ONLY);
		return home == null || "android".equals(home.activityInfo.packageName) ? null
				: new ComponentName(home.activityInfo.packageName, home.activityInfo.name);
	}

	public static void startHome(Context context, String pkg) {
		Intent intent = homeIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Targets the given launcher only if it is installed; otherwise the system picks the home
		// app or asks the user.
		context.startActivity(pkg != null && isInstalled(context, pkg) ? intent.setPackage(pkg) : intent);
	}

	public static void clearDefaultHome(Context context) {
		// Clears the preferred-activity defaults held by this app's own package.
		packageManager.clearPackagePreferredActivities(context.getPackageName());
	}

	public static void showSetHomeGuide(Context context, String appName, String pkg) {
		Toast.makeText(context, context.getString(R.string.set_home_guide, appName), Toast.LENGTH_LONG).show();
		startHome(context, pkg);
	}

	private static Intent homeIntent() { return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME); }
}
