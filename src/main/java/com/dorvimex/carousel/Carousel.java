/*
 * Places the CarouselItem children found after inflation on a ring. mRotation says which position
 * faces the front, and onLayout places, scales and stacks every item from its angle to that
 * position. setSelection animates mRotation the shorter way to the chosen item, clearing
 * Constants.animation_end while it turns, and then tells the selection listener once. A horizontal
 * fling steps one item, a tap on a side item selects it, and a tap on the front item is a click.
 * Drawing order and hit-testing both sort the items by their current scale, which grows with
 * depth.
 */
package com.dorvimex.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorvimex.Utils.Constants;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A ring of CarouselItems, taken from the layout, seen from the front. The selected item turns to
 * the front with a short animation; a swipe or a tap on a side item selects, a tap on the front
 * item is a click.
 */
public class Carousel extends CarouselAdapter<Object> {

	private static final long TURN_DURATION = 300;

	private final ArrayList<CarouselItem> mItems = new ArrayList<CarouselItem>();
	private final GestureDetector mGestureDetector;
	/** Position shown at the front; fractional while turning. */
	private float mRotation = 0;
	private int mSelectedPosition = 0;
	/**
	 * The last position told to the selection listener. It stays -1 until the first report, which
	 * lets onLayout post that first report.
	 */
	private int mReportedPosition = -1;
	private ValueAnimator mAnimator;

	public Carousel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChildrenDrawingOrderEnabled(true);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming onDown is what makes the detector go on to deliver taps and flings.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returns -1 when the tap hits no visible item; the tap is then left unconsumed.
				int position = itemAt(e.getX(), e.getY());
				if (position < 0) {
					return false;
				}
				if (position == mSelectedPosition) {
					fireItemClick(mItems.get(position), position);
				} else {
					setSelection(position);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Flings that are more vertical than horizontal are left to the parent.
				if (mItems.isEmpty() || Math.abs(velocityX) < Math.abs(velocityY)) {
					return false;
				}
				// A leftward fling (negative velocity) moves to the next item and a rightward one
				// to the previous, wrapping around. With 5 items, 0 steps back to (0 - 1 + 5) % 5
				// = 4.
				int step = velocityX < 0 ? 1 : -1;
				setSelection((mSelectedPosition + step + mItems.size()) % mItems.size());
				return true;
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof CarouselItem) {
				mItems.add((CarouselItem) getChildAt(i));
			}
		}
	}

	public CarouselItem getItemAtPos(int position) {
		return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
	}

	/** Puts every item back to its normal image. */
	public void resetViews() {
		for (CarouselItem item : mItems) {
			item.showNormalImage();
		}
	}

	/** Turns the item at position to the front; a position that holds no item is ignored. */
	public void setSelection(int position) {
		if (position < 0 || position >= mItems.size()) {
			return;
		}
		mSelectedPosition = position;
		// Cancelling a running turn sets that animation's own cancelled flag, so its end listener
		// does not snap to an older target.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		int count = mItems.size();
		float delta = position - mRotation;
		// the shorter way round
		delta -= Math.round(delta / count) * count;
		if (delta == 0) {
			// The item already faces the front, so there is no animation; the flag and the report
			// are set at once.
			mRotation = position;
			Constants.animation_end = true;
			reportSelection();
			return;
		}
		Constants.animation_end = false;
		mAnimator = ValueAnimator.ofFloat(mRotation, mRotation + delta);
		mAnimator.setDuration(TURN_DURATION);
		mAnimator.addUpdateListener(animation -> {
			mRotation = (Float) animation.getAnimatedValue();
			// Every frame requests a layout, because onLayout is where the positions are worked
			// out from mRotation.
			requestLayout();
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (cancelled) {
					return;
				}
				// The turn may have left mRotation outside 0 to count - 1 (0 to -1 in the example
				// above). Setting it to the position brings it back into range, and the layout is
				// the same because the angles repeat every count steps.
				mRotation = mSelectedPosition;
				Constants.animation_end = true;
				requestLayout();
				reportSelection();
			}
		});
		mAnimator.start();
	}

	private void reportSelection() {
		// Reports only a change, so turning again to the item already reported tells the listener
		// nothing.
		if (mReportedPosition != mSelectedPosition) {
			mReportedPosition = mSelectedPosition;
			fireSelectionChanged(mItems.get(mSelectedPosition), mSelectedPosition);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		int count = mItems.size();
		for (int i = 0; i < count; i++) {
			CarouselItem item = mItems.get(i);
			int w = item.getMeasuredWidth();
			int h = item.getMeasuredHeight();
			// Item i sits at angle 2π(i - mRotation)/count from the front. The front item has
			// depth cos 0 = 1 and scale 1, while the item opposite has depth -1 and scale 0.55.
			double angle = 2 * Math.PI * (i - mRotation) / count;
			float depth = (float) Math.cos(angle);
			float scale = 0.55f + 0.45f * (depth + 1) / 2;
			// Sideways offset follows the sine of the angle, so an item at the side reaches the
			// view's edge. Items at the back rise by up to h/4.
			int cx = width / 2 + (int) (Math.sin(angle) * (width - w) / 2);
			int cy = height / 2 - (int) ((1 - depth) * h / 8);
			item.layout(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
			item.setScaleX(scale);
			item.setScaleY(scale);
		}
		// The first selection is reported after the first layout. It is posted so the listener
		// does not run inside layout, and any extra posts are harmless because reportSelection
		// checks for a change.
		if (mReportedPosition < 0 && count > 0 && Constants.animation_end) {
			post(this::reportSelection);
		}
	}

	/** Items from the front to the back. */
	private ArrayList<CarouselItem> itemsByDepth() {
		ArrayList<CarouselItem> sorted = new ArrayList<CarouselItem>(mItems);
		// Scale grows with depth, so sorting by scale, largest first, puts the front item first.
		Collections.sort(sorted, (a, b) -> Float.compare(b.getScaleX(), a.getScaleX()));
		return sorted;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int drawingPosition) {
		ArrayList<CarouselItem> sorted = itemsByDepth();
		if (childCount != sorted.size()) {
			return drawingPosition;
		}
		// Drawing runs from back to front: drawing position 0 gets the back-most item, so the
		// front item is drawn last and on top. If the child count differs from the item count, the
		// default order is kept.
		return indexOfChild(sorted.get(childCount - 1 - drawingPosition));
	}

	/** The position of the front-most item under the point, or -1. */
	private int itemAt(float x, float y) {
		for (CarouselItem item : itemsByDepth()) {
			if (item.getVisibility() != View.VISIBLE) {
				continue;
			}
			// The hit box is the scaled size around the laid-out centre, since scaling happens
			// about the view's pivot, which is its centre by default.
			float halfWidth = item.getWidth() * item.getScaleX() / 2;
			float halfHeight = item.getHeight() * item.getScaleY() / 2;
			float cx = (item.getLeft() + item.getRight()) / 2f;
			float cy = (item.getTop() + item.getBottom()) / 2f;
			if (Math.abs(x - cx) <= halfWidth && Math.abs(y - cy) <= halfHeight) {
				return mItems.indexOf(item);
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
