/*
 * Hosts the game as a full-screen, title-less activity that keeps the screen on. It places the
 * GameView inside the layout's container and forwards pause and resume to it. Immersive flags are
 * applied again at start, restart, resume and every focus change.
 */
package app.game;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.nitragames.spaceforces.R;

import app.engine.GameView;
import app.util.Logger;

public class GameActivity extends Activity
{
    protected GameView gameView;
    private RelativeLayout surfaceContainer;

    private static final String TAG = "GameActivity";
    private boolean gameInit;
    private boolean running;
    private boolean soundOn;

    public void setImmersiveMode()
    {
        // Fullscreen hides the status bar on every API level. The system UI flags below also hide
        // the navigation bar where the platform supports it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(8);
        }
        else // Very immersive mode
        {
            // With the sticky flag, a swipe shows the bars only for a moment, then they hide again
            // without the app having to react.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN  |
                                                             View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                                             View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                                             View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                                             View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                                             View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * The sound flag also picks the Logger level: VERBOSE when on, 8 (no logging) when off.
     */
    protected void setSoundOn(boolean on)
    {
        soundOn = on;
        if (soundOn)
        {
            Logger.setLevel(Log.VERBOSE);
        }
        else
        {
            Logger.setLevel(8);
        }
    }

    public void addView(View view)
    {
        // surfaceContainer is set only in onCreate, so views can be added only after onCreate has
        // run.
        surfaceContainer.addView(view);
    }

    protected void setRunning(boolean state)
    {
        running = state;
    }

    public boolean isRunning()
    {
        return running;
    }

    public boolean adsEnabled()
    {
        // Always true; no setting can change it.
        return true;
    }

    protected void setReady(boolean state)
    {
        gameInit = state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // requestWindowFeature has to run before setContentView, otherwise the platform rejects
        // the call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setImmersiveMode();

        // The view is built before the layout is inflated, then added as a child of the layout's
        // container.
        gameView = new GameView(this);
        setContentView(R.layout.activity_game);
        surfaceContainer = (RelativeLayout)findViewById(R.id.gameSurface);
        surfaceContainer.addView(gameView);

        // The flags start as sound off, running and initialised. The field is assigned directly,
        // so setSoundOn's logger change does not happen here.
        soundOn = false;
        running = true;
        gameInit = true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pauses the view together with the activity, so the game stops while the activity is
        // hidden.
        gameView.pause();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        setImmersiveMode(); // <- Apply again
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        setImmersiveMode(); // <- Apply again
        // Resumes the view only after the immersive flags have been applied again.
        gameView.resume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        setImmersiveMode(); // <- Apply again
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Runs on both gaining and losing focus. For example, after a dialog closes, the flags are
        // set again.
        setImmersiveMode(); // <- Apply again
    }
}
