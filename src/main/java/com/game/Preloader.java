/*
 * Adds one hidden progress bar to the activity and shows or hides it around scene switches,
 * posting each change through runOnUiThread.
 */
package com.game;

import android.view.View;
import android.widget.ProgressBar;

import app.game.GameActivity;

/**
 * A plain loading view over the game surface. Both calls may come from the game thread, so the
 * view changes on the UI thread.
 */
public class Preloader {
    private final GameActivity activity;
    private final ProgressBar progressBar;

    public Preloader(GameActivity activity) {
        this.activity = activity;
        progressBar = new ProgressBar(activity);
        progressBar.setVisibility(View.GONE);
        activity.addView(progressBar);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void finish() {
        setVisibility(View.GONE);
    }

    private void setVisibility(final int visibility) {
        // From the game thread this only queues the change, so it can land after the switch it
        // surrounds has finished.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(visibility);
            }
        });
    }
}
