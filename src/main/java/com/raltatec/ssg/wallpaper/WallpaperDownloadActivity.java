/*
 * Displays one full-size wallpaper and saves it to external storage on request. onCreate reads the
 * "position" extra, defaulting to 0, and shows the bigwallpapers entry at that index. download
 * asks for confirmation and then calls SaveImage, which decodes the same entry and writes it as a
 * PNG; the dialog turns into a success message only when SaveImage returns true.
 */
package com.raltatec.ssg.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltatec.ssg.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WallpaperDownloadActivity extends Activity {

	/**
	 * Index into bigwallpapers, set in onCreate and reused by SaveImage to pick both the image and
	 * the file name.
	 */
	int position;
	private int actionbarbackgroundcolor = 0xff4F5457;
	String sdCard;
	Bitmap bitmap;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_download);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(actionbarbackgroundcolor));
		ImageView imageView = (ImageView) findViewById(R.id.full_image);
		Intent i = getIntent();

		position = i.getIntExtra("position", 0);

		TypedArray imgs = getResources().obtainTypedArray(
				R.array.bigwallpapers);

		imageView
				.setImageResource(imgs.getResourceId(position, -1));
		// The TypedArray is recycled once the resource id is read and must not be used after this.
		imgs.recycle();

		imageView.setBackgroundResource(R.drawable.image_border);

	}

	public void download(View v) {

		new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
				.setTitleText("Wallpaper")
				.setContentText("Are you sure?")
				.setConfirmText("Yes,Download it!")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					public void onClick(SweetAlertDialog sDialog) {
						// Saving runs on the main thread and finishes before the dialog switches
						// to the success type; when it fails, its toast tells why and the dialog closes.
						if (!SaveImage()) {
							sDialog.dismiss();
							return;
						}
						sDialog.setTitleText("Download!")
								.setContentText("Wallpaper saved in sd card")
								.setConfirmText("OK")
								.setConfirmClickListener(null)
								.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

					}
				}).show();

	}

	public boolean SaveImage() {

		// A fresh TypedArray is obtained here because the one from onCreate was already recycled.
		TypedArray imgs = getResources().obtainTypedArray(R.array.bigwallpapers);
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				imgs.getResourceId(position, -1));
		imgs.recycle();

		String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
		// The file name carries the index, so position 3 gives image3.png in the external storage
		// root; saving the same wallpaper again truncates and rewrites that file.
		String image_name="image"+position+".png";
		File file = new File(extStorageDirectory, image_name);
		// try-with-resources closes the stream on both the success and the failure paths.
		try (FileOutputStream outStream = new FileOutputStream(file)) {
		    bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
		    outStream.flush();
		    return true;
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		    // Failures are reported through this toast, and SaveImage returns false to its caller.
		    Toast.makeText(getBaseContext(),
	                e.toString(),
	                Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(),
	                e.toString(),
	                Toast.LENGTH_LONG).show();
		}
		return false;
	}

}
