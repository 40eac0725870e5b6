/*
 * Wraps the Google Mobile Ads banner and interstitial for the game activity. setupBanner builds
 * the shared request and a bottom-centred banner view, then shows the banner and creates the
 * interstitial, each only when the activity reports ads as enabled. The show and hide methods post
 * their view changes to the UI thread with runOnUiThread. The lifecycle hooks inherited from the
 * base class do nothing here.
 */
package com.game.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.game.AssetHost;
import com.game.core.AdControllerBase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.nitragames.spaceforces.R;

public class BannerAdController extends AdControllerBase {

    private AdView adView;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private RelativeLayout adLayout;

    public BannerAdController(AssetHost game) {
        super(game);
    }

    /**
     * Static and separate from setupBanner. It passes the application context rather than the
     * activity, together with the given app id.
     */
    public static void initializeAds(Activity activity, String id) {
        MobileAds.initialize(activity.getApplicationContext(), id);
    }

    /**
     * Reads adView and adRequest when the posted task runs. Both are assigned only in setupBanner,
     * so that must have run first.
     */
    private void showBanner() {
        if (game.activity.adsEnabled()) {
            game.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView.loadAd(adRequest);
                    adView.setClickable(false);
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Creates a new interstitial on the UI thread with the unit id from the base class, replacing
     * any earlier one.
     */
    private void loadInterstitial() {
        if (game.activity.adsEnabled()) {
            game.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd = new InterstitialAd(game.activity);
                    interstitialAd.setAdUnitId(interstitialUnitId);
                }
            });
        }
    }

    @Override
    protected void onStart() {
    }

    public void setupBanner() {
        if (game.activity.adsEnabled()) {
            adLayout = (RelativeLayout)game.activity.findViewById(R.id.adLayout);
            // Marks the configured test device and the emulator as test devices. The same request
            // object is reused by every showBanner call.
            adRequest = new AdRequest.Builder().addTestDevice(testDeviceId).addTestDevice("Emulator").build();
            adView = new AdView(game.activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerUnitId);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, adView.getId());
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, adView.getId());
            adView.setLayoutParams(params);
            showBanner();
            loadInterstitial();
        }
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onPause() {
    }

    /**
     * Besides hiding the banner, it removes and re-adds adView so it ends as the last child of
     * adLayout, and it hides the layout too.
     */
    public void hideBanner () {
        if(game.activity.adsEnabled()){
            game.activity.runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    adView.setClickable(false);
                    adView.setVisibility(View.INVISIBLE);
                    adLayout.removeView(adView);
                    adLayout.addView(adView);
                    adLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
    /**
     * Same as hideBanner but without moving adView inside adLayout. It needs setupBanner to have
     * run with ads enabled, or the posted task finds null fields.
     */
    public void hideAds () {
        if(game.activity.adsEnabled()){
            game.activity.runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    adView.setClickable(false);
                    adView.setVisibility(View.INVISIBLE);
                    adLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
