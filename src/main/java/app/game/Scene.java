/*
 * Abstract screen of the game. Subclasses supply the lifecycle, the per-frame step/update/render
 * methods and the touch handlers. SceneManager calls resume then init when a scene becomes
 * current, and dispose on the one it replaces.
 */
package app.game;

import android.graphics.Canvas;

import com.game.AssetHost;

public abstract class Scene
{
    protected final String tag = getClass().getSimpleName();
    /**
     * The screen-size helpers below read game.view, so game and its view must be set before any of
     * them is called.
     */
    protected AssetHost game;

    public abstract void init();

    public abstract void render(Canvas canvas);

    public abstract void onPress(int x, int y);

    public abstract void onTouchUp(int x, int y, int pointer);

    public abstract void step();

    public abstract void onTouchDown(int x, int y, int pointer);

    public abstract void onTouchMove(int x, int y, int pointer);

    public abstract boolean onBack();

    public abstract void onEnter();

    public abstract void onExit();

    public abstract void update();

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    /**
     * Keeps the host on the scene; each subclass passes it up from its own constructor.
     */
    public Scene(AssetHost game)
    {
        this.game = game;
    }

    public int getScreenWidth()
    {
        return game.view.getScreenWidth();
    }

    public int getScreenHeight()
    {
        return game.view.getScreenHeight();
    }

    public int getScreenWidthHalf()
    {
        // Passes the view's own half-width value through unchanged.
        return game.view.getScreenWidthHalf();
    }
}
