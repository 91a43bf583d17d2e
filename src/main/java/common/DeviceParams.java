/*
 * Builds the query string for server URLs, for example "?pkg=…&vc=3&sdk=…&lang=en". vc is 0 when
 * the version lookup fails.
 */
package common;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class DeviceParams {

	public static String toQuery(Context context) {
		String pkg = context.getPackageName();
		return "?pkg=" + pkg + "&vc=" + PackageUtil.getVersionCode(context, pkg) + "&sdk=" + Build.VERSION.SDK_INT
				+ "&lang=" + Locale.getDefault().getLanguage();
	}
}
