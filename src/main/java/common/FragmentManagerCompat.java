/*
 * Wraps a support FragmentManager so code in the same package can reach it through the
 * package-visible field.
 */
package common;

import android.support.v4.app.FragmentManager;

public class FragmentManagerCompat {

	final FragmentManager manager;

	public FragmentManagerCompat(FragmentManager manager) { this.manager = manager; }
}
