/*
 * Supplies a ViewPager with one PlaceSlideFragment per bitmap in the given list, creating each
 * fragment on demand from its position.
 */
package com.cydaRa;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PagerFragmentAdapter extends FragmentPagerAdapter {

	private int mCount;
	ArrayList<Bitmap> arr_img = new ArrayList<Bitmap>();

	public PagerFragmentAdapter(FragmentManager fm, ArrayList<Bitmap> pages) {
		super(fm);
		arr_img = pages;
		mCount=arr_img.size();
	}

	@Override
	public Fragment getItem(int position) {
		return new PlaceSlideFragment(arr_img.get(position));

	}

	@Override
	public int getCount() {
		return mCount;
	}

	/**
	 * The count is fixed at construction. A new count must not exceed the bitmap list's size, or
	 * getItem will index past it.
	 */
	public void setCount(int count) {
		mCount = count;
		notifyDataSetChanged();
	}
}
