/*
 * File picker screen that passes each picked file's path, in a bundle under "url", to b.a.a.b_2.a
 * along with MultiWindow.class and the path's hash as id. Both the banner and the StartApp ad
 * shown in b() follow App.adsDisabled, and the menu opens SettingActivity.
 */
package com.k20.videoplayerfloating;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;

public class FileActivity extends FilePickerActivity {
    Banner3D banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        banner = (Banner3D) findViewById(R.id.start_app);
        if (App.adsDisabled) {
            banner.hideBanner();
        }
    }


    @Override
    protected void a(File file) {
		String url = file.getPath();

		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		// The id depends only on the path, so picking the same file again gives the same id, the
		// same way MainActivity.onVideoSelected derives ids for videos from the list.
		int id = url.hashCode();
		b.a.a.b_2.a(getApplicationContext(), MultiWindow.class, id, bundle);
    }

    @Override
    protected int a() {
        return R.layout.activity_file_picker;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.file_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void b() {
        super.b();

        // Runs after the picker's own b(), and the StartApp ad is skipped once ads are off.
        if (!App.adsDisabled) {
            StartAppAd.showAd(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on each resume because adsDisabled is a mutable static that may have
        // turned true after onCreate ran.
        if (App.adsDisabled) {
            banner.hideBanner();
        }
    }
}
