/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: a plain, empty view in the
 * banner's place that loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Drops the size, which the SDK's AdView keeps for its banner.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
