/*
 * Shows the about-us screen by inflating its layout; it has no other behavior.
 */
package com.raltatec.ssg;

import android.app.Activity;
import android.os.Bundle;

public class AboutUsActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
	}
}
