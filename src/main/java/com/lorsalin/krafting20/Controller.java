/*
 * Loads and shows full-screen ads from two ad networks for a host activity. The constructor calls
 * initAds, which runs on the UI thread: it initializes Mobile Ads, builds one interstitial and
 * starts loading it, starts a rewarded ad through createAndLoadRewardedAd, and initializes Unity
 * Ads with a listener. The isInterLoaded and isVideoLoaded flags are set by load callbacks and
 * cleared by open, close or failure callbacks, so showAd uses an ad only when its flag says it is
 * ready and otherwise falls back to a Unity placement and requests a fresh load. showDia and
 * hideDia share the diLoading field, which puts a loading dialog over the gap before an ad
 * appears. destroyAds detaches the Unity listener and belongs in the host's teardown.
 */
package com.lorsalin.krafting20;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class Controller {
    /**
     * Created once in initAds and reused; each close starts a new load on the same object.
     */
    private InterstitialAd popup = null;
    private RewardedAd videoAd;
    /**
     * Written from ad callbacks and read in showAd; each is true only between a successful load
     * and the next open, close or failure event.
     */
    private boolean isVideoLoaded = false, isInterLoaded = false;
    private IUnityAdsListener unityListener;
    /**
     * Holds the most recent dialog built by showDia; hideDia dismisses whichever dialog is stored
     * here when its timer fires.
     */
    DialogLoading diLoading;

    private Activity mAct;

    /**
     * Any exception during setup is swallowed, so construction always returns, and later calls
     * rely on their own try blocks.
     */
    public Controller(Activity act) {
        try {
            mAct = act;
            initAds();
        } catch (Exception e) {

        }
    }

    private void initAds() {
        // The ad objects are built on the UI thread; runOnUiThread runs this at once if already on
        // that thread and posts it otherwise.
        mAct.runOnUiThread(new Runnable() {
            public void run() {
                try {

                    MobileAds.initialize(mAct);
                    // Because of this check, a repeated initAds reuses the existing interstitial
                    // and listener and only starts another load.
                    if (popup == null) {
                        popup = new InterstitialAd(mAct);
                        popup.setAdUnitId("INTERSTITIAL_AD_UNIT_ID");
                        popup.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Clearing the flag and requesting at once lets a later showAd
                                // find a fresh ad; hideDia also removes the loading dialog if it
                                // is still up.
                                isInterLoaded = false;
                                popup.loadAd(new AdRequest.Builder().build());
                                hideDia();
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                // Nothing retries here; the fallback branch in showAd calls loadAd
                                // again the next time it runs.
                                isInterLoaded = false;
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdLeftApplication() {
                                isInterLoaded = false;
                                super.onAdLeftApplication();
                            }

                            @Override
                            public void onAdOpened() {
                                // Cleared on open so that another showAd during display does not
                                // try to show the same ad.
                                isInterLoaded = false;
                                super.onAdOpened();
                            }

                            @Override
                            public void onAdLoaded() {
                                // Only a successful load sets the flag to true.
                                isInterLoaded = true;
                                super.onAdLoaded();
                            }
                        });
                    }
                    popup.loadAd(new AdRequest.Builder().build());

                    // The returned ad is still loading; its load callback sets isVideoLoaded
                    // later.
                    videoAd = createAndLoadRewardedAd("REWARDED_AD_UNIT_ID");

                    // The third argument is the test-mode switch, here off.
                    UnityAds.initialize(mAct, "UNITY_GAME_ID", false);
                    // The callbacks are empty, so Unity results are ignored; the object is kept so
                    // that destroyAds can remove it.
                    unityListener = new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {
                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {
                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                        }
                    };
                    UnityAds.addListener(unityListener);

                } catch (Exception e) {

                }

            }
        });

    }

    /**
     * Undoes the addListener call made in initAds.
     */
    public void destroyAds() {
        UnityAds.removeListener(unityListener);
    }

    public void showAd() {
        mAct.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Pick an ad network at random: interstitial (0, 1), Unity (2) or rewarded video (3)
                    switch (new Random().nextInt(4)) {
                        case 1:
                        case 0:
                            // The dialog appears at once and the ad 1200 ms later; the 5000 ms
                            // hideDia runs whether or not the ad was closed, and hideDia adds 400
                            // ms, so the dialog is gone by about 5400 ms.
                            if (isInterLoaded) {
                                showDia();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        popup.show();

                                    }
                                }, 1200);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        hideDia();

                                    }
                                }, 5000);
                            } else {
                                // With no interstitial ready, a Unity video is shown if one is
                                // available, and a new interstitial request is started for a later
                                // call.
                                if (UnityAds.isReady("video")) {
                                    UnityAds.show(mAct, "video");
                                }
                                popup.loadAd(new AdRequest.Builder().build());
                            }
                            break;
                        case 2:
                            // Splits evenly between two Unity placements; if the chosen one is not
                            // ready, nothing is shown this time.
                            if (new Random().nextBoolean()) {
                                if (UnityAds.isReady("rewardedVideo")) {
                                    UnityAds.show(mAct, "rewardedVideo");
                                }
                            } else {
                                if (UnityAds.isReady("video")) {
                                    UnityAds.show(mAct, "video");
                                }
                            }
                            break;
                        case 3:
                            // Follows the interstitial path, with 6000 ms as the longest wait
                            // before the dialog is removed.
                            if (isVideoLoaded) {
                                showDia();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        // Every event clears the flag; the reward item is not
                                        // used; on close a new RewardedAd replaces the old one,
                                        // since each RewardedAd object can be shown once.
                                        RewardedAdCallback adCallback = new RewardedAdCallback() {
                                            @Override
                                            public void onRewardedAdOpened() {
                                                isVideoLoaded = false;
                                            }

                                            @Override
                                            public void onRewardedAdClosed() {
                                                isVideoLoaded = false;
                                                videoAd = createAndLoadRewardedAd("REWARDED_AD_UNIT_ID");
                                                hideDia();
                                            }

                                            @Override
                                            public void onUserEarnedReward(RewardItem rewardItem) {
                                                isVideoLoaded = false;
                                            }

                                            @Override
                                            public void onRewardedAdFailedToShow(int i) {
                                                isVideoLoaded = false;
                                            }
                                        };
                                        videoAd.show(mAct, adCallback);

                                    }
                                }, 1200);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        hideDia();

                                    }
                                }, 6000);
                            } else {
                                if (UnityAds.isReady("video")) {
                                    UnityAds.show(mAct, "video");
                                }
                                // Replaces the current rewarded ad with a new instance that starts
                                // loading, so a later case 3 may find it ready.
                                videoAd = createAndLoadRewardedAd("REWARDED_AD_UNIT_ID");
                            }
                            break;

                    }

                } catch (Exception e) {

                }

            }
        });

    }

    /**
     * Returns immediately, before loading finishes; callers must store the result, and both load
     * callbacks write the shared isVideoLoaded flag.
     */
    public RewardedAd createAndLoadRewardedAd(String idReward) {
        RewardedAd rewardedAd = new RewardedAd(mAct, idReward);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                isVideoLoaded = true;
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                isVideoLoaded = false;
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    /**
     * Transparent window background leaves only the spinner and text visible; a dialog that cannot
     * be cancelled stays until hideDia dismisses it.
     */
    private void showDia() {
        try {
            mAct.runOnUiThread(new Runnable() {
                public void run() {
                    diLoading = new DialogLoading(mAct);
                    diLoading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    diLoading.setCancelable(false);
                    diLoading.show();
                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Waits 400 ms on the UI thread, then dismisses the dialog held in diLoading at that moment.
     */
    private void hideDia() {
        try {
            mAct.runOnUiThread(new Runnable() {
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            diLoading.dismiss();
                        }
                    }, 400);
                }
            });

        } catch (Exception e) {

        }

    }
}
