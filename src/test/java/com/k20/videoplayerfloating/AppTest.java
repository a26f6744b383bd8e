/*
 * Robolectric tests that drive the app end to end: media list, intro, ad pacing, rate prompt,
 * menus, file browser, settings and floating windows. Static ad state and stored prefs outlive an
 * activity, so reset clears them before each test. Anything that starts the window service must be
 * followed by host.deliver() so the queued starts run; show and click do this themselves. Ads and
 * push setup are counted by ShadowLog tags.
 */
package com.k20.videoplayerfloating;

import android.app.*;
import android.content.*;
import android.os.*;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.*;
import android.view.*;
import android.widget.*;

import b.a.a.b.b_2;

import com.k20.videoplayerfloating.prefs.VideoPrefs;
import com.k20.videoplayerfloating.receiver.*;

import java.io.File;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowVideoView.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * JUnit creates a new instance for each test, so every test gets a fresh WindowHost and
	 * therefore a fresh window service.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final VideoPrefs prefs = VideoPrefs.getInstance(app);
	private final WindowHost host = new WindowHost();

	@Before
	public void reset() {
		// Static fields persist across tests in one JVM; without this, an earlier test's premium
		// flag or ad time would suppress ads.
		App.adsDisabled = false;
		BillingAdActivity.lastAdTime = 0;
		prefs.clearAll();
	}

	private static int logs(String tag) {
		return ShadowLog.getLogsForTag(tag).size();
	}

	private static MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Throws NullPointerException if the activity started nothing.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * The list fills from a background load, so this polls up to 300 rounds of a 10 ms sleep, a
	 * main-looper idle and a forced layout (rows exist only after layout). That is about 3 s at
	 * most. It returns the list even if the rows never appear and leaves the caller's assertion to
	 * fail.
	 */
	static ListView listOf(Activity activity, int rows) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.list);
		for (int i = 0; i < 300 && list.getChildCount() < rows; i++) {
			Thread.sleep(10);
			idleMainLooper();
			list.layout(0, 0, 480, 800);
		}
		return list;
	}

	private static String title(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
	}

	/**
	 * Starts MultiWindow for window id with the url as an extra, delivers that start, and returns
	 * the window the test then inspects.
	 */
	private b_2 show(int id, String url) {
		Bundle extras = new Bundle();
		extras.putString("url", url);
		b.a.a.b_2.a(app, MultiWindow.class, id, extras);
		return host.deliver().u(id);
	}

	private static ShadowVideoView video(View window) {
		return shadowOf((VideoView) window.findViewById(R.id.videoplayer));
	}

	/**
	 * Clicks the first view whose text matches the label, such as a window's Menu, Hide or Close
	 * button, then delivers any service start the click caused.
	 */
	private void click(View window, String text) {
		ArrayList<View> found = new ArrayList<>();
		window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		host.deliver();
	}

	/**
	 * Only x varies and y stays at 100, so drags are horizontal.
	 */
	private static void touch(View body, int action, int x) {
		body.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
	}

	private int width(int dimen) {
		return app.getResources().getDimensionPixelSize(dimen);
	}

	@Test
	public void startSetsUpPushAndOpensMain() {
		// Application start alone is expected to log OneSignal setup once.
		assertEquals(1, logs("OneSignal"));
		assertEquals("All videos", open().getSupportActionBar().getTitle());
	}

	@Test
	public void introShowsUntilDone() {
		// Main starts the intro on first run; after Done, a new main starts nothing.
		assertEquals(IntroActivity.class.getName(), next(open()));
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
		assertTrue(intro.isFinishing());
		assertNull(shadowOf(open()).getNextStartedActivity());
	}

	@Test
	public void listsVideosNewestFirstAndSwapsLaterLoads() throws Exception {
		// Adding a row after the first load fires a change on the media Uri. The test expects the
		// same adapter to show the new row on top, so the list reloads in place and is not
		// rebuilt.
		FakeMediaProvider media = FakeMediaProvider.install().add(1, "Old", "/v/old.mp4", 1).add(2, "New", "/v/new.mp4", 2);
		ListView list = listOf(open(), 2);
		assertEquals("New", title(list, 0));
		Object adapter = list.getAdapter();
		media.add(3, "Newest", "/v/newest.mp4", 3);
		list = listOf((Activity) list.getContext(), 3);
		assertSame(adapter, list.getAdapter());
		assertEquals("Newest", title(list, 0));
	}

	@Test
	public void tappingRowPlaysInFloatingWindow() throws Exception {
		FakeMediaProvider.install().add(1, "Clip", "/v/clip.mp4", 1);
		listOf(open(), 1).getChildAt(0).performClick();
		// A row's window id is expected to be its path's hash code.
		ShadowVideoView video = video(host.deliver().u("/v/clip.mp4".hashCode()));
		assertEquals("/v/clip.mp4", video.getVideoPath());
		assertEquals(START, video.getCurrentVideoState());
		// Playing counts one watched video and shows one ad, because lastAdTime is 0 after reset.
		assertEquals(1, prefs.getWatchedNum());
		assertEquals(1, logs("StartAppAd"));
	}

	@Test
	public void adPacingShowsFirstAtOnceThenOnePerRate() {
		// The first call shows an ad (lastAdTime is 0), and the immediate second call is inside
		// the 30 s gap. A last ad 29 s back is still inside the gap, while 29.6 s back is expected
		// to count as due. With ads disabled nothing shows, even with lastAdTime at 0.
		MainActivity.showAdIfDue(app);
		MainActivity.showAdIfDue(app);
		assertEquals(1, logs("StartAppAd"));
		BillingAdActivity.lastAdTime = System.currentTimeMillis() - 29000;
		MainActivity.showAdIfDue(app);
		assertEquals(1, logs("StartAppAd"));
		BillingAdActivity.lastAdTime = System.currentTimeMillis() - 29600;
		MainActivity.showAdIfDue(app);
		assertEquals(2, logs("StartAppAd"));
		App.adsDisabled = true;
		BillingAdActivity.lastAdTime = 0;
		MainActivity.showAdIfDue(app);
		assertEquals(2, logs("StartAppAd"));
	}

	/**
	 * Raises the watched count to five, presses back, and returns the latest dialog, or null if
	 * none was ever shown.
	 */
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
		// The positive button is the five-star choice: it opens this package's store page, marks
		// the vote and finishes main.
		backAfterFiveWatched(activity).getButton(BUTTON_POSITIVE).performClick();
		idleMainLooper();
		assertEquals("market://details?id=com.k20.videoplayerfloating", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(prefs.isVoted());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ratePromptLaterClosesAndAsksAgain() {
		MainActivity activity = open();
		AlertDialog dialog = backAfterFiveWatched(activity);
		dialog.getButton(BUTTON_NEGATIVE).performClick();
		idleMainLooper();
		assertTrue(activity.isFinishing());
		// Later does not mark the vote, so a new main asks again with a new dialog, and neither
		// back shows an ad.
		assertNotSame(dialog, backAfterFiveWatched(open()));
		assertEquals(0, logs("StartAppAd"));
	}

	@Test
	public void backWithoutPromptShowsAdUnlessPremium() {
		// With the vote set, back after five videos shows no prompt. The premium back shows no ad,
		// so the single logged ad comes from the voted back.
		prefs.setVoted(true);
		MainActivity voted = open();
		assertNull(backAfterFiveWatched(voted));
		assertTrue(voted.isFinishing());
		MainActivity premium = open();
		App.adsDisabled = true;
		premium.onBackPressed();
		assertTrue(premium.isFinishing());
		assertEquals(1, logs("StartAppAd"));
	}

	@Test
	public void menusOpenSettingsAndFiles() {
		MainActivity main = open();
		// Consumes the intro start so the next activity read comes from the menu.
		next(main);
		shadowOf(main).clickMenuItem(R.id.setting);
		assertEquals(SettingActivity.class.getName(), next(main));
		shadowOf(main).clickMenuItem(R.id.sdcard);
		assertEquals(FileActivity.class.getName(), next(main));
		FileActivity files = Robolectric.buildActivity(FileActivity.class).setup().get();
		shadowOf(files).clickMenuItem(R.id.setting);
		assertEquals(SettingActivity.class.getName(), next(files));
	}

	@Test
	public void fileBrowserPlaysTappedFileAndAdsOnLeaving() throws Exception {
		File clip = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
		clip.getParentFile().mkdirs();
		clip.createNewFile();
		ActivityController<FileActivity> controller = Robolectric.buildActivity(FileActivity.class).setup();
		ListView list = (ListView) controller.get().findViewById(android.R.id.list);
		// The browser opens at external storage; tapping Movies and then clip.mp4 plays the file
		// in the window keyed by its path's hash code.
		list.performItemClick(null, ((ArrayAdapter<String>) list.getAdapter()).getPosition("Movies"), 0);
		list.performItemClick(null, ((ArrayAdapter<String>) list.getAdapter()).getPosition("clip.mp4"), 0);
		assertEquals(clip.getPath(), video(host.deliver().u(clip.getPath().hashCode())).getVideoPath());
		// The first back stays open because the browser is inside Movies; the second finishes and
		// shows one ad.
		controller.get().onBackPressed();
		assertFalse(controller.get().isFinishing());
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
		assertEquals(1, logs("StartAppAd"));
		App.adsDisabled = true;
		// The ad view's visibility is checked on resume, so a pause and resume with ads off must
		// hide start_app.
		controller.pause().resume();
		assertEquals(View.GONE, controller.get().findViewById(R.id.start_app).getVisibility());
	}

	@Test
	public void settingsSetWindowSizeAndHideProWhilePremium() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.content);
		// Medium is the default; the value "1" selects small, and height follows the 9/16 rule of
		// IntentLinks.getScreenSize.
		assertEquals(width(R.dimen.screen_medium_width), show(1, "/v/a.mp4").p.width);
		((ListPreference) fragment.findPreference("pref_screen_size")).setValue("1");
		b_2 small = show(2, "/v/b.mp4");
		assertEquals(width(R.dimen.screen_small_width), small.p.width);
		assertEquals(small.p.width * 9 / 16, small.p.height);
		assertNotNull(fragment.findPreference("pro_version"));
		// Premium state must remove pro_version from the fragment already on screen.
		settings.setPremiumState(true);
		assertNull(fragment.findPreference("pro_version"));
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void unpaidAppShowsAds() {
		// The flag is set without a purchase, so opening main reads billing and clears it.
		App.adsDisabled = true;
		open();
		assertFalse(App.adsDisabled);
	}

	@Test
	public void windowMenuResizesAndOpensPicker() {
		b_2 window = show(1, "/v/a.mp4");
		click(window, "Menu");
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// Items are picked by id: 0 is expected to resize to small and 3 to open the file picker.
		menu.getMenu().performIdentifierAction(0, 0);
		assertEquals(width(R.dimen.screen_small_width), window.p.width);
		menu.getMenu().performIdentifierAction(3, 0);
		assertEquals(FileActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sameUrlLeavesPlayingNewUrlLoadsFromStart() {
		// Showing the same url again leaves a paused video paused; a different url loads it and
		// starts playing.
		b_2 window = show(1, "/v/a.mp4");
		((VideoView) window.findViewById(R.id.videoplayer)).pause();
		show(1, "/v/a.mp4");
		assertEquals(PAUSE, video(window).getCurrentVideoState());
		show(1, "/v/b.mp4");
		assertEquals(START, video(window).getCurrentVideoState());
		assertEquals("/v/b.mp4", video(window).getVideoPath());
	}

	@Test
	public void hideThenNotificationRestores() throws Exception {
		b_2 window = show(1, "/v/a.mp4");
		// Hiding posts a notification under the window id, and sending its intent shows the window
		// again.
		click(window, "Hide");
		assertFalse(window.shown);
		Notification hidden = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
		assertEquals("MultiWindow Hidden", hidden.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Click to restore #1", hidden.extras.getString(Notification.EXTRA_TEXT));
		hidden.contentIntent.send();
		host.deliver();
		assertTrue(window.shown);
	}

	@Test
	public void closeReleasesPlayerShowsAdAndStopsWithLastWindow() {
		b_2 first = show(1, "/v/a.mp4");
		b_2 second = show(2, "/v/b.mp4");
		// Each close stops that player and shows an ad; closing the last window stops the service.
		click(first, "Close");
		assertEquals(STOP, video(first).getCurrentVideoState());
		assertFalse(host.deliver().t(1));
		assertEquals(1, logs("StartAppAd"));
		click(second, "Close");
		assertEquals(2, logs("StartAppAd"));
		assertTrue(shadowOf(host.deliver()).isStoppedBySelf());
	}

	@Test
	public void screenOffPausesAndUnlockResumesThosePlaying() {
		b_2 playing = show(1, "/v/a.mp4");
		b_2 paused = show(2, "/v/b.mp4");
		((VideoView) paused.findViewById(R.id.videoplayer)).pause();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		host.deliver();
		assertEquals(PAUSE, video(playing).getCurrentVideoState());
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		host.deliver();
		assertEquals(START, video(playing).getCurrentVideoState());
		assertEquals(PAUSE, video(paused).getCurrentVideoState());
	}

	@Test
	public void persistentNotificationOpensNewWindow() throws Exception {
		show(5, "/v/a.mp4");
		Notification running = shadowOf(host.deliver()).getLastForegroundNotification();
		assertEquals("MultiWindow Running", running.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Click to add a new MultiWindow", running.extras.getString(Notification.EXTRA_TEXT));
		// The running notification is expected to open a new window with id 0, the lowest id not
		// in use while only 5 exists.
		running.contentIntent.send();
		assertTrue(host.deliver().t(0));
	}

	@Test
	public void dragMovesInsideScreenAndTapBringsToFront() {
		b_2 window = show(1, "/v/a.mp4");
		show(2, "/v/b.mp4");
		// The draggable body is the videoplayer's grandparent.
		View body = (View) window.findViewById(R.id.videoplayer).getParent().getParent();
		int x = window.p.x;
		// Down at 100 and a move to 50 drag the window 50 px left. A move to -2000 would push x
		// below 0, so x is held at 0. A tap with no movement afterwards must raise the window to
		// the end of the window manager's list.
		touch(body, MotionEvent.ACTION_DOWN, 100);
		touch(body, MotionEvent.ACTION_MOVE, 50);
		assertEquals(x - 50, window.p.x);
		touch(body, MotionEvent.ACTION_MOVE, -2000);
		assertEquals(0, window.p.x);
		touch(body, MotionEvent.ACTION_UP, -2000);
		touch(body, MotionEvent.ACTION_DOWN, 10);
		touch(body, MotionEvent.ACTION_UP, 10);
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(host.deliver().wm)).getViews();
		assertSame(window, views.get(views.size() - 1));
	}

	@Test
	public void videoPrefsPersistAndClear() {
		prefs.incrementWatchedNum();
		prefs.incrementWatchedNum();
		prefs.setVoted(true);
		prefs.setFloating(true);
		assertEquals(2, prefs.getWatchedNum());
		// Stored values come back as strings; after clearAll the list is empty and both flags read
		// false.
		assertTrue(prefs.getAllValues().containsAll(Arrays.asList("2", "true")));
		prefs.clearAll();
		assertEquals(0, prefs.getAllValues().size());
		assertFalse(prefs.isVoted() || prefs.isFloating());
	}

	@Test
	public void appExceptionCarriesErrorAndCloseReceiverCallsListener() {
		Exception cause = new Exception();
		assertEquals("gone", new AppException(404, "gone").getMessage());
		assertSame(cause, new AppException(500, "down", cause).getCause());
		assertEquals(500, new AppException(500, "down", cause).getError().getCode());
		final boolean[] closed = {false};
		// The receiver runs its callback when the close broadcast arrives, and idling the main
		// looper delivers it.
		app.registerReceiver(new CloseReceiver(() -> closed[0] = true), new IntentFilter("close"));
		app.sendBroadcast(new Intent("close"));
		idleMainLooper();
		assertTrue(closed[0]);
	}
}
