package com.raltatec.ssg.utilities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM messages and hands each one to GcmIntentService under a wake lock, which the
 * service releases with completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ComponentName service = new ComponentName(context, GcmIntentService.class);
		startWakefulService(context, intent.setComponent(service));
	}
}
