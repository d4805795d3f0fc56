/*
 * Tests the Wallpaper screen reached through the menu. Served pictures show as rows, and a click
 * opens DetailWallpaper with the row's address. An HTTP 503 shows the failed toast. An error that
 * arrives after the user has switched back to Video shows no toast.
 */
package com.lorvara.songsvideoswallpapers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lorvara.songsvideoswallpapers.AppTestBase;
import com.lorvara.songsvideoswallpapers.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WallpaperTest extends AppTestBase {

    /** Starts the app, lets it load the (empty) Video grid, then picks Wallpaper in the menu. */
    private MainActivity startOnWallpapers() throws Exception {
        serve("/ads/sampleuser.json", adsConfig("ADMOB", "STARTAPP", "banner"));
        serve("/video.json", "{\"results\":[]}");
        MainActivity activity = start();
        // Waits for the adapter rather than rows, because the served video list is empty and the
        // grid never gains a child.
        waitFor(() -> activity.findViewById(R.id.recycler) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter() != null);
        shadowOf(activity).clickMenuItem(R.id.menu_wallpaper);
        // Idles so the fragment swap runs and the wallpaper request starts before the caller
        // inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsThePicturesAndATapOpensDetailWallpaperWithItsPic() throws Exception {
        serve("/wallpaper.json", "{\"results\":[{\"pic\":\"" + server.url("/1.png") + "\"},"
                + "{\"pic\":\"" + server.url("/2.png") + "\"}]}");
        MainActivity activity = startOnWallpapers();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitForRows(recycler, 2);

        // performClick on the row view is enough here; the Video tests send real touch events
        // instead.
        recycler.getChildAt(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailWallpaper.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.url("/2.png").toString(), intent.getStringExtra("pic"));
    }

    @Test
    public void anHttpErrorShowsTheFailedToast() throws Exception {
        responses.put("/wallpaper.json", new MockResponse().setResponseCode(503));
        MainActivity activity = startOnWallpapers();

        String failed = activity.getString(R.string.failed_get_data);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anErrorArrivingAfterTheUserLeftIsDropped() throws Exception {
        // The error's headers are held back 300 ms, so the switch back to Video happens before the
        // answer arrives.
        responses.put("/wallpaper.json", new MockResponse().setResponseCode(503).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        MainActivity activity = startOnWallpapers();
        shadowOf(activity).clickMenuItem(R.id.menu_video);
        shadowOf(Looper.getMainLooper()).idle();
        // About one second of polling, well past the 300 ms delay, gives a late callback time to
        // run and post its toast.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);

        // No toast at all: the failure must be dropped once the Wallpaper fragment has been
        // replaced.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
