/*
 * Reports install attribution to a tracking endpoint. onStartCommand reads the four campaign
 * extras, adds the telephony device ID, and hands all five to a SendParameters task. The task's
 * background work calls SendParameter, which writes the values URL-encoded to the endpoint and
 * logs the reply. When the task finishes, back on the main thread, it stops the service.
 */
package com.raltatec.ssg;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.DataInputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SendData extends Service {
	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String content = intent.getStringExtra("content");
		String source = intent.getStringExtra("source");
		String medium = intent.getStringExtra("medium");
		String campaign = intent.getStringExtra("campaign");
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// This can return null; SendParameter then encodes an empty string in its place.
		String deviceid = telephonyManager.getDeviceId();
		
		// The argument order must match the params indices that doInBackground reads: content,
		// source, medium, campaign, deviceid.
		new SendParameters().execute(content,source,medium,campaign,deviceid);
		      
		// Restarted after its process is killed, the service gets this intent again, never a null one.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate() {

		super.onCreate();

	}

	 public void SendParameter(String content, String source, String medium, String campaign,String deviceid) {

			StringBuffer strBuff = new StringBuffer();

			try {
				URL url = new URL("http://apps.vendor.example:8081/AppTracking/Tracker");
				HttpURLConnection httpConn = (HttpURLConnection) url
						.openConnection();
				
				httpConn.setRequestMethod("GET");
				httpConn.setDoInput(true);
				httpConn.setDoOutput(true);
				httpConn.setUseCaches(false);
				httpConn.setConnectTimeout(5000);
				httpConn.connect();

				// The body fields are appname, medium, campaign, deviceid and content, and the
				// source value is sent under the name appname. Only deviceid is null-guarded; the
				// other four arrive non-null from the receiver's check.
				String data = "appname=" + URLEncoder.encode(source, "UTF-8")
						+ "&" + "medium="
						+ URLEncoder.encode(medium, "UTF-8") + "&" + "campaign="
						+ URLEncoder.encode(campaign, "UTF-8") + "&" + "deviceid="
						+ URLEncoder.encode(deviceid == null ? "" : deviceid, "UTF-8") + "&" + "content="
						+ URLEncoder.encode(content, "UTF-8");

				OutputStreamWriter wr = new OutputStreamWriter(httpConn.getOutputStream());
				wr.write(data);
				wr.flush();

				DataInputStream dis = new DataInputStream(
						httpConn.getInputStream());

				boolean endflag = false;
				// Reads the reply one byte at a time and casts each byte to char, so multi-byte
				// UTF-8 text is not decoded; -1 ends the loop.
				while (!endflag) {
					int x = dis.read();
					if (x != -1) {
						strBuff.append((char) x);
					} else {
						endflag = true;
					}
				}

				dis.close();
			} catch (Exception e) {
				// Any failure discards the partial reply and logs a line starting with "-101:"
				// instead.
				strBuff = new StringBuffer();
				strBuff.append("-101:Exception while invoking url  "
						+ "http://apps.vendor.example:8081/VendorVideos/VideoDownloader"
						+ "`. Exception:" + e);
			}

			Log.i("Response:", strBuff.toString());

		}
	public class SendParameters extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			SendParameter(params[0], params[1],params[2],params[3],params[4] );
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// This runs after doInBackground returns, whether the send succeeded or failed, so
			// every start ends with the service stopping itself.
			SendData.this.stopSelf();
		}
 
	}
	
	   
}
