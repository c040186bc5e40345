/*
 * Both startScroll overloads pass DURATION on, so every scroll, such as a ViewPager's page flip,
 * takes 600 ms.
 */
package com.dorvimex.viewpagerindicator;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose page flips all take the same time, whatever the distance.
 */
public class FixedSpeedScroller extends Scroller {

	private static final int DURATION = 600;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration asked for by the caller is ignored.
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}
}
