/*
 * Shows one picture in an ImageView that is the activity's only view. Picasso downloads the
 * address in the "pic" extra, and the image fills in when the download finishes.
 */
package com.lorvara.songsvideoswallpapers.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows the picture at the "pic" extra.
 */
public class DetailWallpaper extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        Picasso.get().load(getIntent().getStringExtra("pic")).into(image);
    }
}
