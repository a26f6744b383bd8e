package com.k20.videoplayerfloating;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would open it and prints what the screen shows. Run by name:
 * mvn -q test -Dtest=AppExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

	@Test
	public void start() throws Exception {
		FakeMediaProvider.install().add(1, "Holiday", "/sdcard/Movies/holiday.mp4", 100)
				.add(2, "Concert", "/sdcard/Movies/concert.mp4", 200);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			list.layout(0, 0, 480, 800);
		}
		System.out.println("Screen: " + activity.getTitle());
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("  row: " + ((android.widget.TextView) list.getChildAt(i).findViewById(R.id.name)).getText());
		}
		System.out.println("Opened next: " + shadowOf(activity).getNextStartedActivity());
		list.getChildAt(0).performClick();
		MultiWindow service = new WindowHost().deliver();
		b.a.a.b.b_2 window = service.u("/sdcard/Movies/concert.mp4".hashCode());
		System.out.println("Floating window #" + window.id + " (" + window.p.width + "x" + window.p.height + ") plays "
				+ ((com.k20.videoplayerfloating.widget.NewVideoView) window.findViewById(R.id.videoplayer)).currentUrl);
	}
}
