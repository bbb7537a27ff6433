/*
 * Shows a grid of wallpaper thumbnails beside a navigation drawer and a banner ad. Tapping a
 * thumbnail starts WallpaperDownloadActivity with the tapped index as the "position" extra. The
 * drawer list uses CustomAdapter in page 0 mode, and DrawerItemClick maps each tapped label to
 * another screen, an external web page or a rating dialog. The videos entry first runs
 * CheckNetwork in the background and opens VideoActivity only when its result is "connected".
 * mDrawerToggle is synced in onCreate and onPostCreate and told about configuration changes so the
 * arrow icon follows the drawer state.
 */
package com.raltatec.ssg.wallpaper;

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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltatec.ssg.AboutUsActivity;
import com.raltatec.ssg.MoreAppsActivity;
import com.raltatec.ssg.R;
import com.raltatec.ssg.VideoActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.raltatec.ssg.audio.AudioActivity;
import com.raltatec.ssg.utilities.ActionBarDrawerToggle;
import com.raltatec.ssg.utilities.CustomAdapter;
import com.raltatec.ssg.utilities.DrawerArrowDrawable;
import com.raltatec.ssg.utilities.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class WallpaperActivity extends Activity {

	private int actionbarbackgroundcolor = 0xff4F5457;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerArrowDrawable drawerArrow;
	AdView adView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper);

		getActionBar().setBackgroundDrawable(
				new ColorDrawable(actionbarbackgroundcolor));

		this.getActionBar().setDisplayHomeAsUpEnabled(true);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		// isLayoutRtl is forced to false so the arrow drawable is always drawn for a left-to-right
		// layout.
		drawerArrow = new DrawerArrowDrawable(this) {
			@Override
			public boolean isLayoutRtl() {
				return false;
			}
		};

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				drawerArrow, R.string.drawer_open, R.string.drawer_close);

		mDrawerLayout.setDrawerListener(mDrawerToggle);

		mDrawerToggle.syncState();

		// The drawer rows and DrawerItemClick read the same navigation_drawer_text array, so a
		// row's position selects the same label in both.
		mDrawerList
				.setAdapter(new CustomAdapter(this, getResources()
						.getStringArray(R.array.navigation_drawer_text),
						getResources().obtainTypedArray(
								R.array.navigation_drawer__images), 0));

		mDrawerList.setOnItemClickListener(new DrawerItemClick());

		GridView wallpaperList = (GridView) findViewById(R.id.wallpapergallery);

		// The grid is built from smallwallpapers while WallpaperDownloadActivity reads
		// bigwallpapers at the same index, so both arrays must list the wallpapers in the same
		// order.
		wallpaperList.setAdapter(new WallpaperAdapter(this, getResources()
				.obtainTypedArray(R.array.smallwallpapers)));

		wallpaperList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				Intent wallpaperIntent = new Intent(getApplicationContext(),
						WallpaperDownloadActivity.class);

				wallpaperIntent.putExtra("position", position);

				startActivity(wallpaperIntent);

				// The slide-in animation replaces the default transition and must be set right
				// after startActivity to apply to it.
				overridePendingTransition(R.anim.slide_in_up,
						R.anim.slide_in_down);

			}

		});

		// Build the ad request

		AdRequest adRequest = new AdRequest.Builder().build();
		// Create the adView
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Add AdView to RelativeLayout
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.footer);
		// The banner is created in code and appended to the footer layout before its ad request is
		// loaded.
		layout.addView(adView);
		adView.loadAd(adRequest);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();

		switch (itemId) {

		// The home button toggles the drawer; the event still goes on to super afterwards, as
		// every other item does.
		case android.R.id.home:

			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {

				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);

			}

			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);

	}

	private class DrawerItemClick implements ListView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			String item = getResources().getStringArray(
					R.array.navigation_drawer_text)[position];

			// Labels are compared with spaces removed and case ignored, so "About Us" becomes
			// "AboutUs" and matches "aboutus"; a label that matches no branch only closes the
			// drawer.
			if (item.replace(" ", "").equalsIgnoreCase("videos")) {

				// The network checks run off the main thread, and the outcome is acted on in
				// CheckNetwork.onPostExecute.
				new CheckNetwork().execute();

			} else if (item.replace(" ", "").equalsIgnoreCase("audios")) {

				Intent audioIntent = new Intent(getApplicationContext(),
						AudioActivity.class);
				startActivity(audioIntent);

				overridePendingTransition(R.anim.left_to_right,
						R.anim.right_to_left);

			}

			else if (item.replace(" ", "").equalsIgnoreCase("wallpapers")) {

				// Choosing wallpapers starts a new instance of this activity on top of the current
				// one.
				Intent wallpaperIntent = new Intent(getApplicationContext(),
						WallpaperActivity.class);
				startActivity(wallpaperIntent);

				overridePendingTransition(R.anim.left_to_right,
						R.anim.right_to_left);

			}

			else if (item.replace(" ", "").equalsIgnoreCase("aboutus")) {

				Intent aboutusIntent = new Intent(getApplicationContext(),
						AboutUsActivity.class);
				startActivity(aboutusIntent);

				overridePendingTransition(R.anim.slide_in_up,
						R.anim.slide_in_down);

			}

			else if (item.replace(" ", "").equalsIgnoreCase("likeus")) {

				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/exampleapppage"));
				startActivity(i);

			}
			else if (item.replace(" ", "").equalsIgnoreCase("followus")) {

				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://twitter.com/exampleapppage"));
				startActivity(i);

			}
			else if (item.replace(" ", "").equalsIgnoreCase("subscribeus")) {

				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.youtube.com/user/exampleapppage"));
				startActivity(i);

			}

			else if (item.replace(" ", "").equalsIgnoreCase("joinus")) {

				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://blog.example/"));
				startActivity(i);

			}
			else if (item.replace(" ", "").equalsIgnoreCase("moreapps")) {

				Intent aboutusIntent = new Intent(getApplicationContext(),
						MoreAppsActivity.class);
				startActivity(aboutusIntent);

				overridePendingTransition(R.anim.slide_in_up,
						R.anim.slide_in_down);

			}
			else if (item.replace(" ", "").equalsIgnoreCase("rateus")) {

				// The store page opens only from the confirm button; cancel just dismisses the
				// dialog.
				new SweetAlertDialog(WallpaperActivity.this,
						SweetAlertDialog.CUSTOM_IMAGE_TYPE)
				.setTitleText("Are you sure?")
				.setContentText("Do you want to Rate the App")
				.setCancelText("No,Rate Later!")
				.setConfirmText("Yes,Rate Now!")
				.showCancelButton(true)
				.setCustomImage(R.drawable.ic_launcher)
				.setCancelClickListener(
						new SweetAlertDialog.OnSweetClickListener() {

							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
				.setConfirmClickListener(
						new SweetAlertDialog.OnSweetClickListener() {

							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();

								Intent i = new Intent( Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id=com.raltatec.ssg"));
								startActivity(i);

							}
						}).show();

			}

			// Runs after every item, including those that start another activity or show a dialog.
			mDrawerLayout.closeDrawer(mDrawerList);

		}
	}

	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Syncing again once the saved state is restored keeps the arrow matched to whether the
		// drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	public class CheckNetwork extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {

			// The result follows from two checks: network available and networkSignOn true gives
			// "connected"; no network gives "NoNetwork" whatever networkSignOn returns; network
			// present but networkSignOn false gives "NoData", so true and false yield "NoData".
			boolean networkisavailable = Utility
					.isNetworkAvailable(getApplicationContext());
			boolean dataavailable = Utility.networkSignOn();

			String msg;

			if (networkisavailable && dataavailable) {

				msg = "connected";

			} else if (!networkisavailable)

			{
				msg = "NoNetwork";

			} else {

				msg = "NoData";

			}

			return msg;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Runs on the main thread, where starting activities and showing dialogs is allowed;
			// "NoData" falls to the final else and shows the slow-connection message.
			if (result.equalsIgnoreCase("connected")) {

				Intent videoIntent = new Intent(WallpaperActivity.this,
						VideoActivity.class);
				startActivity(videoIntent);

				overridePendingTransition(R.anim.left_to_right,
						R.anim.right_to_left);

			}

			else if (result.equalsIgnoreCase("NoNetwork")) {

				ShowMessage("No Data network available.Switch On the Data network");
			} else {
				ShowMessage("Network connection too slow.Connection could not be established");
			}

		}

	}

	/**
	 * Used by CheckNetwork to report either failure in an error-style dialog with a fixed title.
	 */
	public void ShowMessage(String msg) {
		new SweetAlertDialog(WallpaperActivity.this,
				SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(msg).show();

	}

}
