/*
 * Gives each Gallery child a 3D turn about its vertical axis. The angle comes from how far the
 * child's centre lies from the gallery's centre, measured in child widths.
 */
package com.dorvimex.carousel;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose side items turn away from the viewer and shrink, the centred one faces front.
 */
public class CoverFlow extends Gallery {

	private static final int MAX_ROTATION = 50;
	private final Camera mCamera = new Camera();

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, Gallery does not ask for a transformation for each child.
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int center = getWidth() / 2;
		int childCenter = child.getLeft() + child.getWidth() / 2;
		// Example: a child one width right of centre has offset 1 and turns -50 degrees. Further
		// out, the turn stays clamped at ±50, and a child of zero width counts as centred.
		float offset = child.getWidth() == 0 ? 0 : (float) (childCenter - center) / child.getWidth();
		float rotation = Math.max(-MAX_ROTATION, Math.min(MAX_ROTATION, -offset * MAX_ROTATION));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		mCamera.save();
		// Moving the camera away by three times the angle makes turned items look smaller.
		mCamera.translate(0, 0, Math.abs(rotation) * 3);
		mCamera.rotateY(rotation);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Shifting before and after the rotation makes the child turn about its own centre instead
		// of its top-left corner.
		matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
