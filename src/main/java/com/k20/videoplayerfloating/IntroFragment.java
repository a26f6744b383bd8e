/*
 * One onboarding slide. newInstance stores the title, description and image resource in the
 * arguments Bundle, and onCreateView reads them back to fill the intro_slide layout. Because the
 * values live in the arguments rather than in fields, a fragment the system recreates shows the
 * same content.
 */
package com.k20.videoplayerfloating;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class IntroFragment extends Fragment {

	public static IntroFragment newInstance(String title, String description, int drawableRes) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("description", description);
		args.putInt("drawable", drawableRes);
		IntroFragment fragment = new IntroFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.intro_slide, container, false);
		((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
		((TextView) view.findViewById(R.id.description)).setText(getArguments().getString("description"));
		((ImageView) view.findViewById(R.id.image)).setImageResource(getArguments().getInt("drawable"));
		return view;
	}
}
