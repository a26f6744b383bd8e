// Stand-in for the StartApp ad SDK (no registry serves it): initialising is only logged.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {
    public static void init(Activity activity, boolean returnAds) {
        Log.i("StartAppSDK", "init, return ads: " + returnAds);
    }
}
