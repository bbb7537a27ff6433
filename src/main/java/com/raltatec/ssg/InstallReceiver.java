/*
 * Handles the Play Store install-referrer broadcast. It splits the referrer extra on "&" and picks
 * out the utm_source, utm_medium, utm_campaign and utm_content values. It starts the SendData
 * service with all four only when every one was found.
 */
package com.raltatec.ssg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class InstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			if (TextUtils.equals(action, "com.android.vending.INSTALL_REFERRER")) {
				try {
					String referrer = intent.getStringExtra("referrer");
					String source = null;
					String medium = null;
					String campaign = null;
					String content = null;
					// If the referrer extra is missing, or anything else in this block throws, the
					// exception is caught below and only printed, so no service is started.
					String params[] = referrer.split("&");
					// A key repeated in the referrer keeps its last value; for example
					// "utm_source=a&utm_source=b" gives source "b".
					for (String p : params) {
						if (p.startsWith("utm_source=")) {
							source = p
									.substring("utm_source=".length());
						}
						if (p.startsWith("utm_medium=")) {
							medium = p
									.substring("utm_medium=".length());
						}
						if (p.startsWith("utm_campaign=")) {
							campaign = p
									.substring("utm_campaign=".length());
						}
						if (p.startsWith("utm_content=")) {
							content = p.substring("utm_content=".length());
						}
					}
					Log.i("ReferrerReceiver",content);
					Log.i("ReferrerReceiver",source);
					// An empty value such as "utm_medium=" still passes this check, because
					// substring returns "" rather than null.
					if((source!=null)&&(medium!=null)&&(campaign!=null)&&(content!=null)){
					Intent intent1 = new Intent(context, SendData.class);
					intent1.putExtra("content", content);
					intent1.putExtra("source", source);
					intent1.putExtra("medium", medium);
					intent1.putExtra("campaign", campaign);
					context.startService(intent1);
					}
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		}
	}

}
