/*
 * Returns a package's version code, or 0 when the lookup throws for any reason, such as the
 * package not being installed.
 */
package common;

import android.content.Context;

public class PackageUtil {

	public static int getVersionCode(Context context, String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
