/*
 * Pager adapter base that takes the wrapper and passes the wrapped manager to
 * FragmentPagerAdapter.
 */
package common;

import android.support.v4.app.FragmentPagerAdapter;

public abstract class FragmentPagerAdapterCompat extends FragmentPagerAdapter {

	public FragmentPagerAdapterCompat(FragmentManagerCompat fm) { super(fm.manager); }
}
