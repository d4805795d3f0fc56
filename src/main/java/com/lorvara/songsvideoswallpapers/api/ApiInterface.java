/*
 * Declares the three GET endpoints that Retrofit builds on ApiClient's base URL. Each returns a
 * Call that the caller enqueues. The ad config comes back as a raw ResponseBody and is left
 * unparsed.
 */
package com.lorvara.songsvideoswallpapers.api;

import com.lorvara.songsvideoswallpapers.model.VideoResponse;
import com.lorvara.songsvideoswallpapers.model.WallpaperResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiInterface {

    @GET("video.json")
    Call<VideoResponse> getVideo();

    @GET("wallpaper.json")
    Call<WallpaperResponse> getPic();

    @GET("ads/{user}.json")
    Call<ResponseBody> getAdsConfig(@Path("user") String user);
}
