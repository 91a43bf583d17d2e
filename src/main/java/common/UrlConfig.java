/*
 * Server URLs built from the theme.server system property, with a local default when the property
 * is unset.
 */
package common;

public class UrlConfig {

	private static final String SERVER = System.getProperty("theme.server", "http://localhost:8765");
	public static final String HOME_PACKAGE_URL = SERVER + "/home";
	public static final String ITEM_LIST_URL = SERVER + "/list";
}
