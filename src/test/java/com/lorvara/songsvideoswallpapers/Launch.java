package com.lorvara.songsvideoswallpapers;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorvara.songsvideoswallpapers.ui.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine (stubs/run-app.sh runs it by name; it is not part of the test
 * run): launches MainActivity under Robolectric, the host here, against the API at api.base.url,
 * and prints what the screen shows once the Video grid has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Android creates the app's providers before its first activity.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // There is no MockWebServer here, so requests go to api.base.url, or to the localhost:8080
        // default.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fails after waitFor's limit if the server at that address is down or has no videos.
        AppTestBase.waitFor(() -> activity.findViewById(R.id.recycler) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler)).getChildCount() > 0);

        RecyclerView recycler = activity.findViewById(R.id.recycler);
        System.out.println("Screen: " + activity.getTitle());
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Only the rows that are laid out get printed.
            TextView title = recycler.getChildAt(i).findViewById(R.id.txt_title);
            System.out.println("Row " + (i + 1) + ": " + title.getText());
        }
    }
}
