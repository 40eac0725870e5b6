/*
 * Shows three splash images one after another on a white background, then opens the menu scene.
 * step moves to the next image once frameCounter passes 120. A touch release moves on at once and
 * resets the counter. Both paths switch to MenuScreen after the last image. render stores and
 * scales the canvas, and then drawSplash centres the current image on the design point (540, 960).
 */
package com.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import app.game.Scene;
import app.util.BitmapLoader;

public class SplashScene extends Scene{

	private Bitmap[] splashImages;
	private int frameCounter;
	private int imageIndex;
	private Canvas canvas;
	
	public SplashScene(AssetHost game) {
		super(game);
	}

	
	
	private void drawSplash(){
		if (imageIndex < splashImages.length){
			canvas.drawColor(Color.WHITE);
			// Integer halving centres the image: a 400x200 bitmap is drawn at (340, 860).
			canvas.drawBitmap(splashImages[imageIndex], 540-splashImages[imageIndex].getWidth() / 2, 960-splashImages[imageIndex].getHeight() / 2, null);
		}
		
			
		
	}

	@Override
	public void pause() {
		

	}

	@Override
	public void resume() {
		

	}

	@Override
	public void init() {
		splashImages = new Bitmap[3];
		splashImages[0] = BitmapLoader.loadBitmap(game, "ngengine_splash.jpg");
		splashImages[1] = BitmapLoader.loadBitmap(game, "splashbackground2.png");
		splashImages[2] = BitmapLoader.loadBitmap(game, "logo2.png");
		imageIndex = 0;
		frameCounter = 0;
	}

	@Override
	public void onEnter() {
		

	}

	@Override
	public void onExit() {
		
		

	}


	@Override
	public void dispose() {
		
		
	}

	@Override
	public void onPress(int x, int y) {
		
		
	}

	@Override
	public void onTouchUp(int x, int y, int pointer) {
		// A tap on the last image, index 2, goes straight to the menu.
		if (imageIndex < splashImages.length -1){
			imageIndex++;
			frameCounter = 0;
		}
		else
		{
			MenuScreen menuScene = new MenuScreen(game);
			game.sceneManager.setScene(menuScene);
		}
		
	}

	@Override
	public void onTouchDown(int x, int y, int pointer) {
		
		
	}

	@Override
	public void onTouchMove(int x, int y, int pointer) {
		
		
	}

	@Override
	public boolean onBack() {
		
		// Returns false, so this scene does not report the back key as handled.
		return false;
	}


	@Override
	public void update() {
		
		
	}

	@Override
	public void render(Canvas canvas) {
		this.canvas = canvas;
		// Map the 1080x1920 design space onto the screen
		canvas.scale(getScreenWidth() / 1080.0F, getScreenHeight() / 1920.0F);
		drawSplash();
	}

	@Override
	public void step() {

		// Move on to the next image after 120 frames
			if (frameCounter <=  120){
				frameCounter++;

			}else{
				frameCounter = 0;
				if (imageIndex < splashImages.length - 1){
					imageIndex++;
				}else{
					MenuScreen menuScene = new MenuScreen(game);
					game.sceneManager.setScene(menuScene);
				}
				
			}
		
	}

}
