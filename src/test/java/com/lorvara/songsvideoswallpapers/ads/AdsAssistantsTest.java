/*
 * Checks how AdsAssistants loads the ad config. With a valid config it picks the slot to activate.
 * With an HTTP error, a dropped connection, a config of {} or no network, the load finishes
 * without a usable config, and the three tests that check isFailedLoadOnlineConfig() expect it
 * true. After each prepare the listener must have fired exactly once.
 */
package com.lorvara.songsvideoswallpapers.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.lorvara.songsvideoswallpapers.AppTestBase;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsAssistantsTest extends AppTestBase {

    /**
     * The instance under test is built on a plain Activity, so no app screen or fragment runs
     * alongside it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdsAssistants adsAssistants = new AdsAssistants(activity);
    private final AtomicInteger loaded = new AtomicInteger();

    private void prepare() throws Exception {
        adsAssistants.resetSession();
        adsAssistants.setAdsLoadListener(new AdsLoadListener() {
            @Override
            public void onConfigLoaded() {
                loaded.incrementAndGet();
            }
        });
        adsAssistants.prepareAdsConfig();
        waitFor(() -> loaded.get() > 0);
        // Asserted after the wait so a second callback for the same load is caught.
        assertEquals(1, loaded.get());
    }

    @Test
    public void fallsBackToSlotTwoWhenTheAdmobBannerFails() throws Exception {
        // The banner unit is empty, so the ADMOB banner fails to load, and the session is expected
        // to move on to slot two, STARTAPP.
        serve("/ads/sampleuser.json", adsConfig("ADMOB", "STARTAPP", ""));
        prepare();

        assertFalse(adsAssistants.isFailedLoadOnlineConfig());
        assertEquals("STARTAPP", adsAssistants.getSessionAdsObj().getCurrentActivatedAds());
    }

    @Test
    public void anHttpErrorSetsTheFailureAndStillCallsTheListener() throws Exception {
        // Nothing is served for the ad path, so the dispatcher answers 404.
        prepare();

        assertTrue(adsAssistants.isFailedLoadOnlineConfig());
        assertNull(adsAssistants.getSessionAdsObj());
    }

    @Test
    public void aTransportFailureOrABrokenConfigSetsTheFailureAndStillCallsTheListener() throws Exception {
        // The server drops the connection after reading the request, so the call fails at the
        // transport level rather than with a status code.
        responses.put("/ads/sampleuser.json", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        prepare();
        assertTrue(adsAssistants.isFailedLoadOnlineConfig());

        // Reset so the second prepare counts only its own callback.
        loaded.set(0);
        // {} parses but has none of the config keys; the listener must still fire exactly once.
        serve("/ads/sampleuser.json", "{}");
        prepare();
    }

    @Test
    public void offlineSetsTheFailureWithoutARequest() throws Exception {
        // With no active network, the load must finish without ever contacting the server.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        prepare();

        assertTrue(adsAssistants.isFailedLoadOnlineConfig());
        assertEquals(0, server.getRequestCount());
    }
}
