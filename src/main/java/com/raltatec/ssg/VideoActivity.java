/*
 * Shows a list of videos pulled as XML from a content server, together with a navigation drawer
 * and a banner ad. onCreate wires the drawer toggle and menu, starts LoadVideoList, then adds the
 * ad to the footer. LoadVideoList holds the screen behind a progress dialog, turns each Content
 * element into a map, appends a closing "More" entry and gives the list to VideoListAdapter.
 * Drawer taps are matched by label text and open sibling screens, external pages or a rate dialog.
 * The videos entry first runs CheckNetwork and reopens this screen only when both of its checks
 * pass.
 */
package com.raltatec.ssg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.raltatec.ssg.audio.AudioActivity;
import com.raltatec.ssg.utilities.ActionBarDrawerToggle;
import com.raltatec.ssg.utilities.CustomAdapter;
import com.raltatec.ssg.utilities.DrawerArrowDrawable;
import com.raltatec.ssg.utilities.Utility;
import com.raltatec.ssg.utilities.XMLParser;
import com.raltatec.ssg.wallpaper.WallpaperActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VideoActivity extends Activity{
	/**
	 * An opaque ARGB colour (alpha ff) used for the action bar background.
	 */
	private int actionbarbackgroundcolor= 0xff4F5457;
	private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerArrowDrawable drawerArrow;
    public ListView videoList;
    /**
     * Created in LoadVideoList.onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog pDialog;
    /**
     * Filled by LoadVideoList on a worker thread and returned as the adapter's data, so the
     * adapter holds this same list instance.
     */
    ArrayList<HashMap<String, String>> videos = new ArrayList<HashMap<String, String>>();
    final XMLParser parser = new XMLParser();
    /**
     * Always null; doInBackground declares its own local nl instead.
     */
    public static final NodeList nl = null;
    private AdView adView;
   
    VideoListAdapter adapter;
    LinearLayout layout;
    
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Reuses the audio screen's layout, so the video list is found under the audiolist id.
		setContentView(R.layout.activity_audio);
		//actionbar
				
		getActionBar().setBackgroundDrawable(new ColorDrawable(actionbarbackgroundcolor));
		videoList= (ListView) findViewById(R.id.audiolist);
		//actionbar
		getActionBar().setBackgroundDrawable(new ColorDrawable(actionbarbackgroundcolor));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList= (ListView) findViewById(R.id.left_drawer);
		// Returning false from isLayoutRtl keeps the arrow drawn for a left-to-right layout.
		drawerArrow = new DrawerArrowDrawable(this){
			@Override
			public boolean isLayoutRtl() {
				return false;
			}
		};
		 mDrawerToggle = new ActionBarDrawerToggle(this, 
				 mDrawerLayout, 
				 drawerArrow, 
				 R.string.drawer_open, 
				 R.string.drawer_close);
		 
		 
		 mDrawerLayout.setDrawerListener(mDrawerToggle);
		    // syncState runs here and again in onPostCreate, after state restore, so the arrow
		    // matches the drawer's open or closed state.
		    mDrawerToggle.syncState();
		 
		    
		    // The same label array is read again in DrawerItemClick to map a tapped position back
		    // to its text.
		    mDrawerList.setAdapter(new CustomAdapter(this,getResources().getStringArray(R.array.navigation_drawer_text), 
		    		getResources().obtainTypedArray(R.array.navigation_drawer__images),0));
		    mDrawerList.setOnItemClickListener(new DrawerItemClick());
		    
		  
		    // The progress dialog shown by this task cannot be cancelled, so the screen waits
		    // until the list arrives.
		    new LoadVideoList().execute();
		   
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
	    // The home button toggles the drawer instead of navigating up; every item still falls
	    // through to the default handling.
	    if (item.getItemId()==android.R.id.home){
	        if (mDrawerLayout.isDrawerOpen(mDrawerList)){
	            mDrawerLayout.closeDrawer(mDrawerList);
	        }else{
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
        // Forwarded so the toggle can refresh its drawer indicator after a configuration change
        // such as rotation.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    private class DrawerItemClick implements ListView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Labels are compared with spaces removed and case ignored, so "About Us" matches
			// "aboutus". A label that matches none of the branches only closes the drawer.
			String item = getResources().getStringArray(R.array.navigation_drawer_text)[position];
			if (item.replace(" ", "").equalsIgnoreCase("videos")) {
				// Picking videos does not refresh in place; CheckNetwork starts a new
				// VideoActivity on top, and only if both network checks pass.
				new CheckNetwork().execute();
			}else if(item.replace(" ", "").equalsIgnoreCase("audios")){
				Intent audioIntent =new Intent(getApplicationContext(), AudioActivity.class);
				startActivity(audioIntent);
				overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
			}else if(item.replace(" ", "").equalsIgnoreCase("wallpapers")){
				Intent wallpaperIntent =new Intent(getApplicationContext(), WallpaperActivity.class);
				startActivity(wallpaperIntent);
				overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
			}
			else if(item.replace(" ", "").equalsIgnoreCase("aboutus")){
				Intent aboutusIntent =new Intent(getApplicationContext(), AboutUsActivity.class);
				startActivity(aboutusIntent);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
			}else if(item.replace(" ", "").equalsIgnoreCase("moreapps")){
				Intent aboutusIntent =new Intent(getApplicationContext(), MoreAppsActivity.class);
				startActivity(aboutusIntent);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
			}
			else if(item.replace(" ", "").equalsIgnoreCase("moreapps")){
				Intent aboutusIntent =new Intent(getApplicationContext(), MoreAppsActivity.class);
				startActivity(aboutusIntent);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
			}else if(item.replace(" ", "").equalsIgnoreCase("likeus")){
				Intent i = new Intent(Intent.ACTION_VIEW); 
	            i.setData(Uri.parse("https://www.facebook.com/examplepage")); 
	            startActivity(i);
			}else if(item.replace(" ", "").equalsIgnoreCase("followus")){
				Intent i = new Intent(Intent.ACTION_VIEW); 
	            i.setData(Uri.parse("https://twitter.com/example_user")); 
	            startActivity(i);
			}else if(item.replace(" ", "").equalsIgnoreCase("subscribeus")){
				      Intent i = new Intent(Intent.ACTION_VIEW); 
	            i.setData(Uri.parse("https://www.youtube.com/user/examplechannel")); 
	            startActivity(i);
			}else if(item.replace(" ", "").equalsIgnoreCase("joinus")){
				      Intent i = new Intent(Intent.ACTION_VIEW); 
	            i.setData(Uri.parse("http://blog.example/")); 
	            startActivity(i);
			}else if(item.replace(" ", "").equalsIgnoreCase("rateus")){
				// Confirming opens the app's Play Store page; cancelling only dismisses the
				// dialog.
				new SweetAlertDialog(VideoActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("Do you want to Rate the App")
                .setCancelText("No,Rate Later!")
                .setConfirmText("Yes,Rate Now!")
                .showCancelButton(true)
                .setCustomImage(R.drawable.ic_launcher)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
						Intent i = new Intent(Intent.ACTION_VIEW); 
			            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.raltatec.ssg")); 
			            startActivity(i);
					}
				})
                .show();
			}
			// Runs after every branch, including the ones that start another activity.
			mDrawerLayout.closeDrawer(mDrawerList);
		}
    	
    }
    
   
	
    public class LoadVideoList extends AsyncTask<Void, Void , ArrayList<HashMap<String, String>>>{

    	
		@Override
		protected void onPreExecute() {
			// Built here on the main thread, before doInBackground starts.
			pDialog = new ProgressDialog(VideoActivity.this);
			pDialog.setMessage("Please wait..");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			super.onPostExecute(result);
		   pDialog.dismiss();
		   // result is the videos field itself, so the adapter shares that list.
		   adapter = new VideoListAdapter(VideoActivity.this, result);
			videoList.setAdapter(adapter);	
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				Void... params) {
			// The fetch runs on the worker thread. An empty reply skips parsing, and the list
			// comes back unchanged.
			String xml = parser.getXmlFromUrl("http://apps.vendor.example:8081/AndroidAppCMS//pullurl?appId=1");
			Log.i("XML", xml);
			if ((xml != null)&&(!xml.equalsIgnoreCase(""))) {
				Document doc = parser.getDomElement(xml);
				NodeList nl = doc.getElementsByTagName("Content");
				// one extra pass past the last node adds the trailing "More" entry
				for (int i = 0; i <= nl.getLength(); i++) {
					// creating new HashMap
					HashMap<String, String> map = new HashMap<String, String>();
					// On the extra pass i equals getLength, and item(i) returns null; that null e
					// is never read, because the branch below fills the map with fixed values
					// instead.
					Element e = (Element) nl.item(i);
					// adding each child node to HashMap key => value
					if(i==nl.getLength()){
						// The More entry's id is the node count; for example, three Content nodes
						// give the server's ids plus "3" for More.
						map.put("id", String.valueOf(nl.getLength()));
						map.put("ContentName", "More");
						map.put("Duration", "");
						// Tapping More in the adapter opens this page, because the adapter
						// launches each row's DownloadURL.
						map.put("DownloadURL", "http://www.youtube.com/user/examplechannel");
						map.put("PreviewURL", "");
					}
					else{
					map.put("id", parser.getValue(e, "id"));
					map.put("ContentName", parser.getValue(e, "ContentName"));
					map.put("Duration", parser.getValue(e, "Duration"));
					map.put("DownloadURL", parser.getValue(e, "DownloadURL"));
					map.put("PreviewURL", parser.getValue(e, "PreviewURL"));
					}
					videos.add(map);
				}
			}
			return videos;
		}
    	
    }
    
    public class CheckNetwork extends AsyncTask<Void, Void, String>{

 		@Override
 		protected void onPreExecute() {
 			super.onPreExecute();
 		}

 		@Override
 		protected String doInBackground(Void... params) {
 			String msg;
 			 boolean networkisavailable = Utility.isNetworkAvailable(getApplicationContext());
 		     boolean dataavailable = Utility.networkSignOn();
 		    if (networkisavailable == true && dataavailable == true) {
 		    	msg = "connected";
 			} else {
 				// When both checks fail, "NoNetwork" wins. For example, network false and data
 				// false gives "NoNetwork", while network true and data false gives "NoData".
 				if (networkisavailable == false ) {
 					msg = "NoNetwork";
 				} else {
 					msg = "NoData";
 				}
 			}
 			return msg;
 		}

 		@Override
 		protected void onPostExecute(String result) {
 			super.onPostExecute(result);
 			
 			if (result.equalsIgnoreCase("connected")) {
 				// Starts a fresh instance of this same activity, which loads the list from the
 				// server again.
 				Intent videoIntent =new Intent(VideoActivity.this, VideoActivity.class);
 				startActivity(videoIntent);
        		overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
			} else {
				if (result.equalsIgnoreCase("NoNetwork")) {
					ShowMessage("No Data network available.Switch On the Data network");
				} else {
					ShowMessage("Network connection too slow.Connection could not be established");
				}
			}
 			
 		}
     	
     }
  
    /**
     * Shows an error-styled dialog with the given text; both network-failure cases use it.
     */
    public void ShowMessage(String msg){
  	  new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
      .setTitleText("Oops...")
      .setContentText(msg)
      .show();
    }
    
	
	
	/**
	 * Public and takes a View, so a layout can bind it through an onClick attribute; it opens the
	 * channel page with ACTION_VIEW.
	 */
	public void bannerclick(View v){
		   
		 String url = "http://www.youtube.com/user/examplechannel";
		 Intent i = new Intent(Intent.ACTION_VIEW);
		 i.setData(Uri.parse(url));
		 startActivity(i);
	}
}
