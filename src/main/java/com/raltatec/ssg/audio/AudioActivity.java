/*
 * Builds the home screen in onCreate: the action bar colour and up indicator, the drawer with its
 * toggle, the audio list and a banner ad in the footer. Drawer taps go to DrawerItemClick. It
 * matches the tapped label with spaces removed and case ignored, then starts a screen, opens a web
 * page or shows the rating dialog. The Videos entry first runs CheckNetwork: its doInBackground
 * checks connectivity off the main thread, and its onPostExecute either starts VideoActivity or
 * explains the failure through ShowMessage. mDrawerToggle is created in onCreate and later used by
 * onPostCreate, onConfigurationChanged and the drawer's listener calls.
 */
package com.raltatec.ssg.audio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.raltatec.ssg.AboutUsActivity;
import com.raltatec.ssg.MoreAppsActivity;
import com.raltatec.ssg.R;
import com.raltatec.ssg.VideoActivity;
import com.raltatec.ssg.utilities.ActionBarDrawerToggle;
import com.raltatec.ssg.utilities.CustomAdapter;
import com.raltatec.ssg.utilities.DrawerArrowDrawable;
import com.raltatec.ssg.utilities.Utility;
import com.raltatec.ssg.wallpaper.WallpaperActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The home screen: the audio list with the navigation drawer and a banner ad.
 */
public class AudioActivity extends Activity {

	/**
	 * This is an ARGB value, and the leading ff byte makes the action bar background fully opaque.
	 */
	private int actionbarbackgroundcolor = 0xff4F5457;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerArrowDrawable drawerArrow;
	public ListView audioList;
	AdView adView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio);

		getActionBar().setBackgroundDrawable(new ColorDrawable(actionbarbackgroundcolor));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		// DrawerArrowDrawable mirrors itself when isLayoutRtl() is true, so returning false keeps
		// the arrow unmirrored even in right-to-left locales.
		drawerArrow = new DrawerArrowDrawable(this) {
			@Override
			public boolean isLayoutRtl() {
				return false;
			}
		};
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				drawerArrow, R.string.drawer_open, R.string.drawer_close);
		// Registering the toggle as the drawer's listener is what makes the arrow follow each
		// slide and resync on open and close.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Sets the indicator and content description before the first frame; onPostCreate repeats
		// this after any saved drawer state has been restored.
		mDrawerToggle.syncState();

		// The names array is paired by index with the images array. DrawerItemClick reads the same
		// names array by position, so all three must stay in the same order.
		mDrawerList.setAdapter(new CustomAdapter(this, getResources()
				.getStringArray(R.array.navigation_drawer_text), getResources()
				.obtainTypedArray(R.array.navigation_drawer__images), 0));
		mDrawerList.setOnItemClickListener(new DrawerItemClick());

		// Page 1 selects the audio row layout, with its language from audio_language.
		audioList = (ListView) findViewById(R.id.audiolist);
		audioList.setAdapter(new CustomAdapter(this, getResources()
				.getStringArray(R.array.audio_title), getResources()
				.obtainTypedArray(R.array.audio_images), 1));

		// The banner is created in code, added to the footer layout and only then asked to load,
		// so it has a parent when the ad arrives.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.footer);
		layout.addView(adView);
		adView.loadAd(adRequest);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button is handled here, and it toggles the drawer. Every item, handled or
		// not, still falls through to the superclass, whose result is returned.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarding the change lets the toggle rerun syncState, so the arrow and description
		// match the drawer again.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	private class DrawerItemClick implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each label has its spaces stripped before a case-insensitive compare, so "About Us"
			// becomes "AboutUs" and matches "aboutus". A label that matches no branch starts
			// nothing, but the drawer still closes below.
			String item = getResources().getStringArray(R.array.navigation_drawer_text)[position];
			if (item.replace(" ", "").equalsIgnoreCase("videos")) {
				// Videos is the only entry that waits on a background check before anything opens.
				new CheckNetwork().execute();
			} else if (item.replace(" ", "").equalsIgnoreCase("audios")) {
				// This starts a fresh AudioActivity on top of the current one, even when tapped
				// from this same screen.
				Intent audioIntent = new Intent(getApplicationContext(), AudioActivity.class);
				startActivity(audioIntent);
				// overridePendingTransition must follow startActivity to apply to that transition.
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			} else if (item.replace(" ", "").equalsIgnoreCase("wallpapers")) {
				Intent wallpaperIntent = new Intent(getApplicationContext(), WallpaperActivity.class);
				startActivity(wallpaperIntent);
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			} else if (item.replace(" ", "").equalsIgnoreCase("aboutus")) {
				Intent aboutusIntent = new Intent(getApplicationContext(), AboutUsActivity.class);
				startActivity(aboutusIntent);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
			} else if (item.replace(" ", "").equalsIgnoreCase("moreapps")) {
				Intent moreappsIntent = new Intent(getApplicationContext(), MoreAppsActivity.class);
				startActivity(moreappsIntent);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
			} else if (item.replace(" ", "").equalsIgnoreCase("likeus")) {
				// The social entries hand an ACTION_VIEW intent to whatever app handles the link.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/examplepage")));
			} else if (item.replace(" ", "").equalsIgnoreCase("followus")) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://twitter.com/example_user")));
			} else if (item.replace(" ", "").equalsIgnoreCase("subscribeus")) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.youtube.com/user/examplechannel")));
			} else if (item.replace(" ", "").equalsIgnoreCase("joinus")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/")));
			} else if (item.replace(" ", "").equalsIgnoreCase("rateus")) {
				// Cancel only dismisses the dialog, while confirm dismisses it and then opens the
				// app's store page. Nothing else starts from this entry.
				new SweetAlertDialog(AudioActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
						.setTitleText("Are you sure?")
						.setContentText("Do you want to Rate the App")
						.setCancelText("No,Rate Later!")
						.setConfirmText("Yes,Rate Now!")
						.showCancelButton(true)
						.setCustomImage(R.drawable.ic_launcher)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
										"https://play.google.com/store/apps/details?id=com.raltatec.ssg")));
							}
						}).show();
			}
			// Runs after every branch, including the rating dialog and the still-pending network
			// check.
			mDrawerLayout.closeDrawer(mDrawerList);
		}
	}

	public class CheckNetwork extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Both checks run on the background thread because networkSignOn makes an HTTP request
			// with 5-second connect and read timeouts. A slow server can therefore hold the result
			// for about 10 seconds.
			boolean networkisavailable = Utility.isNetworkAvailable(getApplicationContext());
			boolean dataavailable = Utility.networkSignOn();
			// There are three outcomes: connected with the server answering 200 gives "connected",
			// no active network gives "NoNetwork", and a network without a 200 gives "NoData". The
			// server probe runs even when there is no network.
			if (networkisavailable && dataavailable) {
				return "connected";
			} else if (!networkisavailable) {
				return "NoNetwork";
			} else {
				return "NoData";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread. Any result other than "connected" or
			// "NoNetwork" shows the slow-connection message.
			if (result.equalsIgnoreCase("connected")) {
				Intent videoIntent = new Intent(AudioActivity.this, VideoActivity.class);
				startActivity(videoIntent);
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			} else if (result.equalsIgnoreCase("NoNetwork")) {
				ShowMessage("No Data network available.Switch On the Data network");
			} else {
				ShowMessage("Network connection too slow.Connection could not be established");
			}
		}
	}

	/**
	 * All failure reports share this error-style dialog with a fixed title; only the body text
	 * varies.
	 */
	public void ShowMessage(String msg) {
		new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("Oops...")
				.setContentText(msg)
				.show();
	}

	/**
	 * The public (View) signature is the form an android:onClick layout attribute requires, so
	 * keep it when renaming.
	 */
	public void bannerclick(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://www.youtube.com/user/examplechannel"));
		startActivity(i);
	}
}
