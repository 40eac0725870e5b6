package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.nitragames.spaceforces.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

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
    public final Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);

    public GameDriver launch() {
        // Robolectric's MediaPlayer needs to be told about the media it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        view = (GameView) ((ViewGroup) activity.findViewById(R.id.gameSurface)).getChildAt(0);
        return this;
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
            view.update();
            view.onDraw(new Canvas(frame));
        }
        idle();
    }

    /** From the splash to the menu: a tap skips each of its three images. */
    public GameDriver toMenu() {
        frames(1);
        for (int i = 0; i < 3; i++) {
            tap(540, 960);
        }
        frames(1);
        return this;
    }

    public void touch(int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The activity destroyed and built again; the preferences stay. */
    public GameDriver relaunch() {
        controller.pause().stop().destroy();
        return launch();
    }

    /** A surface for the real GameThread: each frame is drawn on a canvas over one bitmap. */
    public static class FrameHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        public final Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        public int framesPosted;

        @Override
        public Canvas lockCanvas() {
            return new Canvas(bitmap);
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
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
                driver.idle();
                synchronized (this) {
                    if (framesPosted >= target) {
                        return;
                    }
                    wait(5);
                }
            }
        }
    }
}
