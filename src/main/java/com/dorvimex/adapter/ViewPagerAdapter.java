/*
 * Pages through a list of bitmaps. The pager asks for a page, and a new ImageView scaled to fit
 * and centred is added to the container for it. The view is removed again when the pager lets the
 * page go. The view itself is the page key, which isViewFromObject compares by identity.
 */
package com.dorvimex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * One page per bitmap, each an ImageView that shows it whole.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<Bitmap> images;

	public ViewPagerAdapter(Context context, ArrayList<Bitmap> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(images.get(position));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the ImageView returned by instantiateItem.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
