package com.dorvimex.carousel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One item of a carousel. It keeps the image it was given in the layout, so that the carousel can
 * put it back after the item has shown its active image.
 */
public class CarouselItem extends ImageView {

	private final Drawable mNormalImage;

	public CarouselItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mNormalImage = getDrawable();
	}

	void showNormalImage() {
		setImageDrawable(mNormalImage);
	}
}
