package com.k20.videoplayerfloating;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The system's part for the window service: hands every intent the app started on to one
 * MultiWindow, created on the first.
 */
public class WindowHost {
	private ServiceController<MultiWindow> controller;

	public MultiWindow deliver() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (controller == null) {
				controller = Robolectric.buildService(MultiWindow.class, intent).create();
			}
			controller.withIntent(intent).startCommand(0, 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return controller.get();
	}
}
