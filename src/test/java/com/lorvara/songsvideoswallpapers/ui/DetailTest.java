/*
 * Starts each detail screen directly, with the intent extra it reads, and checks the result.
 * DetailVideo must hold the given URI and be in the started state. DetailWallpaper must fetch its
 * picture from the mock server and end up with a drawable.
 */
package com.lorvara.songsvideoswallpapers.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.lorvara.songsvideoswallpapers.AppTestBase;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.MockResponse;

import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

public class DetailTest extends AppTestBase {

    @Test
    public void detailVideoPlaysItsLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailVideo.class)
                .putExtra("video_link", "http://localhost/1.mp4");
        DetailVideo activity = Robolectric.buildActivity(DetailVideo.class, intent).setup().get();

        ShadowVideoView video = shadowOf((VideoView) content(activity.findViewById(android.R.id.content)));
        assertEquals("http://localhost/1.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void detailWallpaperLoadsItsPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4×4 PNG is served so Picasso can decode it; a body that is not an image would
        // leave the drawable unset.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        responses.put("/w.png", new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailWallpaper.class)
                .putExtra("pic", server.url("/w.png").toString());
        DetailWallpaper activity = Robolectric.buildActivity(DetailWallpaper.class, intent).setup().get();

        ImageView image = (ImageView) content(activity.findViewById(android.R.id.content));
        waitFor(() -> image.getDrawable() != null);
        // takeRequest returns the first recorded request, the only one here, which confirms the
        // picture came from the extra's address.
        assertEquals("/w.png", server.takeRequest().getPath());
    }

    private static Object content(ViewGroup root) {
        // setContentView makes the activity's view the first child of android.R.id.content.
        return root.getChildAt(0);
    }
}
