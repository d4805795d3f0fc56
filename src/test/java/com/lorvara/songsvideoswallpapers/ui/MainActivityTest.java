/*
 * Runs the whole launch. With the ad config and two videos served, the Video grid must show both
 * rows under the Video title, and the Wallpaper menu item must switch the title and show the
 * single served wallpaper.
 */
package com.lorvara.songsvideoswallpapers.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorvara.songsvideoswallpapers.AppTestBase;
import com.lorvara.songsvideoswallpapers.R;
import com.lorvara.songsvideoswallpapers.ads.AdsAssistants;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void showsVideosOnceTheConfigIsLoadedAndTheMenuSwitchesToWallpapers() throws Exception {
        serve("/wallpaper.json", "{\"results\":[{\"pic\":\"" + server.url("/w.png") + "\"}]}");
        MainActivity activity = startWithVideos(adsConfig("ADMOB", "STARTAPP", "banner"));

        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitForRows(recycler, 2);
        assertEquals("Video", activity.getTitle().toString());
        assertEquals("First", ((TextView) recycler.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        // A fresh AdsAssistants reads the session saved during launch. Because ADMOB's banner unit
        // is non-empty, slot one stays active.
        assertEquals("ADMOB", new AdsAssistants(activity).getSessionAdsObj().getCurrentActivatedAds());

        shadowOf(activity).clickMenuItem(R.id.menu_wallpaper);
        waitFor(() -> activity.getTitle().toString().equals("Wallpaper"));
        waitForRows((RecyclerView) activity.findViewById(R.id.recycler), 1);
    }
}
