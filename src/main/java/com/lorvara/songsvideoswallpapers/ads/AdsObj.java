/*
 * Holds the ad config and the chosen network as a plain bean, which AdsAssistants converts to JSON
 * with Gson and back.
 */
package com.lorvara.songsvideoswallpapers.ads;

public class AdsObj {
    /**
     * Gson uses these field names as JSON keys. Renaming a field makes previously saved snapshots
     * read back with that field unset, as null or 0.
     */
    private String ADS_PRIORITY_NO_1;
    private String ADS_PRIORITY_NO_2;
    private String ADS_ADMOB_PUBID;
    private String ADS_ADMOB_BANNER;
    private String ADS_ADMOB_INTERSTITIALS;
    private int ADS_ADMOB_INTERSTITIALS_CLICK;
    private String ADS_STARTAPP_APPID;
    /**
     * In snapshots saved by AdsAssistants, this is "ADMOB" or "STARTAPP", set just before each
     * save.
     */
    private String currentActivatedAds;

    public String getADS_PRIORITY_NO_1() {
        return this.ADS_PRIORITY_NO_1;
    }
    public void setADS_PRIORITY_NO_1(String val) {
        this.ADS_PRIORITY_NO_1 = val;
    }


    public String getADS_PRIORITY_NO_2() {
        return this.ADS_PRIORITY_NO_2;
    }
    public void setADS_PRIORITY_NO_2(String val) {
        this.ADS_PRIORITY_NO_2 = val;
    }

    public String getADS_ADMOB_PUBID() {
        return this.ADS_ADMOB_PUBID;
    }
    public void setADS_ADMOB_PUBID(String val) {
        this.ADS_ADMOB_PUBID = val;
    }

    public String getADS_ADMOB_BANNER() {
        return this.ADS_ADMOB_BANNER;
    }
    public void setADS_ADMOB_BANNER(String val) {
        this.ADS_ADMOB_BANNER = val;
    }

    public String getADS_ADMOB_INTERSTITIALS() {
        return this.ADS_ADMOB_INTERSTITIALS;
    }
    public void setADS_ADMOB_INTERSTITIALS(String val) {
        this.ADS_ADMOB_INTERSTITIALS = val;
    }

    public int getADS_ADMOB_INTERSTITIALS_CLICK() {
        return this.ADS_ADMOB_INTERSTITIALS_CLICK;
    }
    public void setADS_ADMOB_INTERSTITIALS_CLICK(int val) {
        this.ADS_ADMOB_INTERSTITIALS_CLICK = val;
    }

    public String getADS_STARTAPP_APPID() {
        return this.ADS_STARTAPP_APPID;
    }
    public void setADS_STARTAPP_APPID(String val) {
        this.ADS_STARTAPP_APPID = val;
    }

    public String getCurrentActivatedAds() {
        return this.currentActivatedAds;
    }
    public void setCurrentActivatedAds(String val) {
        this.currentActivatedAds = val;
    }
}
