/*
 * Drives the Video screen through MainActivity. A tap on a row must open DetailVideo with that
 * row's link under either ad network. An HTTP 500 or a dropped connection must show the
 * failed-data toast and stop the refresh spinner. Without a network, no request may be sent.
 */
package com.lorvara.songsvideoswallpapers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvara.songsvideoswallpapers.AppTestBase;
import com.lorvara.songsvideoswallpapers.R;
import com.startapp.android.publish.ads.banner.Banner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VideoTest extends AppTestBase {

    @Test
    public void aTapOpensDetailVideoWithTheTappedLink() throws Exception {
        MainActivity activity = startWithVideos(adsConfig("ADMOB", "STARTAPP", "banner"));
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitForRows(recycler, 2);

        // The second row is tapped, so the started intent must carry the second video's link, not
        // the first.
        tap(recycler, recycler.getChildAt(1));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailVideo.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/2.mp4", intent.getStringExtra("video_link"));
    }

    @Test
    public void withStartAppTheBannerIsStartAppsAndATapStillOpensTheVideo() throws Exception {
        // With STARTAPP in slot one, the ad strip must be visible with a StartApp Banner as its
        // first child. A tap still reaches the video because StartAppAd hides its interstitial
        // right after displaying it.
        MainActivity activity = startWithVideos(adsConfig("STARTAPP", "ADMOB", "banner"));
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitForRows(recycler, 2);
        LinearLayout ads = activity.findViewById(R.id.ad_linear);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertTrue(ads.getChildAt(0) instanceof Banner);

        tap(recycler, recycler.getChildAt(0));

        assertEquals("http://localhost/1.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("video_link"));
    }

    @Test
    public void anHttpErrorOrATransportFailureShowsTheFailedToast() throws Exception {
        serve("/ads/sampleuser.json", adsConfig("ADMOB", "STARTAPP", "banner"));
        // A 500 covers the status-code failure path; the dropped connection below covers the
        // transport path.
        responses.put("/video.json", new MockResponse().setResponseCode(500));
        MainActivity activity = start();
        String failed = activity.getString(R.string.failed_get_data);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        // The spinner must also be stopped when the load fails, not only when it succeeds.
        assertFalse(swipe.isRefreshing());

        ShadowToast.reset();
        responses.put("/video.json", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        ((SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void offlineMakesNoRequestAndShowsNoSpinner() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = start();
        // Runs all posted work, so any request the screen made would already be recorded by the
        // server.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh)).isRefreshing());
        assertEquals(0, server.getRequestCount());
    }

    /**
     * Sends a real touch down and up at the row's centre, so the tap reaches the RecyclerView
     * through its touch dispatch, as a user's finger would.
     */
    private static void tap(RecyclerView recycler, View row) {
        // Coordinates are in the RecyclerView's space; for example, a row with top 100 and height
        // 200 is hit at y 200.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, well short of a long press, so the gesture
        // counts as a tap.
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
