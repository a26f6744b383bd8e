package com.k20.videoplayerfloating;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.k20.videoplayerfloating.prefs.VideoPrefs;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private VideoPrefs prefs;

	@Before
	public void reset() {
		App.adsDisabled = false;
		BillingAdActivity.lastAdTime = 0;
		prefs = VideoPrefs.getInstance(RuntimeEnvironment.getApplication());
		prefs.clearAll();
	}

	static int ads() {
		return ShadowLog.getLogsForTag("StartAppAd").size();
	}

	private MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static ListView listOf(Activity activity, int rows) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.list);
		for (int i = 0; i < 300 && list.getChildCount() < rows; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			list.layout(0, 0, 480, 800);
		}
		return list;
	}

	@Test
	public void startSetsUpPushAndOpensMain() {
		assertEquals(1, ShadowLog.getLogsForTag("OneSignal").size());
		assertEquals("All videos", open().getSupportActionBar().getTitle());
	}

	@Test
	public void introShowsUntilDone() {
		assertEquals(IntroActivity.class.getName(), shadowOf(open()).getNextStartedActivity().getComponent().getClassName());
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		intro.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> slides = new ArrayList<>();
		intro.getWindow().getDecorView().findViewsWithText(slides, "Watch it floating", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, slides.size());
		intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
		assertTrue(intro.isFinishing());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(intro).getBoolean("intro", false));
		assertNull(shadowOf(open()).getNextStartedActivity());
	}

	@Test
	public void listsVideosNewestFirstAndSwapsLaterLoads() throws Exception {
		FakeMediaProvider media = FakeMediaProvider.install().add(1, "Old", "/v/old.mp4", 1).add(2, "New", "/v/new.mp4", 2);
		ListView list = listOf(open(), 2);
		assertEquals("New", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText());
		Object adapter = list.getAdapter();
		media.add(3, "Newest", "/v/newest.mp4", 3);
		list = listOf((Activity) list.getContext(), 3);
		assertSame(adapter, list.getAdapter());
		assertEquals("Newest", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText());
	}

	@Test
	public void tappingRowPlaysInFloatingWindow() throws Exception {
		FakeMediaProvider.install().add(1, "Clip", "/v/clip.mp4", 1);
		listOf(open(), 1).getChildAt(0).performClick();
		VideoView video = (VideoView) new WindowHost().deliver().u("/v/clip.mp4".hashCode()).findViewById(R.id.videoplayer);
		assertEquals("/v/clip.mp4", shadowOf(video).getVideoPath());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals(1, prefs.getWatchedNum());
		assertEquals(1, ads());
	}

	@Test
	public void adPacingShowsFirstAtOnceThenOnePerRate() {
		MainActivity.showAdIfDue(RuntimeEnvironment.getApplication());
		MainActivity.showAdIfDue(RuntimeEnvironment.getApplication());
		assertEquals(1, ads());
		BillingAdActivity.lastAdTime = System.currentTimeMillis() - 29000;
		MainActivity.showAdIfDue(RuntimeEnvironment.getApplication());
		assertEquals(1, ads());
		BillingAdActivity.lastAdTime = System.currentTimeMillis() - 29600;
		MainActivity.showAdIfDue(RuntimeEnvironment.getApplication());
		assertEquals(2, ads());
		App.adsDisabled = true;
		BillingAdActivity.lastAdTime = 0;
		MainActivity.showAdIfDue(RuntimeEnvironment.getApplication());
		assertEquals(2, ads());
	}

	private AlertDialog backAfterFiveWatched(MainActivity activity) {
		for (int i = prefs.getWatchedNum(); i < 5; i++) {
			prefs.incrementWatchedNum();
		}
		activity.onBackPressed();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void ratePromptFiveStarsOpensStoreAndStoresVote() {
		MainActivity activity = open();
		backAfterFiveWatched(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.k20.videoplayerfloating", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(prefs.isVoted());
		assertTrue(activity.isFinishing());
		assertEquals(0, ads());
	}

	@Test
	public void ratePromptLaterClosesAndAsksAgain() {
		MainActivity activity = open();
		AlertDialog dialog = backAfterFiveWatched(activity);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertFalse(prefs.isVoted());
		assertNotSame(dialog, backAfterFiveWatched(open()));
	}

	@Test
	public void backWithoutPromptShowsAdUnlessPremium() {
		prefs.setVoted(true);
		MainActivity voted = open();
		assertNull(backAfterFiveWatched(voted));
		assertTrue(voted.isFinishing());
		assertEquals(1, ads());
		MainActivity premium = open();
		App.adsDisabled = true;
		premium.onBackPressed();
		assertTrue(premium.isFinishing());
		assertEquals(1, ads());
	}

	@Test
	public void menusOpenSettingsAndFiles() {
		MainActivity main = open();
		shadowOf(main).getNextStartedActivity();
		shadowOf(main).clickMenuItem(R.id.setting);
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.sdcard);
		assertEquals(FileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		FileActivity files = Robolectric.buildActivity(FileActivity.class).setup().get();
		shadowOf(files).clickMenuItem(R.id.setting);
		assertEquals(SettingActivity.class.getName(), shadowOf(files).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unpaidAppShowsAds() {
		App.adsDisabled = true;
		open();
		assertFalse(App.adsDisabled);
	}
}
