/*
 * Base of the Robolectric tests. Before each test it starts a MockWebServer, points ApiClient at
 * it through the api.base.url property and registers Picasso's provider; after each test it stops
 * the server and clears the property. Subclasses fill in responses by path, build the app with
 * start or startWithVideos, and poll the main looper with waitFor until the network answers are
 * delivered.
 */
package com.lorvara.songsvideoswallpapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lorvara.songsvideoswallpapers.api.ApiClient;
import com.lorvara.songsvideoswallpapers.ui.MainActivity;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app as Android would, against the API answered by a MockWebServer: each path gets the
 * response put in {@link #responses}, any other a 404.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final MockWebServer server = new MockWebServer();
    /**
     * A ConcurrentHashMap, because the dispatcher reads it on the server's thread while the test
     * thread writes it, sometimes swapping a path's response in the middle of a test.
     */
    protected final Map<String, MockResponse> responses = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes any query string, so a key must match the requested path
                // exactly, e.g. "/video.json".
                MockResponse response = responses.get(request.getPath());
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // server.url("/") ends in "/", which Retrofit requires for a base URL. ApiClient compares
        // it with its cached client and rebuilds the client when the port changes between tests.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url("/").toString());
        // Picasso.get() needs the context its provider supplies, and Android would create that
        // provider before any activity.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // Cleared so a later run falls back to ApiClient's default address.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    /**
     * Builds the ad config JSON from the two priority slots and the AdMob banner unit. For
     * example, adsConfig("ADMOB", "STARTAPP", "") gives an empty banner unit, which AdRequest
     * reports as a failed load.
     */
    public static String adsConfig(String priority1, String priority2, String admobBanner) {
        return "{\"ADS_PUB_ID\":\"pub\",\"ADS_ADMOB_BANNER\":\"" + admobBanner + "\","
                + "\"ADS_ADMOB_INTERSTITIALS\":\"interstitial\",\"ADS_ADMOB_INTERSTITIALS_CLICK\":1,"
                + "\"ADS_STARTAPP_APPID\":\"startapp\",\"ADS_PRIORITY_NO_1\":\"" + priority1 + "\","
                + "\"ADS_PRIORITY_NO_2\":\"" + priority2 + "\",\"ADS_MERGE\":0}";
    }

    protected void serve(String path, String body) {
        responses.put(path, new MockResponse().setBody(body));
    }

    /** Serves the ad config and two videos, and starts the app. */
    protected MainActivity startWithVideos(String adsConfig) {
        // The ad config is served under the user name the app requests, sampleuser.
        serve("/ads/sampleuser.json", adsConfig);
        serve("/video.json", "{\"results\":["
                + "{\"title\":\"First\",\"videoLink\":\"http://localhost/1.mp4\",\"videoThumb\":\"" + server.url("/1.png") + "\"},"
                + "{\"title\":\"Second\",\"videoLink\":\"http://localhost/2.mp4\",\"videoThumb\":\"" + server.url("/2.png") + "\"}]}");
        return start();
    }

    protected static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main thread, as a phone would while the network answers, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds, each sleeping 10 ms so OkHttp's threads can deliver and then
        // running 20 ms of main-looper time so posted callbacks run. That gives about 10 s of real
        // time before the final check.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.call());
    }

    public static void waitForRows(RecyclerView recycler, int count) throws Exception {
        waitFor(() -> recycler.getChildCount() == count);
    }
}
