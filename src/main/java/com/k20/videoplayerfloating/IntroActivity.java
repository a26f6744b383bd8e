/*
 * Shows a two-slide intro with no skip button; pressing Done closes it and stores true under
 * "intro" in the default shared preferences, the flag MainActivity.showIntroUntilDone reads to
 * stop launching it.
 */
package com.k20.videoplayerfloating;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.PreferenceManager;

import com.github.paolorotolo.appintro.AppIntro;

public class IntroActivity extends AppIntro {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addSlide(IntroFragment.newInstance(
				getString(R.string.step1),
				getString(R.string.step1_desc),
				R.drawable.step11));
		addSlide(IntroFragment.newInstance(
				getString(R.string.step2),
				getString(R.string.step2_desc),
				R.drawable.step12));

		setSeparatorColor(Color.WHITE);
		showSkipButton(false);
	}

	@Override
	public void onDonePressed(Fragment currentFragment) {
		super.onDonePressed(currentFragment);

		finish();

		// apply writes in the background, and the key must match the "intro" key read in
		// MainActivity.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("intro", true).apply();
	}
}
