/*
 * Robolectric tests that drive the app from its launcher activity. Before each test, the report
 * list is cleared, VendorServer starts and Start.pauseTasks queues every AsyncTask until
 * Start.settle runs it. Afterwards the server stops. The helpers tapDrawer and pressHome work the
 * drawer through the home button as a user would, then settle the looper and tasks so the
 * resulting intent, dialog or toast can be checked.
 */
package com.raltatec.ssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.raltatec.ssg.audio.AudioActivity;
import com.raltatec.ssg.wallpaper.WallpaperActivity;
import com.raltatec.ssg.wallpaper.WallpaperDownloadActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vendorserver.VendorServer;

/** The app's jobs, each driven from the launcher as a user would, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private VendorServer server;

	@Before
	public void startServer() throws Exception {
		// Clearing first means reports.get(0) in the referrer test can only be that test's own
		// report.
		VendorServer.reports.clear();
		server = VendorServer.start();
		// Must come before any launch, or CheckNetwork and other tasks would use the default
		// executor and escape settle().
		Start.pauseTasks();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void startShowsAudioRowsAndHomeButtonTogglesDrawer() throws Exception {
		Activity home = Start.launch();
		assertTrue(home instanceof AudioActivity);
		ListView audios = (ListView) home.findViewById(R.id.audiolist);
		// getChildCount counts only rows laid out on screen, so 3 means every audio row fits in
		// the window.
		assertEquals(3, audios.getChildCount());
		assertEquals("Evening Prayer", text(audios.getChildAt(1), R.id.title));
		assertEquals("Hindi", text(audios.getChildAt(1), R.id.language));
		ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
		// getCount counts adapter entries rather than laid-out rows. Row 9 is built directly with
		// getView, so it does not depend on the closed drawer's layout.
		assertEquals(10, drawer.getCount());
		assertEquals("Rate Us", text(drawer.getAdapter().getView(9, null, drawer), R.id.text));

		// The content description sits on the home view's grandparent in the action bar's view
		// tree.
		View upButton = (View) home.findViewById(android.R.id.home).getParent().getParent();
		assertEquals("SSG, Open navigation drawer", upButton.getContentDescription());
		pressHome(home);
		assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(drawer));
		// After opening, onDrawerOpened has run syncState, so the description now names closing.
		assertEquals("SSG, Close navigation drawer", upButton.getContentDescription());
		pressHome(home);
		// isDrawerVisible is stricter than isDrawerOpen: it is false only once the drawer has
		// fully slid off screen.
		assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerVisible(drawer));
		assertEquals("SSG, Open navigation drawer", upButton.getContentDescription());
	}

	@Test
	public void drawerOfEachScreenOpensScreensAndPages() throws Exception {
		Activity audio = Start.launch();
		Activity wallpaper = Start.open(tapDrawer(audio, "Wallpapers"));
		assertEquals(3, ((AdapterView<?>) wallpaper.findViewById(R.id.wallpapergallery)).getChildCount());
		Activity video = Start.open(tapDrawer(audio, "Videos"));
		// Each screen's drawer must reach every destination, so the same checks repeat for all
		// three screens.
		for (Activity screen : Arrays.asList(audio, video, wallpaper)) {
			Activity audios = Start.open(tapDrawer(screen, "Audios"));
			assertEquals(3, ((ListView) audios.findViewById(R.id.audiolist)).getChildCount());
			assertTrue(Start.open(tapDrawer(screen, "Wallpapers")) instanceof WallpaperActivity);
			assertEquals(app.getString(R.string.about_us_text), content(Start.open(tapDrawer(screen, "About Us"))));
			assertEquals(app.getString(R.string.more_apps_text), content(Start.open(tapDrawer(screen, "More Apps"))));
			// Web entries are checked only by action and host, not by full address.
			assertEquals("www.facebook.com", view(tapDrawer(screen, "Like Us")).getHost());
			assertEquals("twitter.com", view(tapDrawer(screen, "Follow Us")).getHost());
			assertEquals("www.youtube.com", view(tapDrawer(screen, "Subscribe Us")).getHost());
			assertEquals("blog.example", view(tapDrawer(screen, "Join Us")).getHost());
		}
	}

	@Test
	public void rateUsConfirmOpensStorePageAndCancelOnlyCloses() throws Exception {
		Activity home = Start.launch();
		// Rate Us starts no activity by itself, only the dialog.
		assertNull(tapDrawer(home, "Rate Us"));
		SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(SweetAlertDialog.CUSTOM_IMAGE_TYPE, dialog.getAlerType());
		dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
		assertFalse(dialog.isShowing());
		// After cancel, no activity may have been started.
		assertNull(shadowOf(app).getNextStartedActivity());

		tapDrawer(home, "Rate Us");
		dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.raltatec.ssg"),
				view(shadowOf(app).getNextStartedActivity()));
	}

	@Test
	public void thumbnailOpensFullPictureAndDownloadSavesIt() throws Exception {
		Activity wallpapers = Start.open(tapDrawer(Start.launch(), "Wallpapers"));
		AdapterView<?> grid = (AdapterView<?>) wallpapers.findViewById(R.id.wallpapergallery);
		// Taps the second thumbnail, at position 1, which should start the download screen.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Activity download = Start.open(shadowOf(app).getNextStartedActivity());
		assertTrue(download instanceof WallpaperDownloadActivity);
		ImageView picture = (ImageView) download.findViewById(R.id.full_image);
		Bitmap shown = Bitmap.createBitmap(240, 400, Bitmap.Config.ARGB_8888);
		picture.getDrawable().draw(new Canvas(shown));
		// Draws the shown drawable into a 240×400 bitmap and checks its centre pixel against the
		// expected colour.
		assertEquals(0xFFE65100, shown.getPixel(120, 200));

		// A folder in the way: the picture can't be written, the toast says so and no success is shown.
		File file = new File(Environment.getExternalStorageDirectory(), "image1.png");
		// A directory at the target path makes the save fail, which exercises the error toast.
		assertTrue(file.mkdir());
		((ViewGroup) picture.getParent()).getChildAt(1).performClick();
		SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("image1.png"));
		// Removing the directory lets the second attempt create the file at the same path.
		assertTrue(file.delete());

		((ViewGroup) picture.getParent()).getChildAt(1).performClick();
		dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		// The saved file is decoded with the desktop ImageIO, so the check does not rely on
		// Android's own decoder.
		BufferedImage saved = ImageIO.read(file);
		assertEquals(240, saved.getWidth());
		assertEquals(0xFFE65100, saved.getRGB(120, 200));
		assertEquals("Download!", dialog.getTitleText());
		assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
	}

	@Test
	public void videosEntryOpensVideoScreenOrSaysWhyNot() throws Exception {
		Activity wallpapers = Start.open(tapDrawer(Start.launch(), "Wallpapers"));
		assertTrue(Start.open(tapDrawer(wallpapers, "Videos")) instanceof VideoActivity);

		// With the network still reported active but the server down, CheckNetwork returns
		// "NoData" and the slow-connection message is shown.
		server.stop();
		assertNull(tapDrawer(wallpapers, "Videos"));
		assertEquals("Network connection too slow.Connection could not be established",
				((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

		// With no active network, the "NoNetwork" branch applies whatever the server state.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertNull(tapDrawer(wallpapers, "Videos"));
		assertEquals("No Data network available.Switch On the Data network",
				((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
	}

	@Test
	public void videoScreenListsServerContentAndOpensLinks() throws Exception {
		Activity video = Start.open(tapDrawer(Start.launch(), "Videos"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView list = (ListView) video.findViewById(R.id.audiolist);
		assertEquals(3, list.getChildCount());
		assertEquals("Morning Prayer Live", text(list.getChildAt(0), R.id.title));
		assertEquals("Evening Prayer Live", text(list.getChildAt(1), R.id.title));
		assertEquals("More", text(list.getChildAt(2), R.id.title));
		list.getChildAt(1).performClick();
		assertEquals(Uri.parse("http://www.youtube.com/watch?v=example102"), view(shadowOf(app).getNextStartedActivity()));
		video.findViewById(R.id.banner).performClick();
		assertEquals(Uri.parse("http://www.youtube.com/user/examplechannel"), view(shadowOf(app).getNextStartedActivity()));
	}

	@Test
	public void installReferrerIsReportedWithDeviceId() throws Exception {
		// The shadow's device id is the value expected to appear under "deviceid" in the report.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
		app.sendBroadcast(referrer.putExtra("referrer", "utm_source=store&utm_medium=cpc&utm_campaign=launch"));
		shadowOf(Looper.getMainLooper()).idle();
		// A referrer without utm_content is expected to start no service.
		assertNull(shadowOf(app).getNextStartedService());

		// putExtra replaces the "referrer" extra on the same intent, so this broadcast carries
		// only the longer value.
		app.sendBroadcast(referrer.putExtra("referrer",
				"utm_source=store&utm_medium=cpc&utm_campaign=launch&utm_content=banner"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent sendData = shadowOf(app).getNextStartedService();
		SendData service = Robolectric.buildService(SendData.class, sendData).create().get();
		// Restarted after its process is killed, the service gets the same intent again, not a null one.
		assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(sendData, 0, 1));
		// Settling runs the service's background work, which sends the report to the server.
		Start.settle();
		// Each utm_ field is expected under its own key, with utm_source reported as "appname" and
		// the device id added.
		assertEquals(Map.of("appname", "store", "medium", "cpc", "campaign", "launch",
				"deviceid", "356938035643809", "content", "banner"), VendorServer.reports.get(0));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	/** Opens the drawer with the home button, taps the labelled row, and returns the started intent. */
	private Intent tapDrawer(Activity screen, String label) {
		// Opens the drawer first, as a user must before its rows can be tapped.
		pressHome(screen);
		ListView drawer = (ListView) screen.findViewById(R.id.left_drawer);
		// The position comes from the same names array that DrawerItemClick indexes, so the label
		// and the action stay matched.
		int position = Arrays.asList(app.getResources().getStringArray(R.array.navigation_drawer_text)).indexOf(label);
		drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, 0);
		// Settling runs CheckNetwork and its onPostExecute before the started intent is read; when
		// nothing started, the result is null.
		Start.settle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Presses the action bar's home button and renders frames until the drawer has moved. */
	private static void pressHome(Activity screen) {
		// clickMenuItem routes through onOptionsItemSelected, which toggles the drawer.
		shadowOf(screen).clickMenuItem(android.R.id.home);
		View window = screen.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		// Forty 16 ms frames advance the looper by 640 ms, drawing each frame so the drawer's
		// slide animation can finish.
		for (int frame = 0; frame < 40; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			window.draw(canvas);
		}
	}

	private static Uri view(Intent intent) {
		// Fails unless the intent is an ACTION_VIEW, then returns its data URI.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String content(Activity screen) {
		// Reads the text of the first view placed in the activity's content frame.
		return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}
}
