package com.k20.videoplayerfloating;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * The window size list ("pref_screen_size", read by MultiWindow) and the pro-version entry.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.settings);

		findPreference("pro_version").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				((BillingAdActivity) getActivity()).purchaseProVersion();
				return true;
			}
		});
	}

	/**
	 * Safe to call more than once: the entry is removed only while it is there.
	 */
	public void disableProVersionPref() {
		Preference pref = findPreference("pro_version");
		if (pref != null) {
			getPreferenceScreen().removePreference(pref);
		}
	}
}
