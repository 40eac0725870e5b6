/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: an interstitial that is never
 * loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * Drops the ID, which the SDK's class keeps for loading.
     */
    public void setAdUnitId(String adUnitId) {
    }
}
