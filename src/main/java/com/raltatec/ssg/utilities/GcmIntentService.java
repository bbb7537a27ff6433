package com.raltatec.ssg.utilities;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.raltatec.ssg.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Handles each GCM intent on a worker thread, one at a time. GcmBroadcastReceiver keeps a wake
 * lock until completeWakefulIntent runs.
 */
public class GcmIntentService extends IntentService {

    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    int numMessages = 0;
    public static final String TAG = "GCM Demo";
    /**
     * Vibration timings in ms: wait 0, vibrate 500, pause 250, vibrate 500.
     */
    private long[] vibraPattern = { 0, 500, 250, 500 };
    String title;
    String body;
    String link;

    public GcmIntentService() {
        super("GcmIntentService");
        this.body=null;
        this.title=null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type; message types that are
             * not recognized are ignored.
             **/
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                sendNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                sendNotification("Deleted messages on server: "
                        + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
                // sendNotification reads title, link and body from these fields, so they are set
                // before it is called. For error and deleted messages the fields keep their last
                // values, or null in a new service instance.
                title = (String) extras.get("key1");
                link = (String) extras.get("key2");
                body = (String) extras.get("key3");
                // Post notification of received message.
                sendNotification("Received: " + extras.toString());

                Log.i("VALUE1", title);
                Log.i("VALUE2", link);
                Log.i("VALUE3", body);

                Log.i(TAG, "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification that opens the received link.
    private void sendNotification(String msg) {
        // Every notification is posted under id 0, so a new message replaces the previous one.
        // notifyID only supplies the badge number shown through setNumber.
        int NOTIFY_ID = 0;
        int notifyID=1;
        Uri alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification opens whatever URI link holds, in any app that handles
        // ACTION_VIEW; link is still null when a new instance gets an error or deleted message.
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW,
                link == null ? null : Uri.parse(link));
        Log.i("VALUE2_put", String.valueOf(link));
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The LED flashes red, on for 100 ms and off for 3000 ms.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this).setSmallIcon(R.drawable.shabad_icon)
                .setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body))
                .setLights(Color.RED, 100, 3000)
                .setSound(alarmSound).setVibrate(vibraPattern)
                .setAutoCancel(true).setContentText(body).setTicker(title)
                .setNumber(notifyID);
        // setAutoCancel(true) removes the notification once this intent is fired by a tap.
        mBuilder.setContentIntent(contentIntent);

        mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
    }
}
