/*
 * Plays one video in a VideoView that is the activity's only view, built in code. The address
 * comes from the "video_link" extra, so the activity needs that extra set before it starts.
 */
package com.lorvara.songsvideoswallpapers.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at the "video_link" extra, with the platform's playback controls.
 */
public class DetailVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_link")));
        // start() right after setVideoURI asks VideoView to play as soon as the media is prepared.
        videoView.start();
    }
}
