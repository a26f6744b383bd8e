// Stand-in for the StartApp ad SDK (no registry serves it): no ad network runs here, an ad is only logged.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartAppAd", "ad shown");
    }
}
