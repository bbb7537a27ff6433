/*
 * Supplies the wallpaper grid with one square, centre-cropped thumbnail per entry of the image
 * TypedArray. The count comes from the array's length, and getView reuses a recycled ImageView
 * when one is given.
 */
package com.raltatec.ssg.wallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The wallpaper grid's adapter: one thumbnail per entry of the given image array.
 */
public class WallpaperAdapter extends BaseAdapter {

	Context context;
	TypedArray images;

	public WallpaperAdapter(Context context, TypedArray images) {
		this.context = context;
		this.images = images;
	}

	public int getCount() {
		return images.length();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// Thumbnails are 110 dp square: at density 2.0 that is Math.round(220.0) = 220 pixels.
			// Only newly created views get these layout parameters; recycled ones keep theirs.
			int size = Math.round(110 * context.getResources().getDisplayMetrics().density);
			imageView = new ImageView(context);
			imageView.setLayoutParams(new GridView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// An entry that is not a resource yields -1.
		imageView.setImageResource(images.getResourceId(position, -1));
		return imageView;
	}
}
