/*
 * Lists videos from a MediaStore cursor. Each row is inflated once into a cached view holder, then
 * bound with a Glide-loaded thumbnail and the row's title. Clicking a row hands its content URI,
 * built from the row's _ID, to the supplied selection listener.
 */
package com.k20.videoplayerfloating.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.k20.videoplayerfloating.R;

public class VideoCursorAdapter extends CursorAdapter {

    OnVideoSelectedListener listener;
    LayoutInflater inflater;


    public VideoCursorAdapter(Context context, Cursor c, OnVideoSelectedListener listener) {
        // The observer flag makes the adapter react when the underlying cursor's content changes.
        super(context, c, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        View view = inflater.inflate(R.layout.video_view, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.thumbnail = (ImageView) view.findViewById(R.id.image);
        holder.title = (TextView) view.findViewById(R.id.name);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder holder = (ViewHolder) view.getTag();

        // For _ID 42 this gives EXTERNAL_CONTENT_URI/42. It is final so the click handler captures
        // this row's URI.
        final Uri uri = buildUri(cursor, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        Glide.with(context).load(uri).into(holder.thumbnail);

        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        holder.title.setText(title);

        // The listener is reassigned on each bind because recycled views would otherwise report an
        // earlier row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoSelected(uri);
            }
        });
    }

    /**
     * The cursor must be positioned on a row and contain the _ID column.
     */
    public static Uri buildUri(Cursor cursor, Uri baseUri) {
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        return Uri.withAppendedPath(baseUri, id);
    }

    private class ViewHolder {
        public ImageView thumbnail;
        public TextView title;
    }


    public static interface OnVideoSelectedListener {

        void onVideoSelected(Uri uri);
    }
}
