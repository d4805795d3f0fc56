/*
 * Chooses one ad network per session from an online config and remembers the choice.
 * prepareAdsConfig fetches the config with Retrofit when a connection exists and fills the config
 * fields from the response. checkAvailableAds then tries the network in priority slot 1 and falls
 * back to slot 2 when an AdMob probe banner fails. Every outcome ends in an AdsLoadListener call,
 * after which getActivatedAds and isFailedLoadOnlineConfig tell the caller which banners to build.
 * The config and chosen network are saved as JSON in private SharedPreferences, where
 * getSessionAdsObj reads them back.
 */
package com.lorvara.songsvideoswallpapers.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.lorvara.songsvideoswallpapers.api.ApiClient;
import com.lorvara.songsvideoswallpapers.api.ApiInterface;
import com.lorvara.songsvideoswallpapers.utils.Utilities;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsAssistants {

    private Activity activity;
    /**
     * 1 or 2, selecting which priority slot checkAvailableAds tries, or 3 once both have failed;
     * it only goes up, when an AdMob test banner fails.
     */
    private int counterPriority;

    //Ads Config
    private String AdsPriorityNo1;
    private String AdsPriorityNo2;
    private String AdsAdmobPubId;
    private String AdsAdmobBanner;
    private String AdsAdmobInterstitals;
    /**
     * Only copied into the saved AdsObj here; how the value is used is left to whoever reads the
     * snapshot.
     */
    private int AdsAdmobInterstitalsClick;
    private String AdsStartAppAppId;
    /**
     * Read from the config and exposed through getAdsMerge, but not kept in the session snapshot,
     * since AdsObj has no field for it.
     */
    private int AdsMerge;

    //Live Ads
    private String activatedAds;

    //Ads if config failed
    private boolean failedLoadOnlineConfig;

    //Ad Loaded Listener
    private AdsLoadListener adsLoadListener;

    //Ads Session
    private AdsObj adsObj;
    /**
     * Holds two keys: whether StartApp was initialised, and the JSON of the last saved AdsObj.
     */
    private SharedPreferences adsSession;
    private String MY_PREF_NAME = "ads-session";
    private String MY_PREF_KEY_STARTAPP_STARTED = "startapp_key";
    private String MY_PREF_KEY_ADSOBJ = "adsobj_key";

    /**
     * The activity serves as the context for preferences, banners, toasts and StartApp
     * initialisation for as long as this object is used.
     */
    public AdsAssistants(Activity activity) {

        //Ads Init
        this.activity = activity;
        this.counterPriority = 1;
        this.adsSession = activity.getSharedPreferences(MY_PREF_NAME, Context.MODE_PRIVATE);
        this.adsObj = new AdsObj();
    }

    public boolean isFailedLoadOnlineConfig() {
        return failedLoadOnlineConfig;
    }

    public int getAdsMerge() {
        return AdsMerge;
    }

    /**
     * Only the exact string "ADMOB" selects AdMob; any other slot value starts StartApp at once
     * and reports success without a probe. The two ifs are not exclusive, but checkAdmobRequest
     * returns before its result arrives, so counterPriority stays the same during one call and
     * only one branch runs. Example: slot 1 ADMOB fails, so the counter becomes 2 and slot 2
     * STARTAPP starts StartApp. If slot 2 is also ADMOB and fails, the counter reaches 3 and the
     * listener runs with activatedAds still null.
     */
    private void checkAvailableAds() {
        Log.e("YVW", "Check Available Ads");
        if (counterPriority == 1) {
            if (AdsPriorityNo1.equals("ADMOB")) {
                checkAdmobRequest();
            } else {
                runStartApp(true);
                if (adsLoadListener != null)
                    adsLoadListener.onConfigLoaded();
            }
        }
        if (counterPriority == 2) {
            if (AdsPriorityNo2.equals("ADMOB")) {
                checkAdmobRequest();
            } else {
                runStartApp(true);
                if (adsLoadListener != null)
                    adsLoadListener.onConfigLoaded();
            }
        }
        if (counterPriority > 2 && adsLoadListener != null)
            adsLoadListener.onConfigLoaded();
    }

    /**
     * With true, StartApp is initialised, and the snapshot and started flag are saved. With false,
     * StartApp is initialised only while the saved flag is false, so calling with false after a
     * saved start does not initialise it again.
     */
    public void runStartApp(boolean isFirstRun) {
        if (isFirstRun) {
            startStartAppSDK();
            saveAdsObj();
            saveSessionStartAppStatus(true);
        } else {
            if (!isStartAppStarted(activity.getBaseContext())) {
                startStartAppSDK();
            }
        }
    }

    private void startStartAppSDK() {
        StartAppSDK.init(activity, AdsStartAppAppId, true);
        activatedAds = "STARTAPP";
    }

    /**
     * This banner is never added to a layout. It is only loaded to learn whether AdMob fills the
     * configured unit, and its listener decides the next step.
     */
    private void checkAdmobRequest() {
        Log.e("YVW", "Check Admob Request");

        final AdView mAdView = new AdView(activity);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(AdsAdmobBanner);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("YVW", "AdmobView failed to load");
                // On failure the next priority slot is tried; past slot 2 checkAvailableAds
                // calls the listener with no network activated.
                counterPriority++;
                checkAvailableAds();
            }

            @Override
            public void onAdLoaded() {
                Log.e("YVW", "Admob Request Loaded");
                // Saving here records ADMOB together with the config; the StartApp started flag is
                // left unchanged.
                activatedAds = "ADMOB";
                saveAdsObj();
                if (adsLoadListener != null)
                    adsLoadListener.onConfigLoaded();
            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Takes the unit id as an argument rather than using AdsAdmobBanner, so a caller can pass the
     * value from getSessionAdsObj when this object never loaded the config. The banner fills ln in
     * both directions.
     */
    public void createAdmobBanner(LinearLayout ln, String adm_banner) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adm_banner);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        ln.addView(adView, layoutParams);
    }

    public void createStartAppBanner(LinearLayout ln) {
        Banner banner = new Banner(activity);
        LinearLayout.LayoutParams bannerParameters = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Centring ln keeps the wrap-content banner in the middle of the layout.
        ln.setGravity(Gravity.CENTER);
        ln.addView(banner, bannerParameters);
    }

    public void createStartAppBanner(RelativeLayout rl) {
        Banner banner = new Banner(activity);
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Pins the banner to the bottom centre of the RelativeLayout.
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addView(banner, bannerParameters);
    }

    public String getActivatedAds() {
        return activatedAds;
    }

    public void setAdsLoadListener(AdsLoadListener listener) {
        this.adsLoadListener = listener;
    }

    /**
     * setAdsLoadListener must be called before this. The offline branch here, and the failure
     * branches in getAdsConfig, call the listener directly.
     */
    public void prepareAdsConfig() {
        Log.e("YVW", "Prepare Ads Config");
        if (Utilities.isConnected(activity)) {
            Log.e("YVW", "Run AdsOnline Task");
            getAdsConfig();
        } else {
            failedLoadOnlineConfig = true;
            adsLoadListener.onConfigLoaded();
        }
    }

    public void showToast(String error_msg) {
        Toast.makeText(activity, error_msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Replaces any earlier snapshot rather than updating it. commit writes synchronously, so
     * getSessionAdsObj called right after sees the new values.
     */
    private void saveAdsObj() {
        adsObj = new AdsObj();
        adsObj.setADS_PRIORITY_NO_1(AdsPriorityNo1);
        adsObj.setADS_PRIORITY_NO_2(AdsPriorityNo2);
        adsObj.setADS_ADMOB_PUBID(AdsAdmobPubId);
        adsObj.setADS_ADMOB_BANNER(AdsAdmobBanner);
        adsObj.setADS_ADMOB_INTERSTITIALS(AdsAdmobInterstitals);
        adsObj.setADS_ADMOB_INTERSTITIALS_CLICK(AdsAdmobInterstitalsClick);
        adsObj.setADS_STARTAPP_APPID(AdsStartAppAppId);
        adsObj.setCurrentActivatedAds(activatedAds);

        Gson gson = new Gson();

        String jsonText = gson.toJson(adsObj);
        SharedPreferences.Editor editor = adsSession.edit();
        editor.putString(MY_PREF_KEY_ADSOBJ, jsonText);
        editor.commit();
    }

    /**
     * Returns null when nothing was saved or after resetSession, since putString with null removes
     * the key.
     */
    public AdsObj getSessionAdsObj() {
        String adsObj = adsSession.getString(MY_PREF_KEY_ADSOBJ, null);
        if (adsObj != null) {
            Gson gson = new Gson();
            return gson.fromJson(adsObj, AdsObj.class);
        } else {
            return null;
        }
    }

    /**
     * Clears both session keys, so the next runStartApp(false) initialises StartApp again and
     * getSessionAdsObj returns null.
     */
    public void resetSession() {
        Log.e("YVW", "Reset Session");
        SharedPreferences.Editor editor = adsSession.edit();
        editor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
        editor.putString(MY_PREF_KEY_ADSOBJ, null);
        editor.commit();
    }

    private void saveSessionStartAppStatus(boolean isStartApp) {
        SharedPreferences.Editor editor = adsSession.edit();
        editor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, isStartApp);
        editor.commit();
    }

    private boolean isStartAppStarted(Context c) {
        return adsSession.getBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
    }

    private void getAdsConfig() {
        // The request runs asynchronously. Every outcome below ends either in checkAvailableAds or
        // in a listener call with failedLoadOnlineConfig set.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getAdsConfig("sampleuser");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Every key must be there: getString and getInt throw JSONException on a
                        // missing key, and the catch then calls the listener as on an HTTP error.
                        JSONObject data = new JSONObject(response.body().string());
                        AdsAdmobPubId = data.getString("ADS_PUB_ID");
                        AdsAdmobBanner = data.getString("ADS_ADMOB_BANNER");
                        AdsAdmobInterstitals = data.getString("ADS_ADMOB_INTERSTITIALS");
                        AdsAdmobInterstitalsClick = data.getInt("ADS_ADMOB_INTERSTITIALS_CLICK");
                        AdsStartAppAppId = data.getString("ADS_STARTAPP_APPID");
                        AdsPriorityNo1 = data.getString("ADS_PRIORITY_NO_1");
                        AdsPriorityNo2 = data.getString("ADS_PRIORITY_NO_2");
                        AdsMerge = data.getInt("ADS_MERGE");

                        checkAvailableAds();
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        failedLoadOnlineConfig = true;
                        adsLoadListener.onConfigLoaded();
                    }
                } else {
                    // Only the non-success HTTP case shows a toast; parse and network failures are
                    // only logged.
                    showToast("Error Load Ads: Server Connection Error");
                    failedLoadOnlineConfig = true;
                    adsLoadListener.onConfigLoaded();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is handled like an HTTP error: the listener still runs with
                // failedLoadOnlineConfig set.
                Log.e("AdsAssist", t.getMessage());
                failedLoadOnlineConfig = true;
                adsLoadListener.onConfigLoaded();
            }
        });
    }
}
