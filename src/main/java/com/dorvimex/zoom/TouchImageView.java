/*
 * Keeps its own image matrix. onSizeChanged resets it to fit and centre the drawable, a pinch
 * scales it about the pinch focus, and a one-finger drag moves it only while zoomed in. mZoom is
 * the scale relative to the fitted size, so the limits of 1 and mMaxZoom apply to it rather than
 * to the raw matrix.
 */
package com.dorvimex.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user pinches to zoom, between the fitted size and the maximum zoom, and
 * drags with one finger.
 */
public class TouchImageView extends ImageView {

	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	private float mMaxZoom = 3f;
	private float mZoom = 1f;
	private float mLastX, mLastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Example: at zoom 2.5 with a maximum of 3, a pinch factor of 1.5 asks for 3.75.
				// That is clamped to 3, and the matrix is scaled by 3 / 2.5 = 1.2.
				float zoom = Math.max(1f, Math.min(mMaxZoom, mZoom * detector.getScaleFactor()));
				float factor = zoom / mZoom;
				mZoom = zoom;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		mMaxZoom = maxZoom;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no drawable, no intrinsic size, or no view size yet, the matrix is left as it was.
		if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0 || w == 0 || h == 0) {
			return;
		}
		// fit the image in the view, centred
		float dw = getDrawable().getIntrinsicWidth();
		float dh = getDrawable().getIntrinsicHeight();
		float fit = Math.min(w / dw, h / dh);
		mMatrix.setScale(fit, fit);
		mMatrix.postTranslate((w - dw * fit) / 2, (h - dh * fit) / 2);
		// A new size starts again at the fitted zoom, dropping any pinch or drag.
		mZoom = 1f;
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastX = event.getX();
				mLastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag is skipped during a pinch, with more than one finger down, or at the
				// fitted size.
				if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && mZoom > 1f) {
					mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
					setImageMatrix(mMatrix);
				}
				// The last point is updated on every move, skipped ones included, so a drag
				// resumes without a jump.
				mLastX = event.getX();
				mLastY = event.getY();
				break;
			default:
				break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
