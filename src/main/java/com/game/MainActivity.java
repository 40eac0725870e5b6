/*
 * Sends the back key to GameView.onBack first; the activity's own back handling runs only when no
 * scene takes it.
 */
package com.game;

import app.game.GameActivity;

/**
 * The launcher activity. The back key goes to the current scene first.
 */
public class MainActivity extends GameActivity {
    @Override
    public void onBackPressed() {
        if (!gameView.onBack()) {
            super.onBackPressed();
        }
    }
}
