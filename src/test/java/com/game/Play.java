/*
 * Runs the real game as a command-line session. main packs its arguments into a system property
 * and runs the single test through JUnitCore. The test launches the game, gives it a surface so
 * the game's own thread draws into a FrameHolder, then reads the property back and carries out
 * each step in turn. After every step it prints one line of the host's state, read under the
 * holder's lock, and a shot step saves the holder's current frame as a PNG. The exit code is 0
 * only when the test passed.
 */
package com.game;

import android.view.MotionEvent;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game under Robolectric with the real GameThread and plays the steps given
 * as arguments: wait N, tap X Y, down X Y, move X Y, up X Y, back, pause, resume, relaunch,
 * shot NAME. Prints a line of the game's state after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    public static void main(String[] args) {
        // JUnitCore builds the test class itself and cannot hand it arguments, so they travel
        // through this property, joined by spaces and split again in play().
        System.setProperty("play.steps", String.join(" ", args));
        Result result = JUnitCore.runClasses(Play.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves a thread running that would keep the JVM up.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The holder is the surface the game thread draws into. It is replaced on relaunch, and shot
     * and print lock on whichever holder is current.
     */
    private GameDriver driver;
    private GameDriver.FrameHolder holder;

    @Test
    public void play() throws Exception {
        start();
        // Each step reads its own arguments by advancing i. A missing argument ends the run with
        // ArrayIndexOutOfBoundsException and a non-number with NumberFormatException; either one
        // fails the test, and main prints the trace.
        String[] steps = System.getProperty("play.steps", "").trim().split("\\s+");
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i];
            switch (step) {
                case "wait":
                    // The step text grows by its arguments so that the printed line repeats the
                    // whole step, for example "tap 540 960".
                    step += " " + steps[++i];
                    // No frames are drawn while the activity is paused: then the wait ends at once.
                    if (driver.activity.isResumed()) {
                        holder.await(Integer.parseInt(steps[i]), driver);
                    }
                    break;
                case "tap":
                case "down":
                case "move":
                case "up":
                    int x = Integer.parseInt(steps[++i]);
                    int y = Integer.parseInt(steps[++i]);
                    if (step.equals("tap")) {
                        driver.tap(x, y);
                    } else {
                        // down, move and up each send one MotionEvent, so a drag or a long press
                        // can be built from several steps, while tap is handed to the driver
                        // whole.
                        driver.touch(step.equals("down") ? MotionEvent.ACTION_DOWN
                                : step.equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y);
                    }
                    step += " " + x + " " + y;
                    break;
                case "back":
                    driver.back();
                    break;
                case "pause":
                    driver.controller.pause();
                    break;
                case "resume":
                    driver.controller.resume();
                    break;
                case "relaunch":
                    // The current holder is parked before the relaunch, and a new one is attached
                    // afterwards and waited on for its first frame.
                    holder.park();
                    driver.relaunch();
                    attachSurface();
                    break;
                case "shot":
                    step += " " + steps[++i];
                    shot(steps[i]);
                    break;
                // trim removes outer spaces, so an empty step only comes from an empty argument
                // list, and it prints nothing. Unknown words throw and fail the run.
                case "":
                    continue;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            print(step);
        }
    }

    private void start() throws InterruptedException {
        driver = new GameDriver().launch();
        attachSurface();
    }

    /** Hands the game a surface, so that its own thread draws the frames. */
    private void attachSurface() throws InterruptedException {
        // Waits for one frame from the new holder before any step runs.
        holder = new GameDriver.FrameHolder();
        driver.view.surfaceCreated(holder);
        holder.await(1, driver);
    }

    private void shot(String name) throws Exception {
        // The frame is 1080 × 1920. getPixels copies ARGB ints row by row with a stride of 1080,
        // and TYPE_INT_RGB drops the alpha when they are set into the image.
        BufferedImage image = new BufferedImage(1080, 1920, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[1080 * 1920];
        // Copying under the holder's lock keeps any other code that locks the holder from touching
        // the bitmap mid-copy.
        synchronized (holder) {
            holder.bitmap.getPixels(pixels, 0, 1080, 0, 0, 1080, 1920);
        }
        image.setRGB(0, 0, 1080, 1920, pixels, 0, 1080);
        // Writes NAME.png into the working directory, replacing any file of that name.
        ImageIO.write(image, "png", new File(name + ".png"));
    }

    private void print(String step) {
        AssetHost game = driver.game();
        // Takes the same lock as shot, so the state line is not read while other code that locks
        // the holder is running.
        synchronized (holder) {
            System.out.println(step + " | " + driver.scene().getClass().getSimpleName()
                    + " | muted=" + game.muted + " musicOff=" + game.musicOff
                    + " playing=" + game.music.isPlaying() + " coins=" + game.coins
                    + " bestScore=" + game.bestScore
                    + " power=" + game.powerLevel + "/" + game.powerCost
                    + " health=" + game.healthLevel + "/" + game.healthCost
                    + " damageBonus=" + game.damageBonus + " healthBonus=" + game.healthBonus
                    + " won=" + game.won + " lost=" + game.lost
                    + " hasSavedState=" + game.hasSavedState);
        }
    }
}
