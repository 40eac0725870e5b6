package app.engine;

import app.game.Scene;

public class SceneManager
{
    private Scene pending;
    public Scene current;

    int state = 0;  // 0 - no change; 1 - change to pending;

    /**
     * The swap happens only here, so setScene() can be called mid-frame. The old scene is disposed
     * before the new one resumes and initialises.
     */
    public void applyPending()
    {
        switch (state)
        {
            case 1:
            {
                if (current != null)
                {
                    current.dispose();
                    current = null;
                }

                current = pending;
                pending = null;

                current.resume();
                current.init();

                state = 0;
                break;
            }
        }
    }

    /**
     * Only the last request made before applyPending() takes effect.
     */
    public void setScene(Scene scene)    // request to Add or Replace (if Replace, scene current should be disposed)
    {
        pending = scene;
        state = 1;
    }

    public boolean hasScene()
    {
        return current != null;
    }


}
