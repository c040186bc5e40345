package com.dorvimex.Utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontStyle {

	/** The typeface of the font file at path under assets. */
	public static Typeface SetCustomFont(String path, Context context) {
		return Typeface.createFromAsset(context.getAssets(), path);
	}
}
