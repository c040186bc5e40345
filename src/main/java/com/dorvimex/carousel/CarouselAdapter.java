/*
 * Parent type of a carousel that holds at most one click listener and one selection listener.
 * Subclasses call fireItemClick and fireSelectionChanged, which forward the event to the listener
 * and do nothing when none is set. The id handed to a listener is the position itself.
 */
package com.dorvimex.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The parent type of a carousel, as AdapterView is of a list: it holds the listeners that hear of
 * selections and clicks, and tells them.
 */
public abstract class CarouselAdapter<T> extends FrameLayout {

	public interface OnItemClickListener {
		void onItemClick(CarouselAdapter<?> parent, View view, int position, long id);
	}

	public interface OnItemSelectedListener {
		void onItemSelected(CarouselAdapter<?> parent, View view, int position, long id);

		void onNothingSelected(CarouselAdapter<?> parent);
	}

	private OnItemClickListener mOnItemClickListener;
	private OnItemSelectedListener mOnItemSelectedListener;

	public CarouselAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Setting a listener replaces the previous one, and null removes it.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	protected void fireItemClick(View view, int position) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(this, view, position, position);
		}
	}

	/**
	 * Used for selections only; no nothing-selected event is sent from here.
	 */
	protected void fireSelectionChanged(View view, int position) {
		if (mOnItemSelectedListener != null) {
			mOnItemSelectedListener.onItemSelected(this, view, position, position);
		}
	}
}
