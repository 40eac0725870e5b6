/*
 * Shows one full-screen instruction image and goes back to the menu scene on a top-left tap or the
 * back key. init loads the bitmap that drawBackground later draws through the canvas field, which
 * render sets each frame. update starts the music again unless musicOff is set, and onExit pauses
 * it.
 */
package com.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import app.game.Scene;
import app.util.BitmapLoader;

public class HowToPlayScene extends Scene {
	public HowToPlayScene(AssetHost game){
		super(game);
	}
	private Bitmap background;
    /**
     * Holds the canvas from the latest render call and is null until the first render.
     */
    Canvas canvas;
    private void drawBackground() {
    	canvas.drawBitmap(background, 0, 0, null);
    	
	  }
	@Override
	public void init() {
		background = BitmapLoader.loadBitmap(game, "nasil_oynanir.png");	    
	}

	@Override
	public void onPress(int x, int y) {
		
	}

	@Override
	public void onTouchUp(int x, int y, int pointer) {
		// A touch in the top-left corner returns to the menu
		if (x <= game.scaleX(200.0F) && y <= game.scaleY(160.0F)){
			MenuScreen scene = new MenuScreen(game);
			game.sceneManager.setScene(scene);
		}
		
	}

	
	@Override
	public void render(Canvas canvas) {
		this.canvas =canvas;
				
		// Map the 1080x1920 design space onto the screen
		canvas.scale(getScreenWidth() / 1080.0F, getScreenHeight() / 1920.0F);
		drawBackground();
				
	}

	
	@Override
	public void step() {
		
		
	}
	@Override
	public void onTouchDown(int x, int y, int pointer) {
		
		
	}
	@Override
	public void onTouchMove(int x, int y, int pointer) {
		
		
	}
	@Override
	public boolean onBack() {
		MenuScreen scene = new MenuScreen(game);
		game.sceneManager.setScene(scene);
		
		return true;
	}


	@Override
	public void onEnter() {
	
	}


	@Override
	public void onExit() {
		if (game.music.isPlaying()){
			game.music.pause();
		}
	}
	@Override
	  public void update() {
		// Because this check runs on every update, music that is paused or stopped restarts while
		// this scene is active.
		if (!game.musicOff){
	    	if (!game.music.isPlaying()){
				game.music.play();
			}
	    }
		
	    
	  }


	@Override
	public void pause() {
		
		
	}


	@Override
	public void resume() {
		
		
	}
	@Override
	public void dispose() {
		
		
	}
}
