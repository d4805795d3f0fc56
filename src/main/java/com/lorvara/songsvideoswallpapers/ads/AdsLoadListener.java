package com.lorvara.songsvideoswallpapers.ads;

/**
 * Called once per prepareAdsConfig, when a network is chosen, when none works, or when the online
 * config has failed.
 */
public interface AdsLoadListener {
    void onConfigLoaded();
}
