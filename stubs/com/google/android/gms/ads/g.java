// Stand-in for AdMob's interstitial ad, under the name the app calls (no registry serves it): loading
// marks it ready and showing it is only logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class g {
    private String unitId;
    private boolean loaded;

    public g(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(c_2 request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        Log.i("InterstitialAd", "shown " + unitId);
        loaded = false;
    }
}
