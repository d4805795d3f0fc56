/*
 * Shows a two-column grid of videos loaded from the API and opens DetailVideo with the tapped
 * item's link. Loading starts when the view is created and again on each swipe-to-refresh, but
 * only while Utilities reports a connection. The ad network in the session AdsObj sets the banner.
 * It also decides how a tap's follow-up action runs: at once, after an AdMob interstitial closes,
 * or after a StartApp ad is hidden. actionItemClicked stores that action in a field, and the ad
 * listeners run it later.
 */
package com.lorvara.songsvideoswallpapers.ui;

import android.content.Intent;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.lorvara.songsvideoswallpapers.R;
import com.lorvara.songsvideoswallpapers.adapter.VideoAdapter;
import com.lorvara.songsvideoswallpapers.ads.AdsAssistants;
import com.lorvara.songsvideoswallpapers.ads.AdsObj;
import com.lorvara.songsvideoswallpapers.api.ApiClient;
import com.lorvara.songsvideoswallpapers.api.ApiInterface;
import com.lorvara.songsvideoswallpapers.model.VideoData;
import com.lorvara.songsvideoswallpapers.model.VideoResponse;
import com.lorvara.songsvideoswallpapers.utils.ActionClickItem;
import com.lorvara.songsvideoswallpapers.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Video extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    View rootView;
    RecyclerView recycler;
    GridLayoutManager gridLayoutManager;
    /**
     * Starts empty and is replaced by each successful response. The click handler indexes this
     * field by adapter position, so it must be the same list that was handed to the adapter.
     */
    List<VideoData> dataList = new ArrayList<>();

    private static final String TAG = Video.class.getSimpleName();
    private SwipeRefreshLayout swipe;

    private LinearLayout linearAds;
    private AdsAssistants adsAssistants;
    private AdsObj adsObj;
    private InterstitialAd mInterstitialAd;
    /**
     * Stops adHidden from running the stored action more than once. It is cleared only in
     * onActivityResult.
     */
    private boolean runClickExecuted;
    /**
     * The pending action that the ad listeners run. Each call to actionItemClicked overwrites it,
     * so only the latest tap's action is kept.
     */
    private ActionClickItem actionClickItem;
    private StartAppAd startAppAd;

    public Video() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.recycler_view, container, false);
        getActivity().setTitle(R.string.menu_video);

        swipe = rootView.findViewById(R.id.swipe_refresh);
        recycler=rootView.findViewById(R.id.recycler);

        // Two spans per row. It is attached to the RecyclerView only when data arrives, in
        // callData's success path.
        gridLayoutManager=new GridLayoutManager(getActivity(),2);

        recycler.addOnItemTouchListener(new VideoAdapter.RecyclerTouchListener(getActivity(), recycler, new VideoAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(getActivity(), DetailVideo.class);
                // The position comes from the touch listener, so it indexes the list shown by the
                // current adapter. Before the first response the list is empty and there are no
                // items to tap.
                intent.putExtra("video_link", dataList.get(position).getVideoLink());
                startActivity(intent);

                // The activity is started before the ad logic runs. Only the action passed here
                // waits for the ad.
                actionItemClicked(new ActionClickItem() {
                    @Override
                    public void runClick() {

                    }
                });
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        swipe.setOnRefreshListener(this);

        // Posting defers the first load until the view is attached, so the spinner that callData
        // turns on is shown.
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
        // With no AdsObj the banner area keeps its inflated visibility and no ad object is
        // created. actionItemClicked then runs actions immediately.
        if (adsObj != null) {
            // Any value other than "ADMOB" takes the StartApp branch. That branch creates the
            // startAppAd instance that actionItemClicked's non-AdMob path calls.
            if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                linearAds.setVisibility(View.VISIBLE);
                // Loads the first interstitial early, so it may be ready by the first tap.
                generateInterstitialAd();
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
        if (Utilities.isConnected(getActivity())) callData();
        else swipe.setRefreshing(false);
    }

    /**
     * Builds the service and enqueues the request without blocking. The spinner stays on until a
     * callback turns it off, and a callback that finds the fragment detached returns first and
     * leaves it on.
     */
    private void callData(){
        swipe.setRefreshing(true);
        ApiInterface apiService= ApiClient.getClient().create(ApiInterface.class);
        Call<VideoResponse> call = apiService.getVideo();

        call.enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                // A fragment the user has left has no context for the toast or the adapter.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // The success path replaces the list with the body's results and builds a new
                    // adapter each time, so a refresh swaps in the whole grid.
                    dataList = response.body().getResults();
                    recycler.setLayoutManager(gridLayoutManager);
                    recycler.setItemAnimator(new DefaultItemAnimator());
                    recycler.setAdapter(new VideoAdapter(R.layout.row_video, getActivity(), dataList));

                } else Toast.makeText(getActivity(), getString(R.string.failed_get_data), Toast.LENGTH_LONG).show();
                swipe.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                if (!isAdded()) return;
                swipe.setRefreshing(false);
                Log.e(TAG, t.toString());
                Toast.makeText(getActivity(), getString(R.string.failed_get_data), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * For AdMob with a loaded interstitial, the ad is shown and the action waits for onAdClosed.
     * Without a loaded ad, the action runs now and a new load starts. For StartApp, the action
     * waits for adHidden.
     */
    public void actionItemClicked(ActionClickItem actionClickItem) {
        this.actionClickItem = actionClickItem;
        if (adsObj == null) actionClickItem.runClick();
        else {
            if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    actionClickItem.runClick();
                    generateInterstitialAd();
                }
            } else {
                // The load listener ignores both outcomes, and showAd is called straight after
                // without waiting for them.
                startAppAd.loadAd(new AdEventListener() {

                    @Override
                    public void onReceiveAd(Ad ad) {
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                    }

                });
                // Turns off StartApp's automatic interstitials, so ads in this path appear only
                // through this explicit showAd.
                StartAppAd.disableAutoInterstitial();
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        // The flag ensures only the first hide runs the action until
                        // onActivityResult clears the flag.
                        if (!runClickExecuted) {
                            runClickExecuted = true;
                            Video.this.actionClickItem.runClick();
                        }
                        Log.e("YWV", "Action clicked");
                    }
                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-arms the StartApp path, so the next hidden ad can run its action again.
        runClickExecuted = false;
    }
    /**
     * Builds a new InterstitialAd on each call and starts loading it. It reads the unit id from
     * adsObj, so it must only be called when adsObj is non-null.
     */
    private void generateInterstitialAd() {
        // Prepare the interstitial ad
        mInterstitialAd = new InterstitialAd(getActivity());

        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(adsObj.getADS_ADMOB_INTERSTITIALS());

        // Run the pending click action and load a new ad once the ad is closed
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int error) {
            }

            @Override
            public void onAdClosed() {
                // Runs the action stored by the latest actionItemClicked, then loads a
                // replacement.
                actionClickItem.runClick();
                generateInterstitialAd();
            }
        });

        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

}
