/*
 * Reports each selected tab as an event named after its position, so the second tab logs "tab_1".
 */
package common;

import android.support.v4.view.ViewPager;

import app.theme.beautiful.coral.sky.bicycleandweekend.MainActivity;

public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final MainActivity activity;

	public TabPageChangeListener(MainActivity activity) { this.activity = activity; }

	@Override
	public void onPageSelected(int position) { EventReporter.report(activity, "tab_" + position); }
}
