// Stand-in for the OneSignal push SDK, under the name the app calls (no registry serves its GCM dependency): set-up is only logged.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class t {
    public static t a(Context context) {
        return new t();
    }

    public void a() {
        Log.i("OneSignal", "push set up");
    }
}
