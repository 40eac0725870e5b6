/*
 * Checks the engine pieces one at a time inside a launched game: the real GameThread drawing into
 * a FrameHolder, the scene manager's deferred switch, sound playback, music reloading, bitmap
 * loading, logging levels, overlay text and preferences. Each test gets a fresh GameDriver. Tests
 * that do not call toMenu stay on the splash scene.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import app.engine.GameThread;
import app.overlay.OverlayLayer;
import app.util.BitmapLoader;
import app.util.Logger;

/** The engine's own parts, as the game joins them. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    private GameDriver driver = new GameDriver().launch();

    @Test
    public void gameThreadDrawsFramesThroughItsHolderAndReportsItsFps() throws Exception {
        GameDriver.FrameHolder holder = new GameDriver.FrameHolder();
        // Starts the real GameThread, which from here on draws frames on its own thread.
        driver.view.surfaceCreated(holder);
        holder.await(3, driver);
        // Parks the thread before asserting, so it stops changing the frame and the scene.
        holder.park();
        assertTrue(driver.scene() instanceof SplashScene);
        Bitmap splash = BitmapLoader.loadBitmap(driver.game(), "ngengine_splash.jpg");
        // The splash is drawn centred at (540, 960), so its pixel (5, 5) lands at (540 - width / 2
        // + 5, 960 - height / 2 + 5).
        assertEquals(splash.getPixel(5, 5), holder.bitmap.getPixel(545 - splash.getWidth() / 2, 965 - splash.getHeight() / 2));
        GameThread thread = ReflectionHelpers.getField(driver.view, "thread");
        assertTrue(thread.getFps() > 0 && thread.getFps() <= 62);
    }

    @Test
    public void sceneManagerSwitchesOnlyAtApplyPendingAndTheLastRequestWins() {
        driver.toMenu();
        AssetHost game = driver.game();
        game.sceneManager.setScene(new HowToPlayScene(game));
        game.sceneManager.setScene(new CreditsScene(game));
        // Neither request has taken effect before a frame runs.
        assertTrue(driver.scene() instanceof MenuScreen);
        driver.frames(1);
        assertTrue(driver.scene() instanceof CreditsScene);
    }

    @Test
    public void soundManagerPlaysLoadedSounds() {
        driver.game().sound.play(driver.game().soundIds[2]);
        // GameDriver renumbered soundIds[2] as 102, and sounds() maps that back to 2.
        assertEquals(Arrays.asList(2), driver.sounds());
    }

    @Test
    public void musicPlayerReleasesItsPlayerWhenItLoadsAnotherTrack() {
        MediaPlayer first = ReflectionHelpers.getField(driver.game().music, "player");
        driver.game().music.load("sesler/muzik.wav");
        // Reloading releases the previous MediaPlayer, which Robolectric's shadow reports as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void bitmapLoaderGivesNullForAMissingImage() {
        assertNull(BitmapLoader.loadBitmap(driver.game(), "missing.png"));
    }

    @Test
    public void loggerLogsAtInfoOnlyWhileItsLevelLetsIt() {
        Logger.setLevel(Log.WARN);
        Logger.info("t", "hidden");
        Logger.setLevel(Log.INFO);
        Logger.info("t", "shown");
        assertEquals(1, ShadowLog.getLogsForTag("t").size());
        assertEquals("shown", ShadowLog.getLogsForTag("t").get(0).msg);
    }

    @Test
    public void overlayTextStylesDrawTheirTextWithItsBackingLayer() {
        GameDriver.RecordingCanvas canvas = new GameDriver.RecordingCanvas(driver.frame);
        driver.game().overlay.drawText(canvas, "HI", 100, 200, OverlayLayer.STYLE_SHADOW_BODY);
        driver.game().overlay.drawText(canvas, "BIG", 100, 400, OverlayLayer.STYLE_BIG_TITLE);
        assertEquals("HI", canvas.textAt(100, 200));
        // The shadow style draws its text twice, and textAt reports the first drawing.
        assertEquals(2, canvas.drawn.stream().filter(d -> d[0].equals("HI")).count());
        // The big title also draws twice, both times at x 100.
        assertEquals(2, canvas.drawn.stream().filter(d -> d[0].equals("BIG") && d[1].equals(100)).count());
    }

    @Test
    public void preferencesGiveBackWhatWasPutAfterARelaunch() {
        driver.game().prefs.put("name", "value");
        driver.game().prefs.put("flag", true);
        driver = driver.relaunch();
        assertEquals("value", driver.game().prefs.getString("name", ""));
        assertTrue(driver.game().prefs.getBoolean("flag", false));
    }
}
