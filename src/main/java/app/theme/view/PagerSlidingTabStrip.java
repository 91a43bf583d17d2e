/*
 * Horizontal tab bar tied to a ViewPager: it builds one text tab per adapter page, keeps the
 * selected tab in step with the pager and paints an indicator under the current tab. The strip
 * installs itself as the pager's page listener and forwards every page event to a delegate, so
 * callers set their listener here and not on the pager. Padding, text size, colour and expand mode
 * are read only while tabs are built, so their setters must run before setViewPager.
 */
package app.theme.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.*;
import android.support.v4.view.ViewPager;
import android.util.*;
import android.view.*;
import android.widget.*;

public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/**
	 * Single child of the scroll view that holds the tab views. A tab's child index equals its
	 * page index, which onClick and onDraw rely on.
	 */
	private final LinearLayout tabs;
	private final Paint indicatorPaint = new Paint();
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegate = new ViewPager.SimpleOnPageChangeListener();
	private int tabPadding, scrollOffset, indicatorHeight;
	private float textSize;
	private ColorStateList textColor;
	private boolean shouldExpand;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		addView(tabs = new LinearLayout(context));
	}

	public void setTabMetrics(int tabPadding, int scrollOffset, int indicatorHeight) {
		this.tabPadding = tabPadding;
		this.scrollOffset = scrollOffset;
		this.indicatorHeight = indicatorHeight;
	}

	public void setTextSize(float px) { textSize = px; }

	public void setTextColorStateList(int resId) { textColor = getResources().getColorStateList(resId); }

	public void setIndicatorColor(int color) { indicatorPaint.setColor(color); }

	public void setShouldExpand(boolean shouldExpand) { this.shouldExpand = shouldExpand; }

	/**
	 * Replaces the default no-op delegate. The listener must be non-null because every page event
	 * is passed to it.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) { delegate = listener; }

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(textColor);
			tab.setOnClickListener(this);
			// With shouldExpand each tab gets width 0 and weight 1, so the tabs share the strip
			// equally; otherwise each tab is as wide as its text plus padding.
			tabs.addView(tab, new LinearLayout.LayoutParams(shouldExpand ? 0 : LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT, shouldExpand ? 1 : 0));
		}
		// Marks the starting tab selected and scrolls to it before any page event arrives.
		onPageSelected(pager.getCurrentItem());
	}

	public void onClick(View tab) { pager.setCurrentItem(tabs.indexOfChild(tab)); }

	public void onPageSelected(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == position);
		}
		// Scrolls so the selected tab's left edge sits scrollOffset pixels in from the strip's
		// left edge. invalidate then repaints the indicator under the new tab.
		smoothScrollTo(tabs.getChildAt(position).getLeft() - scrollOffset, 0);
		invalidate();
		delegate.onPageSelected(position);
	}

	public void onPageScrolled(int position, float offset, int pixels) { delegate.onPageScrolled(position, offset, pixels); }

	public void onPageScrollStateChanged(int state) { delegate.onPageScrollStateChanged(state); }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The indicator spans the current tab's width in a band indicatorHeight pixels tall at the
		// bottom edge. It reads pager, so it relies on setViewPager having run before the first
		// draw.
		View tab = tabs.getChildAt(pager.getCurrentItem());
		canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
	}
}
