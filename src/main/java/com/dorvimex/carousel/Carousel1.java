package com.dorvimex.carousel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The carousel of the transport screen: the same ring as Carousel.
 */
public class Carousel1 extends Carousel {

	public Carousel1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
