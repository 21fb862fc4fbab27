// Stand-in for Google Mobile Ads, which these machines lack: a load answers 2 s later on the main looper,
// a show of a loaded ad logs it and tells the callback that it opened, rewarded and closed; an ad that has
// not loaded fails to show. No network, no real ads.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final String adUnitId;
    private boolean loaded = false;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                loaded = true;
                Log.i("Ads", "AdMob rewarded " + adUnitId + " loaded");
                callback.onRewardedAdLoaded();
            }
        }, 2000);
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(2); // not ready
            return;
        }
        loaded = false;
        Log.i("Ads", "show AdMob rewarded " + adUnitId);
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem());
        callback.onRewardedAdClosed();
    }
}
