/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: a request that asks for nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Names a test device; the stand-in has no use for it. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
