/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: it lets the game's ad code run
 * and serves no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing, whereas the SDK's call initializes the ads library.
     */
    public static void initialize(Context context, String appId) {
    }
}
