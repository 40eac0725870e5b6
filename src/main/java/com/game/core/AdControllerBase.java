/*
 * Holds the ad configuration strings shared by concrete ad controllers, all empty until set, and
 * leaves the start, stop and pause hooks for subclasses to implement.
 */
package com.game.core;

import app.game.Component;

import com.game.AssetHost;

public abstract class AdControllerBase extends Component {

    protected String appId = "";
    protected String bannerUnitId = "";
    protected String interstitialUnitId = "";
    protected String testDeviceId = "";

    public AdControllerBase(AssetHost game) {
        super(game);
    }


    public void setBannerUnitId(final String bannerUnitId) {
        this.bannerUnitId = bannerUnitId;
    }

    public void setTestDeviceId(final String testDeviceId) {
        this.testDeviceId = testDeviceId;
    }


    @Override
    protected abstract void onStart();

    @Override
    protected abstract void onStop();

    @Override
    protected abstract void onPause();
}
