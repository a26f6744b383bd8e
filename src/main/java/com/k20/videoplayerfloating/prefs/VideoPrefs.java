/*
 * Process-wide singleton over the secure preference store. It tracks a watched counter and two
 * flags, voted and the "p" floating flag, and its setters commit asynchronously with apply.
 */
package com.k20.videoplayerfloating.prefs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoPrefs extends BasePreferences {

    private static VideoPrefs instance;

    private VideoPrefs(Context context) {
        super(context);
    }

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static VideoPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new VideoPrefs(context);
        }
        return instance;
    }

    /**
     * Collects every stored value, whatever its key, in map iteration order.
     */
    public List<String> getAllValues() {

        List list = new ArrayList<>();
        for (Map.Entry entry : preferences.getAll().entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    public void clearAll() {
        editor.clear().apply();
    }

    /**
     * Read-modify-write: an absent counter reads as 0, so the first call stores 1.
     */
    public void incrementWatchedNum() {
        int num = getWatchedNum();
        num++;
        preferences.edit().putInt("watched_num", num).apply();
    }

    public int getWatchedNum() {
        return preferences.getInt("watched_num", 0);
    }

    public void setVoted(boolean voted) {
        preferences.edit().putBoolean("voted", voted).apply();
    }

    public boolean isVoted() {
        return preferences.getBoolean("voted", false);
    }


    public void setFloating(boolean floating) {
        preferences.edit().putBoolean("p", floating).apply();
    }

    public boolean isFloating() {
        return preferences.getBoolean("p", false);
    }

}
