/*
 * Adapts a label array and a parallel TypedArray of image resources to list rows, choosing one of
 * two row layouts by the page number fixed at construction. getCount follows the label array, so
 * the image array, and for page 1 the language array loaded from resources, must hold at least as
 * many entries. getView builds a new row and Holder on every call and fills them from the arrays
 * at the row's position.
 */
package com.raltatec.ssg.utilities;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltatec.ssg.R;

public class CustomAdapter extends BaseAdapter {

	Context context;
	TypedArray images;
	String[] text;
	String[] languages;
	LayoutInflater inflater;
	int page;

	public CustomAdapter(Context context, String[] text, TypedArray images,
			int page) {
		this.context = context;
		this.images = images;
		this.text = text;
		this.page = page;
		languages = context.getResources().getStringArray(
				R.array.audio_language);

	}

	public int getCount() {
		return text.length;

	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		return page;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertview, ViewGroup parent) {

		View result = null;

		Holder holder = new Holder();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only pages 0 and 1 build a row; any other page leaves result null.
		switch (this.page) {

		case 0:

			result = inflater.inflate(R.layout.navigationdraweritem, parent,
					false);
			holder.title = (TextView) result.findViewById(R.id.text);
			holder.image = (ImageView) result.findViewById(R.id.image);

			holder.title.setText(text[position]);
			// getResourceId yields the default -1 when the entry at position is not a resource
			// reference.
			holder.image.setImageResource(images.getResourceId(position, -1));

			break;
		case 1:

			result = inflater.inflate(R.layout.audiolist_item, null);
			holder.title = (TextView) result.findViewById(R.id.title);
			holder.image = (ImageView) result.findViewById(R.id.list_image);
			holder.language = (TextView) result.findViewById(R.id.language);

			holder.title.setText(text[position]);
			// Language entries are matched to titles purely by index, so the audio_language array
			// must be ordered like the text array.
			holder.language.setText(languages[position]);
			holder.image.setImageResource(images.getResourceId(position, -1));

			holder.image.setBackgroundResource(R.drawable.image_border);

			break;

		}

		return result;

	}

	public class Holder {

		TextView title;
		TextView language;
		ImageView image;

	}

}
