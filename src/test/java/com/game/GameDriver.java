/*
 * Launches MainActivity under Robolectric and stands in for the frame loop, the touch screen and
 * the back key, so tests step the game one frame at a time. frames runs GameView.update and then
 * onDraw on a RecordingCanvas over one 1080 x 1920 bitmap. It keeps that canvas as the last frame
 * for lookups and drains the main looper after each batch, so work posted to the UI thread has
 * run. FrameHolder instead serves the real GameThread.
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.nitragames.spaceforces.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import app.engine.GameView;
import app.game.Scene;

/**
 * Starts the game under Robolectric as Android would and drives it: frames, touches in screen
 * pixels, keys and the activity's life. Shared by the tests and Play.
 */
public class GameDriver {
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public GameView view;
    /**
     * Reused by every frame and erased before each draw.
     */
    public final Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    /** What the last frame drew. */
    public RecordingCanvas canvas;

    public GameDriver launch() {
        // Robolectric's MediaPlayer needs to be told about the media it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setup takes the activity through create, start and resume, and idle runs what they
        // posted, so game() is ready when launch returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // The GameView is the first child of the gameSurface container.
        view = (GameView) ((ViewGroup) activity.findViewById(R.id.gameSurface)).getChildAt(0);
        // Robolectric loads every sound as id 0: number them, so that a playback tells its sound.
        for (int i = 0; i < game().soundIds.length; i++) {
            game().soundIds[i] = 100 + i;
        }
        return this;
    }

    /** The indexes in soundIds of the sounds played since the last call. */
    public List<Integer> sounds() {
        // Reads the game's SoundPool, and its shadow's list of plays, by reflection. Clearing that
        // list makes the next call report only newer plays, so a play of id 104 shows up once, as
        // 4.
        SoundPool pool = ReflectionHelpers.getField(game().sound, "soundPool");
        List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
        List<Integer> sounds = new ArrayList<>();
        for (ShadowSoundPool.Playback playback : played) {
            sounds.add(playback.soundId - 100);
        }
        played.clear();
        return sounds;
    }

    public AssetHost game() {
        return view.game;
    }

    public Scene scene() {
        return game().sceneManager.current;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Steps n frames as GameThread does, each drawn on a fresh canvas over {@link #frame}. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            // update then draw, the order GameThread uses.
            view.update();
            // Erased, or the default graphics mode's note of each draw on the bitmap grows for ever.
            frame.eraseColor(0);
            canvas = new RecordingCanvas(frame);
            view.onDraw(canvas);
        }
        // Runs the UI-thread work posted during these frames.
        idle();
    }

    /** Steps n frames without drawing them. */
    public void skip(int n) {
        // canvas still holds the last frame drawn before this call.
        for (int i = 0; i < n; i++) {
            view.update();
        }
    }

    /** From the splash to the menu: a tap skips each of its three images. */
    public GameDriver toMenu() {
        // The first frame installs the splash that AssetHost queued; the last installs the menu
        // requested by the third tap.
        frames(1);
        for (int i = 0; i < 3; i++) {
            tap(540, 960);
        }
        frames(1);
        return this;
    }

    public void touch(int action, int x, int y) {
        // Down time and event time are 0 and there is no meta state: one pointer at (x, y) in
        // screen pixels.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Dispatched through the activity, so it reaches GameView.onTouchEvent as a real touch
        // would.
        activity.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void back() {
        // The activity treats the down and up pair as one back press, which MainActivity sends to
        // GameView.onBack.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The activity destroyed and built again; the preferences stay. */
    public GameDriver relaunch() {
        // Tears the activity down through pause, stop and destroy before launching a new one;
        // stored preferences carry over.
        controller.pause().stop().destroy();
        return launch();
    }

    /** A canvas that keeps what is drawn on it: texts and bitmaps, where they went. */
    public static class RecordingCanvas extends Canvas {
        public final List<Object[]> drawn = new ArrayList<>();

        public RecordingCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Each entry is {text or bitmap, x, y}, with coordinates truncated to int. The Rect
            // form also keeps src as a fourth item.
            drawn.add(new Object[] {text, (int) x, (int) y});
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            drawn.add(new Object[] {bitmap, (int) left, (int) top});
            super.drawBitmap(bitmap, left, top, paint);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            drawn.add(new Object[] {bitmap, dst.left, dst.top, src});
            super.drawBitmap(bitmap, src, dst, paint);
        }

        /** Where the bitmap (or one with its pixels) or text was drawn, as {x, y}, or null. */
        public int[] find(Object what) {
            for (Object[] item : drawn) {
                // Tries equals first, then a pixel comparison for bitmaps, so a separately loaded
                // copy of an image is still found. The first match in draw order wins.
                if (item[0].equals(what) || what instanceof Bitmap && item[0] instanceof Bitmap
                        && ((Bitmap) what).sameAs((Bitmap) item[0])) {
                    return new int[] {(int) item[1], (int) item[2]};
                }
            }
            return null;
        }

        /** The text drawn at (x, y), or null. */
        public String textAt(int x, int y) {
            for (Object[] item : drawn) {
                // Only exact integer positions match, and the first text drawn there wins.
                if (item[0] instanceof String && (int) item[1] == x && (int) item[2] == y) {
                    return (String) item[0];
                }
            }
            return null;
        }
    }

    /**
     * A surface for the real GameThread: each frame is drawn on an erased back bitmap (as in
     * {@link GameDriver#frames}), which becomes {@link #bitmap} once posted, so a shot sees no
     * half-drawn frame.
     */
    public static class FrameHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        public Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        private Bitmap back = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        public int framesPosted;
        private boolean parked;

        @Override
        public synchronized Canvas lockCanvas() {
            // While parked, this wakes park() and then waits on the monitor. Nothing clears
            // parked, so the thread stays here for the rest of the test.
            while (parked) {
                notifyAll();
                try {
                    wait();
                } catch (InterruptedException e) {
                    // An interrupted wait hands back a null canvas.
                    return null;
                }
            }
            back.eraseColor(0);
            return new Canvas(back);
        }

        /** The thread never ends: this holds it at its next frame, so that it uses no time. */
        public synchronized void park() throws InterruptedException {
            parked = true;
            // Gives the thread up to 500 ms to reach lockCanvas and wake this wait.
            wait(500);
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            // Swaps the front and back bitmaps, so bitmap always holds a whole posted frame.
            Bitmap posted = back;
            back = bitmap;
            bitmap = posted;
            framesPosted++;
            notifyAll();
        }

        /** Waits until n more frames are posted, letting the UI thread run meanwhile. */
        public void await(int n, GameDriver driver) throws InterruptedException {
            int target;
            synchronized (this) {
                target = framesPosted + n;
            }
            while (true) {
                // idle runs outside the lock, so the UI thread's work proceeds while the game
                // thread keeps posting.
                driver.idle();
                synchronized (this) {
                    if (framesPosted >= target) {
                        return;
                    }
                    // wait releases the monitor for up to 5 ms, letting unlockCanvasAndPost count
                    // a frame and wake this loop early.
                    wait(5);
                }
            }
        }
    }
}
