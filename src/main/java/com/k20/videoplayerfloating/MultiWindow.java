/*
 * Puts a NewVideoView into each window id given to a(id, parent) and keeps it in the static
 * videoViews map, next to that id's url in videoUrls. onStartCommand records the url from the
 * intent, k(id) sets up and starts that url when it differs from what the player holds, and b(id,
 * ...) releases the player and shows an ad. Screen-off and unlock broadcasts become messages 101
 * and 102, which reach every player's onScreenOff or onUserPresent. Both maps exist only between
 * onCreate and onDestroy.
 */
package com.k20.videoplayerfloating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.k20.videoplayerfloating.model.Size;
import com.k20.videoplayerfloating.prefs.IntentLinks;
import com.k20.videoplayerfloating.widget.NewVideoView;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiWindow extends b.a.a.b_2 {
	/**
	 * Static and keyed by window id; it is created in onCreate and cleared then nulled in
	 * onDestroy, so it is only usable between the two.
	 */
	private static Map<Integer, NewVideoView> videoViews;
	private static Map<Integer, String> videoUrls;

	/**
	 * Created in initAds, loaded in k when a new url starts, and shown in b only if that load has
	 * finished.
	 */
	InterstitialAd interstitialAd;

	// Pauses the players when the screen goes off and resumes them once the user unlocks
	private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The id argument 1 is not used by the receiving a(...) handler, which applies 101 or
			// 102 to every registered player.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				b.a.a.b_2.a(getApplicationContext(), MultiWindow.class, 1, 101, null,
						MultiWindow.class, 1);
			} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				b.a.a.b_2.a(getApplicationContext(), MultiWindow.class, 1, 102, null,
						MultiWindow.class, 1);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// Registered here and unregistered in onDestroy; the two must stay paired, because
		// unregistering a receiver that was never registered throws.
		registerReceiver(screenReceiver, filter);

		initAds();

		videoViews = new HashMap<Integer, NewVideoView>();
		videoUrls = new HashMap<Integer, String>();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(screenReceiver);

		videoViews.clear();
		videoViews = null;

		videoUrls.clear();
		videoUrls = null;
	}

	@Override
	public String a() {
		return "MultiWindow";
	}

	@Override
	public int b() {
		return android.R.drawable.ic_menu_add;
	}

	@Override
	public void a(final int id, FrameLayout parent) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns parent itself, so the lookups below search the
		// whole window content.
		View root = inflater.inflate(R.layout.body, parent, true);

		final Banner3D banner = (Banner3D) root.findViewById(R.id.startAppBanner);
		if (App.adsDisabled) {
			banner.hideBanner();
		}

		NewVideoView videoplayer = (NewVideoView) root.findViewById(R.id.videoplayer);
		// Registering the player by id lets k find it to load a url and b find it to release.
		videoViews.put(id, videoplayer);
	}

	@Override
	public b.a.a.b_2.b_3 a(int id, b.a.a.b.b_2 windowSupplier) {
		// The default "2" selects the medium width; "1" selects small, and any other value, such
		// as "3", selects large.
		String size = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_screen_size", "2");
		int dimenRes;
		if (size.equals("1")) {
			dimenRes = R.dimen.screen_small_width;
		} else if (size.equals("2")) {
			dimenRes = R.dimen.screen_medium_width;
		} else {
			dimenRes = R.dimen.screen_large_width;
		}

		Size screenSize = IntentLinks.getScreenSize(getApplicationContext(), dimenRes);
		int screenWidth = screenSize.width;
		int screenHeight = screenSize.height;

		return new b.a.a.b_2.b_3(id, screenWidth, screenHeight, -2147483647,
				-2147483647, 100, 100);
	}

	@Override
	public int a(int id) {
		return b.a.a.a.a_2.a | b.a.a.a.a_2.f | b.a.a.a.a_2.g | b.a.a.a.a_2.j | b.a.a.a.a_2.l | b.a.a.a.a_2.d;
	}

	@Override
	public String b(int id) {
		return a() + " Running";
	}

	@Override
	public String c(int id) {
		return "Click to add a new " + a();
	}

	@Override
	public Intent d(int id) {
		return b.a.a.b_2.a(this, getClass(), g());
	}

	@Override
	public int c() {
		return android.R.drawable.ic_menu_info_details;
	}

	@Override
	public String e(int id) {
		return a() + " Hidden";
	}

	@Override
	public String f(int id) {
		return "Click to restore #" + id;
	}

	@Override
	public Intent g(int id) {
		return b.a.a.b_2.a(this, getClass(), id);
	}

	@Override
	public Animation h(int id) {
		if (t(id)) {
			return AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		} else {
			return super.h(id);
		}
	}

	@Override
	public Animation i(int id) {
		return AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
	}

	@Override
	public List<b.a.a.b_2.a_2> j(final int id) {
		// The three size entries use the same small, medium and large dimensions that
		// pref_screen_size maps to, passing their width and height to a(width, height) on
		// u(id).a().
		List<b.a.a.b_2.a_2> retVal = new ArrayList<b.a.a.b_2.a_2>();

		retVal.add(new b.a.a.b_2.a_2(0, getString(R.string.setting_small), new Runnable() {
			@Override
			public void run() {
				Size size = IntentLinks.getScreenSize(getApplicationContext(), R.dimen.screen_small_width);
				u(id).a().a(size.width, size.height).a();
			}
		}));
		retVal.add(new b.a.a.b_2.a_2(0, getString(R.string.setting_medium), new Runnable() {
			@Override
			public void run() {
				Size size = IntentLinks.getScreenSize(getApplicationContext(), R.dimen.screen_medium_width);
				u(id).a().a(size.width, size.height).a();
			}
		}));
		retVal.add(new b.a.a.b_2.a_2(0, getString(R.string.setting_large), new Runnable() {
			@Override
			public void run() {
				Size size = IntentLinks.getScreenSize(getApplicationContext(), R.dimen.screen_large_width);
				u(id).a().a(size.width, size.height).a();
			}
		}));

		retVal.add(new b.a.a.b_2.a_2(R.drawable.ic_open_in_new_grey_500_24dp, getString(R.string.open_the_app), new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(getApplicationContext(), FileActivity.class);
				// CLEAR_TOP reuses a FileActivity already in the task and drops the activities
				// above it; NEW_TASK is what Android requires when the caller is not an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}));

		return retVal;
	}

	@Override
	public void a(int id, int screenMessage, Bundle extras, Class<? extends b.a.a.b_2> senderClass, int senderId) {
		// Every registered player gets the message whatever the id; codes other than 101 and 102
		// change nothing.
		for (Map.Entry<Integer, NewVideoView> entry : videoViews.entrySet()) {
			NewVideoView video = entry.getValue();

			if (video == null) {
				break;
			}

			switch (screenMessage) {
				case 101:
					video.onScreenOff();
					break;
				case 102:
					video.onUserPresent();
					break;
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A missing "id" extra maps to 0, and a missing "url" stores null, which k then treats as
		// empty.
		int id = intent.getIntExtra("id", 0);
		String url = intent.getStringExtra("url");
		videoUrls.put(id, url);

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public synchronized boolean k(int id) {
		NewVideoView video = videoViews.get(id);
		String url = videoUrls.get(id);

		// With a null or empty url, the player is left untouched and only the base k runs.
		if (TextUtils.isEmpty(url)) {
			return super.k(id);
		}

		// A url equal to the player's currentUrl is not set up again. A new url starts at 0, and
		// when ads are on and full ads on close are due, the interstitial shown later in b is
		// preloaded.
		if (url.equals(video.currentUrl)) {
			return super.k(id);
		} else {
			video.setUp(url, 0, "");
			video.startPlay();

			if (!App.adsDisabled) {
				if (BillingAdActivity.shouldShowFullAdOnClose()) {
					loadInterstitial();
				}
			}

			return super.k(id);
		}
	}

	@Override
	public boolean b(int id, b.a.a.b.b_2 windowSupplier) {
		NewVideoView video = videoViews.get(id);
		// Windows without a registered player skip release, and removing the entry keeps released
		// players out of the screen-message loop.
		if (video != null) {
			video.release();
			videoViews.remove(id);
		}

		if (!App.adsDisabled) {
			// The interstitial shows only when it is due and already loaded; in every other case
			// with ads on, a StartApp ad shows instead.
			if (BillingAdActivity.shouldShowFullAdOnClose() && interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else {
				StartAppAd.showAd(getApplicationContext());
			}
		}

		return super.b(id, windowSupplier);
	}

	@Override
	public synchronized void l(int id) {
		super.l(id);
	}

	private void initAds() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstital_ad_unit_id));
	}

	private void loadInterstitial() {
		AdRequest adRequest = buildAdRequest();
		interstitialAd.loadAd(adRequest);
	}

	private AdRequest buildAdRequest() {
		String deviceId = "YOUR_TEST_DEVICE_ID_1";
		String deviceId2 = "YOUR_TEST_DEVICE_ID_2";

		return new AdRequest.Builder().addTestDevice(deviceId).addTestDevice(deviceId2).build();
	}

}
