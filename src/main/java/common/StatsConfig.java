/*
 * Static holder for the stats app key and package name that EventReporter reads. Both are null
 * until their setters run.
 */
package common;

public class StatsConfig {

	private static String appKey;
	private static String packageName;

	public static void setAppKey(String key) { appKey = key; }

	public static String getAppKey() { return appKey; }

	public static void setPackageName(String name) { packageName = name; }

	public static String getPackageName() { return packageName; }
}
