// Stand-in for Google Mobile Ads, which these machines lack: no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("Ads", "AdMob initialised");
    }
}
