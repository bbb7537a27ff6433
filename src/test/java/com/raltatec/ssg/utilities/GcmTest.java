/*
 * Checks under Robolectric that a GCM push intent ends as a posted notification. The first test
 * broadcasts the intent, runs the main looper so that a receiver starts a service, then hands that
 * started intent to GcmIntentService and reads notification 0. The second test gives a send_error
 * intent straight to a newly created service.
 */
package com.raltatec.ssg.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmTest {

	@Test
	public void pushMessageBecomesNotificationThatViewsItsLink() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.addCategory("com.raltatec.ssg")
				.putExtra("key1", "New shabad")
				.putExtra("key2", "http://www.youtube.com/watch?v=example103")
				.putExtra("key3", "Listen to it now"), null);
		// The ordered broadcast is only delivered once the main looper runs, so the started
		// service is read after this.
		shadowOf(Looper.getMainLooper()).idle();

		// The service's worker thread hands each started intent to onHandleIntent.
		Intent started = shadowOf(app).getNextStartedService();
		Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);

		// Id 0 is the notification id under which the service's notification is looked up.
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
		assertEquals("New shabad", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Listen to it now", notification.extras.getString(Notification.EXTRA_TEXT));
		// The shadow of the content PendingIntent gives back the Intent it was built from.
		Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("http://www.youtube.com/watch?v=example103"), opened.getData());
	}

	@Test
	public void sendErrorInNewServiceStillBecomesNotification() {
		// Only message_type is set here, so a notification must appear even without the message
		// fields.
		Intent error = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "send_error");
		Robolectric.buildIntentService(GcmIntentService.class, error).create().get().onHandleIntent(error);

		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		assertNotNull(shadowOf(manager).getNotification(0));
	}
}
