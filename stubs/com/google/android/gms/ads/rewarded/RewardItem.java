// Stand-in for Google Mobile Ads, which these machines lack: the reward of a rewarded ad.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
