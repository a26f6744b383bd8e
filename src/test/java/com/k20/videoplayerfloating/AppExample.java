/*
 * Example run under Robolectric. It puts two videos in the fake media store, launches the activity
 * named by the package's launcher intent, and waits for both rows. It then prints the action bar
 * title and the row names, taps the first row and prints the floating window that opens.
 */
package com.k20.videoplayerfloating;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/**
 * Opens the app from its launcher with two videos in the phone's media store, taps the first and
 * prints the screen. Run by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

	@Test
	public void start() throws Exception {
		FakeMediaProvider.install().add(1, "Holiday", "/sdcard/Movies/holiday.mp4", 1).add(2, "Concert", "/sdcard/Movies/concert.mp4", 2);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.k20.videoplayerfloating");
		// The launcher class comes from the manifest, so the example follows any change of
		// launcher activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		ListView list = AppTest.listOf(activity, 2);
		System.out.println("Screen: " + activity.getSupportActionBar().getTitle());
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText());
		}
		list.getChildAt(0).performClick();
		// Rows are newest first by date_added, as AppTest checks, so row 0 is Concert (2 beats
		// Holiday's 1). Its window is looked up under the hash code of its path.
		b.a.a.b.b_2 window = new WindowHost().deliver().u("/sdcard/Movies/concert.mp4".hashCode());
		System.out.println("Window #" + window.id + " " + window.p.width + "x" + window.p.height + " plays "
				+ ((com.k20.videoplayerfloating.widget.NewVideoView) window.findViewById(R.id.videoplayer)).currentUrl);
	}
}
