/*
 * Bundles the activity, view and engine services that game code reaches through one object. The
 * constructor builds the SceneManager, OverlayLayer and SoundManager, and the size getters read
 * from the view.
 */
package app.game;

import app.engine.GameView;
import app.engine.SceneManager;
import app.engine.SoundManager;
import app.overlay.OverlayLayer;

public abstract class GameContext
{
    protected final String tag = getClass().getSimpleName();

    public GameActivity  activity;
    public GameView      view;
    public SceneManager  sceneManager;
    public SoundManager  sound;
    public OverlayLayer  overlay;

    public GameContext(GameActivity activity, GameView view)
    {
        this.activity = activity;
        this.view = view;

        sceneManager = new SceneManager();

        overlay = new OverlayLayer();
        // The overlay is attached before sound is created, so during attach this context's sound
        // field is still null.
        overlay.attach(this);

        // Created after activity is assigned because SoundManager.load reads activity to open
        // assets.
        sound = new SoundManager(this);
    }

    public int getWidth()
    {
        return view.getScreenWidth();
    }

    public int getHeight()
    {
        return view.getScreenHeight();
    }
}
