/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: the banner size the game asks for.
 */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the SDK's BANNER of 320 × 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
