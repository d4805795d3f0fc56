// Stand-in for the AdMob SDK (no served package): an ad request that serves no ad. A request
// "loads" when it names an ad unit and fails as invalid when the ad unit is empty, reported on the
// main thread as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdRequest {

    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    void load(final String adUnitId, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                if (onLoaded != null) onLoaded.run();
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
