package com.lorvara.songsvideoswallpapers.model;

/**
 * One wallpaper of the API's list: the address of its picture.
 */
public class WallpaperData {
    private String pic;

    /**
     * Null when the item has no "pic" key.
     */
    public String getPic() {
        return this.pic;
    }
}
