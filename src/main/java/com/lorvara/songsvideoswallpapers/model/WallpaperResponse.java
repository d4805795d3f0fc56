package com.lorvara.songsvideoswallpapers.model;

import java.util.List;

/**
 * The API's wallpaper list: {"results": [WallpaperData, ...]}.
 */
public class WallpaperResponse {
    private List<WallpaperData> results;

    /**
     * Null, not empty, when the JSON lacks "results".
     */
    public List<WallpaperData> getResults() {
        return this.results;
    }
}
