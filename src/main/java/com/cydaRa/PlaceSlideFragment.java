/*
 * Builds one image page for a ViewPager: the bitmap passed at construction is shown stretched
 * inside a centered LinearLayout, which the fragment returns as its view.
 */
package com.cydaRa;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public class PlaceSlideFragment extends Fragment {
    Bitmap imageBitmap ;

    public PlaceSlideFragment(Bitmap imageBitmap) {
		super();
		this.imageBitmap = imageBitmap;
	}

	/**
	 * A fragment made with this constructor keeps a null bitmap, so its page shows no image.
	 */
	public PlaceSlideFragment() {
		super();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(imageBitmap);
        // FIT_XY scales width and height separately, so the bitmap fills the page even when its
        // aspect ratio differs.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setLayoutParams(new ViewPager.LayoutParams());
        layout.setGravity(Gravity.CENTER);
        layout.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
        return layout;
    }

}
