/*
 * Shows a two-column grid of wallpapers loaded from the API. Loading starts when the view is
 * created and again on each swipe-to-refresh, but only while Utilities reports a connection. Each
 * successful response replaces the list and the adapter, and a failure shows a toast. The session
 * AdsObj chooses an AdMob or StartApp banner. When there is no AdsObj, no banner is created.
 */
package com.lorvara.songsvideoswallpapers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.lorvara.songsvideoswallpapers.R;
import com.lorvara.songsvideoswallpapers.adapter.WallpaperAdapter;
import com.lorvara.songsvideoswallpapers.ads.AdsAssistants;
import com.lorvara.songsvideoswallpapers.ads.AdsObj;
import com.lorvara.songsvideoswallpapers.api.ApiClient;
import com.lorvara.songsvideoswallpapers.api.ApiInterface;
import com.lorvara.songsvideoswallpapers.model.WallpaperData;
import com.lorvara.songsvideoswallpapers.model.WallpaperResponse;
import com.lorvara.songsvideoswallpapers.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wallpaper extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    View rootView;
    RecyclerView recycler;
    GridLayoutManager gridLayoutManager;
    /**
     * Starts empty and is replaced by each successful response, which passes it to a new
     * WallpaperAdapter.
     */
    List<WallpaperData> dataList = new ArrayList<>();

    private static final String TAG = Wallpaper.class.getSimpleName();
    private SwipeRefreshLayout swipe;

    private LinearLayout linearAds;
    private AdsAssistants adsAssistants;
    private AdsObj adsObj;
    private StartAppAd startAppAd;

    public Wallpaper() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.recycler_view, container, false);
        getActivity().setTitle(R.string.menu_wallpaper);

        swipe = rootView.findViewById(R.id.swipe_refresh);
        recycler=rootView.findViewById(R.id.recycler);

        // Two spans per row. It is attached to the RecyclerView only once data has arrived.
        gridLayoutManager=new GridLayoutManager(getActivity(),2);

        swipe.setOnRefreshListener(this);

        // Defers the first load until the view is attached, so the spinner set by callData is
        // shown.
        swipe.post(new Runnable() {
                       @Override
                       public void run() {
                           if (Utilities.isConnected(getActivity())) callData();
                           else swipe.setRefreshing(false);
                       }
                   }
        );

        linearAds = rootView.findViewById(R.id.ad_linear);
        adsAssistants = new AdsAssistants(getActivity());
        adsObj = adsAssistants.getSessionAdsObj();
        if (adsObj != null) {
            // Any value other than "ADMOB" falls to the StartApp banner.
            if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                linearAds.setVisibility(View.VISIBLE);
                adsAssistants.createAdmobBanner(linearAds, adsObj.getADS_ADMOB_BANNER());
            } else {
                startAppAd = new StartAppAd(getActivity());
                linearAds.setVisibility(View.VISIBLE);
                adsAssistants.createStartAppBanner(linearAds);
            }
        }

        return rootView;
    }

    @Override
    public void onRefresh() {
        // Without a connection, this only clears the spinner that the swipe gesture turned on.
        if (Utilities.isConnected(getActivity())) callData();
        else swipe.setRefreshing(false);
    }

    /**
     * Creates the service per call and enqueues the request without blocking. Once attached, each
     * callback path turns the spinner off. A detached fragment returns early and leaves the
     * spinner as it was.
     */
    private void callData(){
        swipe.setRefreshing(true);
        ApiInterface apiService= ApiClient.getClient().create(ApiInterface.class);
        Call<WallpaperResponse> call = apiService.getPic();

        call.enqueue(new Callback<WallpaperResponse>() {
            @Override
            public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {
                // A fragment the user has left has no context for the toast or the adapter.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // The success path reads the body's results and builds a new adapter, so each
                    // refresh replaces the whole grid.
                    dataList = response.body().getResults();
                    recycler.setLayoutManager(gridLayoutManager);
                    recycler.setItemAnimator(new DefaultItemAnimator());
                    recycler.setAdapter(new WallpaperAdapter(R.layout.row_wallpaper, getActivity(), dataList));

                } else Toast.makeText(getActivity(), getString(R.string.failed_get_data), Toast.LENGTH_LONG).show();
                swipe.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<WallpaperResponse> call, Throwable t) {
                if (!isAdded()) return;
                swipe.setRefreshing(false);
                Log.e(TAG, t.toString());
                Toast.makeText(getActivity(), getString(R.string.failed_get_data), Toast.LENGTH_LONG).show();

            }
        });
    }

}
