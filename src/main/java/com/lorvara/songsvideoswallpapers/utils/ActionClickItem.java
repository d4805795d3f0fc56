package com.lorvara.songsvideoswallpapers.utils;

/**
 * The work a tapped item does, run at once or once the interstitial ad is gone.
 */
public interface ActionClickItem {
    /**
     * Should hold the whole effect of the tap, as it may run later.
     */
    void runClick();
}
