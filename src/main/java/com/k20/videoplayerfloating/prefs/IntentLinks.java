/*
 * Static helpers that turn a media content Uri into a file path, open this app's store page, and
 * derive a 16:9 window size from a width dimension.
 */
package com.k20.videoplayerfloating.prefs;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.k20.videoplayerfloating.model.Size;

public class IntentLinks {

    public static String getPath(ContentResolver resolver, Uri uri) {
        // Only the DATA column is requested, so column 0 is the path; a Uri that matches no row
        // gives null.
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static void openStore(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static Size getScreenSize(Context context, int dimenRes) {
        Size size = new Size();
        size.width = context.getResources().getDimensionPixelSize(dimenRes);
        // Integer math truncates: a width of 400 px gives 225, and 250 gives 140 instead of
        // 140.625.
        size.height = size.width * 9 / 16;
        return size;
    }
}
