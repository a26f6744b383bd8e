/*
 * Keeps the app-wide adsDisabled flag, false at launch, and calls t.a(this).a() once the
 * application starts.
 */
package com.k20.videoplayerfloating;

import android.app.Application;

import com.onesignal.t;

public class App extends Application {
    public static boolean adsDisabled = false;

    @Override
    public void onCreate() {
        super.onCreate();

        t.a(this).a();
    }
}
