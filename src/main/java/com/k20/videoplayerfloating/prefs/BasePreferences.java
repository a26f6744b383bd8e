/*
 * Base for preference helpers: it stores the application context and opens a SecurePreferences
 * store plus one shared editor that subclasses read and write through.
 */
package com.k20.videoplayerfloating.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePreferences {

    protected Context context;
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    public BasePreferences(Context context) {
        this.context = context.getApplicationContext();
        preferences = new com.securepreferences.SecurePreferences(context);
        editor = preferences.edit();
    }
}
