/*
 * Runs the render loop on its own thread. Each pass locks the surface canvas, has the view update
 * and draw, sleeps off whatever is left of the frame budget, then posts the canvas. Another thread
 * turns drawing on and off through setRunning, but run() itself never returns. The last frame's
 * timings feed getFps.
 */
package app.engine;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameThread extends Thread
{
    private static final String TAG = "GameThread";

    private SurfaceHolder holder;
    private GameView view;
    public volatile boolean running;

    private long frameTime;
    private int targetFps;

    private long frameDelay;
    private long frameStart;
    private long frameEnd;
    private long workTime;
    private long frameDrawn;

    public GameThread(SurfaceHolder surfaceHolder, GameView gameView)
    {
        holder = surfaceHolder;
        view = gameView;
        targetFps = 60;
        // Integer division: 1000 / 60 gives 16 ms, so the real cap is 1000 / 16 = 62.5 fps rather
        // than exactly 60.
        frameDelay = 1000 / targetFps;
        frameStart = System.currentTimeMillis();
        frameEnd = System.currentTimeMillis();
        frameDrawn = System.currentTimeMillis();
        workTime = frameEnd - frameStart;
        frameTime = frameDrawn - frameStart;
    }

    public int getFps()
    {
        // frameTime spans work plus sleep, so a frame padded to 16 ms reports 1000 / 16 = 62.
        return (int)(1000/frameTime);
    }

    @Deprecated
    public void setTargetFps(int targetFps)
    {
        this.targetFps = targetFps;
        // Only frameDelay drives the loop, so it must be recomputed here; for example, 30 gives
        // 1000 / 30 = 33 ms.
        frameDelay = 1000 / this.targetFps;
    }

    public void setRunning(boolean running)
    {
        synchronized (this)
        {
            this.running = running;
        }
    }

    @Deprecated
    public int getTargetFps()
    {
        return targetFps;
    }

    @SuppressLint("WrongCall")
    @Override
    public void run()
    {
        Canvas canvas;
        // The thread never ends; it only skips frames while not running
        while (true)
        {
            // running is volatile, so the loop sees a change made on another thread. While it is
            // false, the loop keeps going without drawing.
            if (running)
            {
                canvas = null;
                try
                {
                    canvas = holder.lockCanvas();

                    synchronized (holder)
                    {
                        // The start time is taken after lockCanvas returns, so time spent waiting
                        // for the canvas is not counted as work.
                        frameStart = System.currentTimeMillis();
                        view.update();
                        view.onDraw(canvas);
                        frameEnd = System.currentTimeMillis();
                        workTime = frameEnd - frameStart;
                        // For example, 10 ms of update and draw against a 16 ms delay sleeps 6 ms.
                        // Work at or over the delay gets no sleep.
                        if (workTime < frameDelay)
                        {
                            // The sleep happens while the canvas is still locked, so the frame is
                            // posted only after the full delay has passed.
                            sleep(frameDelay - workTime);
                        }
                        frameDrawn = System.currentTimeMillis();
                        frameTime = frameDrawn - frameStart;
                    }
                }
                catch (InterruptedException ignored) { }
                finally
                {
                    if (canvas != null)
                    {
                        // Posting in finally means the canvas is still unlocked when the sleep is
                        // interrupted.
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }
}
