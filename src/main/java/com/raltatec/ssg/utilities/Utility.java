package com.raltatec.ssg.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utility {

	/**
	 * True when the device has an active, connected network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * True when the content server answers 200 within a few seconds. Call it off the main thread.
	 */
	public static boolean networkSignOn() {
		try {
			HttpURLConnection httpConn = (HttpURLConnection) new URL(
					"http://apps.vendor.example:8081/AndroidAppCMS/").openConnection();
			httpConn.setConnectTimeout(5000);
			httpConn.setReadTimeout(5000);
			int code = httpConn.getResponseCode();
			httpConn.disconnect();
			return code == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			return false;
		}
	}
}
