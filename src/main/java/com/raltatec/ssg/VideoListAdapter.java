/*
 * Turns a list of video maps into rows, each with a title and a preview image loaded by Glide.
 * Tapping a row opens that row's DownloadURL with ACTION_VIEW. The list is kept by reference, so
 * rebuilt rows reflect whatever the list holds at that moment.
 */
package com.raltatec.ssg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Static, so every adapter instance shares one inflater, and each constructor call replaces
	 * it.
	 */
	private static LayoutInflater inflater = null;
	private ArrayList<HashMap<String, String>> videoList;
	/**
	 * Scratch map overwritten in getView and in each click handler; it only holds the last row
	 * touched.
	 */
	HashMap<String, String> video = new HashMap<String, String>();

	
	public VideoListAdapter(Context context,
			ArrayList<HashMap<String, String>> videoList) {
		this.context = context;
		this.videoList = videoList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are reached only through getView, which reads the list directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled view is reused as it is; only the title, the image and the click listener are
		// reset for the new position.
		if (convertView == null)
			vi = inflater.inflate(R.layout.audiolist_item, null);
		TextView title = (TextView) vi.findViewById(R.id.title);
		ImageView image = (ImageView) vi.findViewById(R.id.list_image);

		video = videoList.get(position);

		// Setting all values in listview
		title.setText(video.get("ContentName"));
		Glide.with(context).load(video.get("PreviewURL"))
		.placeholder(R.mipmap.ic_launcher).into(image);
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Looks the map up again at click time, using the position captured when the row
				// was bound.
				video = videoList.get(position);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.get("DownloadURL")));
		    	// NEW_TASK is set because the context passed in is not necessarily an activity.
		    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	context.startActivity(intent);
			}
		});

		return vi;
	}
}
