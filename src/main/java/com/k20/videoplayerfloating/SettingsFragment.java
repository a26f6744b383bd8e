/*
 * Builds the settings screen from R.xml.settings and makes the pro_version entry start the
 * purchase. disableProVersionPref removes that entry.
 */
package com.k20.videoplayerfloating;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat {

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.settings);

		// Precondition: settings.xml defines pro_version and the host is a BillingAdActivity,
		// since the click casts to it.
		findPreference("pro_version").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				((BillingAdActivity) getActivity()).purchaseProVersion();
				return true;
			}
		});
	}

	public void disableProVersionPref() {
		Preference pref = findPreference("pro_version");
		// After the first removal the key is no longer found, so repeated calls do nothing.
		if (pref != null) {
			getPreferenceScreen().removePreference(pref);
		}
	}
}
