package com.lorvara.songsvideoswallpapers.model;

/**
 * One video of the API's list; the field names are the JSON keys.
 */
public class VideoData {
    /**
     * A key absent from the JSON leaves its field null.
     */
    private String title;
    private String videoLink;
    private String videoThumb;

    public String getTitle() {
        return this.title;
    }

    public String getVideoLink() {
        return this.videoLink;
    }

    public String getVideoThumb() {
        return this.videoThumb;
    }
}
