/*
 * Base for objects tied to the app lifecycle. Every instance adds itself to one shared static list
 * on construction, and pause/stop/start forward to the subclass hooks.
 */
package app.game;

import java.util.Vector;

import com.game.AssetHost;

public abstract class Component
{
    protected AssetHost game;
    /**
     * A Vector is used, so adds and reads are synchronized on the list.
     */
    public static Vector<Component> components = new Vector<>();

    public Component(AssetHost game)
    {
        this.game = game;
        Component.components.add(this);
    }

    protected abstract void onPause();

    protected abstract void onStop();

    protected abstract void onStart();

    public void pause()
    {
        onPause();
    }

    public void stop()
    {
        onStop();
    }

    public void start()
    {
        onStart();
    }

}
