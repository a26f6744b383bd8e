package com.k20.videoplayerfloating;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class StartAppHelper {

	/**
	 * returnAds says whether an ad shows when the user comes back to the app.
	 */
	public static void initStartApp(Activity activity, boolean returnAds) {
		StartAppSDK.init(activity, returnAds);
	}
}
