// Stand-in for Google Mobile Ads, which these machines lack: a load answers 2 s later on the main looper,
// a show of a loaded ad logs it and tells the listener that it opened and closed. No network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                loaded = true;
                Log.i("Ads", "AdMob interstitial " + adUnitId + " loaded");
                listener.onAdLoaded();
            }
        }, 2000);
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("Ads", "show AdMob interstitial " + adUnitId);
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
