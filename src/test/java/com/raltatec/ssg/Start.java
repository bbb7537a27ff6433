package com.raltatec.ssg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import vendorserver.VendorServer;

/**
 * The app's start, as a device makes it: the content and tracking stand-in of stubs/ comes up,
 * the manifest's launcher activity opens, and once the main looper and the background tasks have
 * settled, the text of every view in its window that is not gone (the closed drawer's rows too)
 * is printed and a picture of the window is written to target/start.png. No test: Surefire's
 * normal run leaves it out. Run it with mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** The background tasks' executor: they run when settle() lets them. */
	static PausedExecutorService tasks;

	@Test
	public void start() throws Exception {
		VendorServer.start();
		pauseTasks();
		Activity activity = launch();
		View window = activity.getWindow().getDecorView();
		print(window);
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the window: target/start.png");
	}

	/** Holds the background tasks back until settle() runs them. */
	static void pauseTasks() {
		tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	/** Starts the launcher activity that the package manager names, and lets it settle. */
	static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Opens the activity that intent names, as the system does when it is started. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		settle();
		return activity;
	}

	/** Runs the main looper and the background tasks until neither has work left. */
	static void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (tasks.runAll() > 0);
	}

	private static void print(View view) {
		if (view.getVisibility() == View.GONE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
