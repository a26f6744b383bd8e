/*
 * Starts the StartApp ad SDK for an activity and passes through the return-ads switch.
 */
package com.k20.videoplayerfloating;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class StartAppHelper {

	public static void initStartApp(Activity activity, boolean returnAds) {
		StartAppSDK.init(activity, returnAds);
	}
}
