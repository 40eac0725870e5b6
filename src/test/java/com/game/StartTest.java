/*
 * Checks the game from launch until the menu: the activity's window and layout, the splash images
 * and their timing, what pausing and resuming does to the music and to frames drawn by the game's
 * thread, and the banner's visibility. Most tests step frames by hand through GameDriver. The
 * pause test instead attaches a FrameHolder so the game thread runs, and waits on it in real time.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.game.ads.BannerAdController;
import com.google.android.gms.ads.AdView;
import com.nitragames.spaceforces.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.Component;
import app.util.BitmapLoader;

/** The start, the splash, leaving the app and the ads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The game is launched but not moved to the menu, so every test starts on the splash.
     */
    private final GameDriver driver = new GameDriver().launch();

    private Bitmap splash(String name) {
        return BitmapLoader.loadBitmap(driver.game(), name);
    }

    @Test
    public void launcherIsFullScreenKeepsTheScreenOnAndShowsTheSplash() {
        // The package's launcher entry must resolve to MainActivity.
        Intent launch = driver.activity.getPackageManager()
                .getLaunchIntentForPackage(driver.activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        int flags = driver.activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(R.id.gameSurface, ((View) driver.view.getParent()).getId());

        driver.frames(1);
        assertTrue(driver.scene() instanceof SplashScene);
        Bitmap first = splash("ngengine_splash.jpg");
        // The splash is centred on the 1080 × 1920 frame, so pixel (5, 5) of the image lands at
        // (540 − w/2 + 5, 960 − h/2 + 5); with a 400 × 300 image that is (345, 815).
        assertEquals(first.getPixel(5, 5), driver.frame.getPixel(540 - first.getWidth() / 2 + 5, 960 - first.getHeight() / 2 + 5));
    }

    @Test
    public void splashImagesFollowOneAnotherATapSkipsAndTheMenuOpensAfterTheLast() {
        // The first image is still drawn after 121 frames and the second on frame 122. A tap moves
        // on from it, the third image then holds through 122 more frames, and the menu comes on
        // the frame after.
        driver.frames(121);
        assertNotNull(driver.canvas.find(splash("ngengine_splash.jpg")));
        driver.frames(1);
        assertNotNull(driver.canvas.find(splash("splashbackground2.png")));
        driver.tap(540, 960);
        driver.frames(122);
        assertNotNull(driver.canvas.find(splash("logo2.png")));
        assertTrue(driver.scene() instanceof SplashScene);
        driver.frames(1);
        assertTrue(driver.scene() instanceof MenuScreen);
    }

    @Test
    public void leavingTheAppPausesTheMusicAndTheFramesAndComingBackRestartsThem() throws Exception {
        // Attaching a holder starts drawing on the game's thread. The three taps get past the
        // splash images, after which music plays.
        GameDriver.FrameHolder holder = new GameDriver.FrameHolder();
        driver.view.surfaceCreated(holder);
        holder.await(1, driver);
        for (int i = 0; i < 3; i++) {
            driver.tap(540, 960);
        }
        holder.await(2, driver);
        assertTrue(driver.game().music.isPlaying());

        driver.controller.pause();
        assertFalse(driver.game().music.isPlaying());
        // The 50 ms let a frame already under way finish. After that no frame may be posted in the
        // next 200 ms, and the music must stay paused.
        Thread.sleep(50);
        int posted = holder.framesPosted;
        Thread.sleep(200);
        assertEquals(posted, holder.framesPosted);
        assertFalse(driver.game().music.isPlaying());

        driver.controller.resume();
        holder.await(2, driver);
        assertTrue(driver.game().music.isPlaying());

        // With musicOff set, a pause and resume brings the frames back but not the track.
        driver.game().musicOff = true;
        driver.controller.pause();
        driver.controller.resume();
        holder.await(2, driver);
        assertFalse(driver.game().music.isPlaying());
        holder.park();
    }

    @Test
    public void theBannerIsSetUpAtStartAndHides() {
        BannerAdController ads = null;
        // The banner controller is found among the registered components. If several match, the
        // last one wins; if none matches, ads stays null and the test fails on hideBanner.
        for (Component component : Component.components) {
            if (component instanceof BannerAdController) {
                ads = (BannerAdController) component;
            }
        }
        ViewGroup adLayout = driver.activity.findViewById(R.id.adLayout);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        // Both hiding calls set INVISIBLE, not GONE, so the layout keeps its space. The layout is
        // made visible again by hand so that hideAds is seen hiding it on its own.
        ads.hideBanner();
        assertEquals(View.INVISIBLE, adLayout.getVisibility());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        adLayout.setVisibility(View.VISIBLE);
        ads.hideAds();
        assertEquals(View.INVISIBLE, adLayout.getVisibility());
    }
}
