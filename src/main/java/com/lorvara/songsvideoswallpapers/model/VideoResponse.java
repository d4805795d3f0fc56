package com.lorvara.songsvideoswallpapers.model;

import java.util.List;

/**
 * The API's video list: {"results": [VideoData, ...]}.
 */
public class VideoResponse {
    private List<VideoData> results;

    /**
     * Null, not empty, when the JSON has no "results" key, as with {}.
     */
    public List<VideoData> getResults() {
        return this.results;
    }
}
