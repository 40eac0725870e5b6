/*
 * Runs the game on an Android surface. The first size report builds the AssetHost, and the surface
 * callbacks start and stop a single GameThread, which calls update and then onDraw for each frame.
 * Touches, the back key, pause and resume all reach the current scene under a lock on the surface
 * holder, so none of them lands halfway through a frame's scene switch, step or draw. pause and
 * resume also drive the thread's running flag.
 */
package app.engine;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.game.AssetHost;

import app.game.GameActivity;
import app.game.Scene;

/**
 * The game's surface. It builds the game once its size is known, runs the one GameThread while
 * the surface exists, and hands touches, in screen pixels, to the current scene.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
    /**
     * Screen pixels from the latest onSizeChanged; both stay 0 until the first layout.
     */
    public int width;
    public int height;

    private GameActivity activity;
    public AssetHost game;
    private GameThread thread;
    // The holder the thread draws through; touches lock it as the thread does for update and draw.
    private SurfaceHolder holder;
    private boolean surfaceReady;

    public GameView(GameActivity activity)
    {
        super(activity);
        this.activity = activity;
        holder = getHolder();
        holder.addCallback(this);
    }

    public int getScreenWidth()
    {
        return width;
    }

    public int getScreenHeight()
    {
        return height;
    }

    public int getScreenWidthHalf()
    {
        return width / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Only the first size builds the game. Later size changes just update width and height, so
        // the assets load once.
        if (game == null)
        {
            game = new AssetHost(activity, this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder)
    {
        holder = surfaceHolder;
        surfaceReady = true;
        // The thread outlives a destroyed surface and is reused when a new surface arrives; only
        // its running flag changes.
        if (thread == null)
        {
            thread = new GameThread(surfaceHolder, this);
            thread.start();
        }
        thread.setRunning(true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h)
    {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder)
    {
        // Cleared so resume() does not restart frames while there is no surface; surfaceCreated
        // restarts them instead.
        surfaceReady = false;
        thread.setRunning(false);
    }

    /**
     * One step of the game: a requested scene takes over here, behind the loading view, then the
     * current scene takes its frame step (step) and keeps its music going (update).
     */
    public void update()
    {
        // A frame that began just before pause() stopped the thread takes no step.
        if (thread != null && !thread.running)
        {
            return;
        }
        if (game.sceneManager.state == 1)
        {
            // The loading view is shown before applyPending swaps in the requested scene and
            // hidden after it; the preloader posts both changes to the UI thread.
            game.preloader.show();
            game.sceneManager.applyPending();
            game.preloader.finish();
        }
        // step runs before update each frame, on whichever scene applyPending has just installed.
        game.sceneManager.current.step();
        game.sceneManager.current.update();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        game.sceneManager.current.render(canvas);
    }

    /**
     * Each finger down, move and up goes to the current scene, which acts on the finger up.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The action index names the finger that went down or up. For a move it is 0, so a move
        // reports the first finger's position.
        int index = event.getActionIndex();
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        int pointer = event.getPointerId(index);

        synchronized (holder)
        {
            // Touches that arrive before the first scene is installed are swallowed.
            if (!game.sceneManager.hasScene())
            {
                return true;
            }
            Scene scene = game.sceneManager.current;
            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    scene.onTouchDown(x, y, pointer);
                    break;
                case MotionEvent.ACTION_MOVE:
                    scene.onTouchMove(x, y, pointer);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    scene.onTouchUp(x, y, pointer);
                    break;
            }
        }
        // Always true, so Android keeps sending the rest of each gesture here; cancel and other
        // actions are ignored.
        return true;
    }

    /**
     * The back key goes to the current scene; false leaves it to the activity.
     */
    public boolean onBack()
    {
        synchronized (holder)
        {
            return game.sceneManager.hasScene() && game.sceneManager.current.onBack();
        }
    }

    /**
     * Stops the frames and tells the current scene, which pauses its music.
     */
    public void pause()
    {
        // The running flag drops before onExit, and the lock below waits out any frame already in
        // progress. After that, no step runs on the paused scene.
        if (thread != null)
        {
            thread.setRunning(false);
        }
        synchronized (holder)
        {
            // game is still null if the activity pauses before the view has a size.
            if (game != null && game.sceneManager.hasScene())
            {
                game.sceneManager.current.onExit();
            }
        }
    }

    public void resume()
    {
        synchronized (holder)
        {
            if (game != null && game.sceneManager.hasScene())
            {
                game.sceneManager.current.onEnter();
            }
        }
        // The scene re-enters before frames restart, and frames restart here only with a live
        // surface; otherwise surfaceCreated starts them.
        if (thread != null && surfaceReady)
        {
            thread.setRunning(true);
        }
    }
}
