/*
 * Hosts the two list screens in the activity's content area. On creation it starts loading the ad
 * config and shows the Video fragment only when the listener reports that the config has loaded,
 * so the window stays empty until then. After that, the options menu swaps the Video and Wallpaper
 * fragments in the same container.
 */
package com.lorvara.songsvideoswallpapers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.lorvara.songsvideoswallpapers.R;
import com.lorvara.songsvideoswallpapers.ads.AdsAssistants;
import com.lorvara.songsvideoswallpapers.ads.AdsLoadListener;

/**
 * The launcher: loads the ad config first, so that the fragments read the session it saves, then
 * shows the Video grid; the options menu switches between Video and Wallpaper.
 */
public class MainActivity extends FragmentActivity {

    private AdsAssistants adsAssistants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsAssistants = new AdsAssistants(this);
        // The reset comes before the listener and the load, so a failed load leaves no session
        // from an earlier launch; AdsAssistantsTest expects getSessionAdsObj() to be null after an
        // HTTP error.
        adsAssistants.resetSession();
        adsAssistants.setAdsLoadListener(new AdsLoadListener() {
            @Override
            public void onConfigLoaded() {
                showFragment(new Video());
            }
        });
        // Called last so the listener is already in place when the config answer arrives.
        adsAssistants.prepareAdsConfig();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_video:
                showFragment(new Video());
                return true;
            case R.id.menu_wallpaper:
                showFragment(new Wallpaper());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment is in android.R.id.content. commitAllowingStateLoss lets
        // the swap run even if the config callback arrives after the activity state is saved, at
        // the cost of losing that transaction on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }
}
