/*
 * Lists every video in the external MediaStore, newest first, through a loader whose cursor feeds
 * a VideoCursorAdapter. Picking a video resolves its file path and sends it under "url" to
 * b.a.a.b_2.a with MultiWindow.class and the path's hash as id, then may show an ad and counts the
 * watch. showAdIfDue spaces ads by the static lastAdTime, and the watch count decides in
 * onBackPressed whether a rate dialog shows instead of leaving.
 */
package com.k20.videoplayerfloating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.ListViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.k20.videoplayerfloating.adapter.VideoCursorAdapter;
import com.k20.videoplayerfloating.prefs.IntentLinks;
import com.k20.videoplayerfloating.prefs.VideoPrefs;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class MainActivity extends BillingAdActivity implements LoaderManager.LoaderCallbacks<Cursor>, VideoCursorAdapter.OnVideoSelectedListener {
	private ListViewCompat listView;
	private VideoCursorAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// StartAppHelper receives true exactly when the floating preference is off.
		StartAppHelper.initStartApp(this, !VideoPrefs.getInstance(getApplicationContext()).isFloating());

		showIntroUntilDone();

		listView = (ListViewCompat) findViewById(R.id.list);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.all_videos);

		// Results come back in onLoadFinished below, which fills the list.
		getSupportLoaderManager().initLoader(100, null, this);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_main;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Only _ID and TITLE are read, with no selection, so every external video is returned,
		// ordered by DATE_ADDED descending.
		return new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// The adapter is built on the first load only; later loads just swap in the new cursor.
		if (adapter == null) {
			adapter = new VideoCursorAdapter(getApplicationContext(), cursor, this);
		} else {
			adapter.swapCursor(cursor);
		}
		listView.setAdapter(adapter);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true so the settings and sdcard cases report the item as handled; only the
		// default case takes the base result.
		boolean super_result = true;

		switch (item.getItemId()) {
			case R.id.setting:
				startActivity(new Intent(this, SettingActivity.class));
				break;
			case R.id.sdcard:
				startActivity(new Intent(this, FileActivity.class));
				break;

			default:
				super_result = super.onOptionsItemSelected(item);
				break;
		}

		return super_result;
	}

	@Override
	public void onVideoSelected(Uri videoUri) {
		// The path must be non-null because its hashCode becomes the id, and the same video always
		// yields the same id.
		String url = IntentLinks.getPath(getContentResolver(), videoUri);

		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		int id = url.hashCode();
		b.a.a.b_2.a(getApplicationContext(), MultiWindow.class, id, bundle);

		showAdIfDue(this);

		// The count is read back in onBackPressed, where five or more watches bring up the rate
		// dialog.
		VideoPrefs.getInstance(getApplicationContext()).incrementWatchedNum();
	}

	/**
	 * lastAdTime is static, so the interval is shared by every caller in the process; 0 means no
	 * ad has been shown yet, so one shows at once. Otherwise elapsed milliseconds are rounded to
	 * seconds: 29,600 ms gives 29.6, which rounds to 30, so with a rate of 30 the ad shows and the
	 * clock restarts.
	 */
	public static void showAdIfDue(Context context) {
		if (!App.adsDisabled) {
			if (lastAdTime == 0) {
				StartAppAd.showAd(context);
				lastAdTime = System.currentTimeMillis();
			} else {
				long now = System.currentTimeMillis();

				long dif = Math.round((now - lastAdTime) / 1000f);
				if (dif >= getShowAdRateSeconds()) {
					StartAppAd.showAd(context);
					lastAdTime = System.currentTimeMillis();
				}
			}
		}
	}

	private void showIntroUntilDone() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		boolean status = sp.getBoolean("intro", false);
		if (!status) {
			startActivity(new Intent(this, IntroActivity.class));
		}
	}

	@Override
	public void onBackPressed() {
		VideoPrefs prefs = VideoPrefs.getInstance(getApplicationContext());
		// For example, five watched videos and no vote bring up the dialog instead of leaving;
		// both dialog buttons then finish the activity, and no ad is shown on that path.
		if (!prefs.isVoted() && prefs.getWatchedNum() >= 5) {
			showRateDialog();
		} else {
			if (!App.adsDisabled) {
				StartAppAd.showAd(this);
			}

			super.onBackPressed();
		}
	}

	private void showRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.vote_title);
		builder.setMessage(R.string.vote_msg);
		builder.setPositiveButton(R.string.vote_five_star, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				IntentLinks.openStore(MainActivity.this);
				// Marking voted keeps the dialog from coming back, while "later" leaves it unset,
				// so the next back press with five or more watches shows it again.
				VideoPrefs.getInstance(getApplicationContext()).setVoted(true);
				finish();
			}
		});
		builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.show();
	}
}
