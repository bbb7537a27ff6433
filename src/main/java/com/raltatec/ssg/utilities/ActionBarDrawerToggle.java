/*
 * Keeps the action bar arrow and the home button's description in step with the drawer. syncState
 * reads whether the start-edge drawer is open, snaps the arrow's progress to 0 or 1, installs the
 * arrow as the home indicator and sets the description. onDrawerSlide feeds intermediate offsets
 * between those states, and the open, close and configuration callbacks snap back through
 * syncState. The activity must have an action bar when syncState runs.
 */
package com.raltatec.ssg.utilities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Keeps the action bar's DrawerArrowDrawable in step with the drawer: the arrow follows the
 * drawer's slide, and the home button describes what a tap on it will do.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final DrawerArrowDrawable drawerArrow;
	private final int openRes;
	private final int closeRes;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
			DrawerArrowDrawable drawerArrow, int openRes, int closeRes) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.drawerArrow = drawerArrow;
		this.openRes = openRes;
		this.closeRes = closeRes;
	}

	public void syncState() {
		// Only the start-edge drawer is checked, so a drawer on the end edge would always read as
		// closed.
		boolean open = drawerLayout.isDrawerOpen(GravityCompat.START);
		drawerArrow.setProgress(open ? 1 : 0);
		ActionBar actionBar = activity.getActionBar();
		actionBar.setHomeAsUpIndicator(drawerArrow);
		// The description names what a tap will do: while the drawer is open it uses closeRes,
		// otherwise openRes.
		actionBar.setHomeActionContentDescription(open ? closeRes : openRes);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		syncState();
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		// slideOffset runs from 0 to 1 as the drawer opens, which matches the arrow's progress
		// range directly.
		drawerArrow.setProgress(slideOffset);
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		syncState();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		syncState();
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
