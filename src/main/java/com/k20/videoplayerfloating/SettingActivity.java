/*
 * Settings screen that hosts SettingsFragment in R.id.content. The pro-version preference is
 * disabled whenever ads are already off at resume or setPremiumState reports premium.
 */
package com.k20.videoplayerfloating;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class SettingActivity extends BillingAdActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Adding the fragment only on first creation avoids a second copy after recreation, when
		// the fragment manager restores the first.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content, new SettingsFragment()).commit();
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The cast assumes the fragment in R.id.content is the SettingsFragment added in onCreate.
		if (App.adsDisabled) {
			((SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.content)).disableProVersionPref();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// finish runs first, and the item still goes to super.onOptionsItemSelected for the
			// result.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void setPremiumState(boolean isPremium) {
		super.setPremiumState(isPremium);

		if (isPremium) {
			((SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.content)).disableProVersionPref();
		}
	}
}
