/*
 * VideoView that keeps the path it was given and pauses when the screen turns off. At unlock it
 * resumes only a video that was playing at screen-off.
 */
package com.k20.videoplayerfloating.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class NewVideoView extends VideoView {
    public String currentUrl;
    private boolean pausedByScreenOff;

    public NewVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, int position, String title) {
        currentUrl = url;
        setVideoPath(url);
        seekTo(position);
    }

    public void startPlay() {
        start();
    }

    public void release() {
        stopPlayback();
    }

    public void onScreenOff() {
        // Recording the state before pausing keeps a video the user had paused paused after
        // unlock.
        pausedByScreenOff = isPlaying();
        pause();
    }

    public void onUserPresent() {
        if (pausedByScreenOff) {
            // Clearing the flag first means a second unlock with no new screen-off does not
            // restart the video.
            pausedByScreenOff = false;
            start();
        }
    }
}
