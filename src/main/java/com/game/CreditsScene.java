/*
 * Shows a scrolling credits roll over a full-screen background. init loads the images, fills the
 * fixed text array and a parallel array of header flags, and sets the starting scroll position.
 * step moves every line up by a fixed amount on each call and wraps the roll back below the
 * screen. render draws each line at its offset from that shared position, using bold for headers.
 * Releasing a touch in the top-left corner, or pressing the back key, switches to the menu scene;
 * music is resumed in update and paused on exit.
 */
package com.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import app.game.Scene;
import app.util.BitmapLoader;

public class CreditsScene extends Scene {
	
	private Bitmap backgroundImage;
	private Rect backgroundSrcRect;
	private Rect backgroundDestRect;

	private Bitmap backButtonImage;
    private Rect backButtonSrcRect;
    private Rect backButtonDestRect;

    private String[] creditLines;
	private int lineCount;
	private float lineSpacing;
	
	private boolean[] headerFlags;
	
	private float scrollY;
	private float scrollSpeed;
	
	private Paint textPaint;
	private Paint highlightPaint;
	
	public CreditsScene(AssetHost game) {
		super(game);
	}
	
	@Override public void init() {	
		backgroundImage = BitmapLoader.loadBitmap(game, "menu_background2.jpg");
		backgroundSrcRect = new Rect(0, 0, backgroundImage.getWidth(), backgroundImage.getHeight());
		backgroundDestRect = new Rect(0, 0, getScreenWidth(), getScreenHeight());

        backButtonImage = BitmapLoader.loadBitmap(game, "geri_buton.png");
        backButtonSrcRect = new Rect(0, 0, backButtonImage.getWidth(), backButtonImage.getHeight());
        // The button is drawn at its own pixel size, offset 5 right and 10 down. The touch area
        // tested in onTouchUp is a separate scaled rectangle, so moving one does not move the
        // other.
        backButtonDestRect = new Rect(5, 10, backButtonImage.getWidth()+5, backButtonImage.getHeight()+10);
		
		// Sets the length of both arrays below. The assignments reach index 51, so any value under
		// 52 throws ArrayIndexOutOfBoundsException there.
		lineCount = 52;
		
		textPaint = new Paint();
		textPaint.setTextSize(game.scaleY(65));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setARGB(255, 255, 255, 255);
		
		// The Paint copy constructor takes size, centre alignment and white colour from textPaint,
		// so the only difference between the two paints is the bold typeface.
		highlightPaint = new Paint(textPaint);
		highlightPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		
		headerFlags = new boolean[lineCount];
		
		for(int i = 0; i < lineCount; i++) { headerFlags[i] = false; }
		// Each true index must line up with a heading string in creditLines, because render uses
		// this flag alone to choose highlightPaint.
		headerFlags[5] = true;
		headerFlags[15] = true;
		headerFlags[19] = true;
		headerFlags[23] = true;
		headerFlags[29]= true;
		headerFlags[45] = true;
		
		creditLines = new String[lineCount];

		creditLines[0]= "This game is developed";
		creditLines[1]= "and published by";
		creditLines[2]= "Example Studio";
		creditLines[3]= "";
		creditLines[4]= "";

        creditLines[5]= "CREDIT";
        creditLines[6]= "The game is developed";
        creditLines[7]= "on the NgdroidApp";
        creditLines[8]= "game engine. More";
        creditLines[9]= "information about";
        creditLines[10]= "NgdroidApp can be";
        creditLines[11]= "found at";
        creditLines[12]= "github.com/Example-Studio";
		creditLines[13]= "";
        creditLines[14]= "";

        creditLines[15]= "PRODUCT MANAGER";
        creditLines[16]= "Alice Brown";
		creditLines[17]= "";
        creditLines[18]= "";

		creditLines[19]= "DEVELOPMENT MANAGER";
        creditLines[20]= "Brian Clark";
        creditLines[21]= "";
        creditLines[22]= "";

        creditLines[23]= "TEAM LEADERS";
        creditLines[24]= "Carla Diaz";
        creditLines[25]= "Daniel Evans";
        creditLines[26]= "Emily Jane Foster";
        creditLines[27]= "";
        creditLines[28]= "";

        creditLines[29]= "CURRENT DEV TEAM";
        creditLines[30]= "Frank Gordon";
        creditLines[31]= "Grace Hill";
        creditLines[32]= "Henry Irwin";
        creditLines[33]= "Isla Jensen";
        creditLines[34]= "Jack Keller";
        creditLines[35]= "Karen Lopez";
        creditLines[36]= "Liam Moore";
        creditLines[37]= "Mia Nolan";
        creditLines[38]= "Noah Owens";
        creditLines[39]= "Olivia Parker";
        creditLines[40]= "Peter Quinn";
        creditLines[41]= "Rachel Stone";
        creditLines[42]= "Sam Turner";
        creditLines[43]= "";
        creditLines[44]= "";

        creditLines[45]= "BUSINESS MANAGER";
        creditLines[46]= "Alice Brown";
        creditLines[47]= "(info@studio.example)";
        creditLines[48]= "";
        creditLines[49]= "";

        creditLines[50]= "Example Studio © 2019";
		creditLines[51]= "Made in Turkey";
		
		scrollY = getScreenHeight() + game.scaleY(100);
		scrollSpeed = game.scaleX(5);
		
		// Gap between baselines; both the wrap test in step and the y offsets in render depend on
		// it.
		lineSpacing = game.scaleX(100);
	}
	
	
	
	@Override public void onPress(int x, int y) {
	
	}
	
	@Override public void onTouchDown(int x, int y, int pointer) {
	
	}
	
	/**
	 * Only a release triggers navigation. For example, if scaleX and scaleY returned their
	 * arguments, the hit area would be x 0 to 200 and y 0 to 160 inclusive.
	 */
	@Override public void onTouchUp(int x, int y, int pointer) {
        // top-left corner is the back button area
        if (x <= game.scaleX(200) && y <= game.scaleY(160)) {
            Scene scene = new MenuScreen(game);
            game.sceneManager.setScene(scene);
        }
	}
	
	@Override public void onTouchMove(int x, int y, int pointer) {
	
	}
	
	/**
	 * Treats the system back key like the on-screen button and returns true, so the key counts as
	 * handled.
	 */
	@Override public boolean onBack() {
		game.sceneManager.setScene(new MenuScreen(game));
		return true;
	}
	
	@Override public void onEnter() {
	
	}
	
	/**
	 * Pauses the music on leaving. update starts it again whenever music is not switched off and
	 * it is stopped.
	 */
	@Override public void onExit() {
	    if(game.music.isPlaying()){
			game.music.pause();
	    }
	}
	
	/**
	 * Checks both flags on every call rather than once on entry, so play is requested whenever
	 * music is found stopped while musicOff is false.
	 */
	@Override public void update() {
		if(!game.musicOff)
			if(!game.music.isPlaying())
				game.music.play();
	}
	
	@Override public void step() {
		// For example, with lineSpacing 100 and scaleX(150) equal to 150, the test below wraps
		// once scrollY reaches -52*100+150 = -5050. At that point the last line, index 51, sits at
		// -5050+5100 = 50, near the top edge.
		scrollY -= scrollSpeed;
	    
	    // restart below the screen once all lines have scrolled past the top
	    if(scrollY <= -lineCount * lineSpacing + game.scaleX(150))
	        scrollY = getScreenHeight() + game.scaleY(100);
	}
	
	/**
	 * The background is drawn first so the text lands on top of it. Each baseline is scrollY +
	 * i*lineSpacing, centred at half the screen width; lines outside the screen are still drawn
	 * but not seen.
	 */
	@Override public void render(Canvas canvas) {
		canvas.drawBitmap(backgroundImage, backgroundSrcRect, backgroundDestRect, null);
		
		Paint paint;
		String text;
		float x = 0, y = 0;
		for(int i = 0; i < lineCount; i++) {
			// Both branches place the text the same way; only the paint differs.
			if(headerFlags[i] == false){
				paint = textPaint;
				text = creditLines[i];
				x = getScreenWidthHalf();
                y = scrollY + i * lineSpacing;
                
			} else{
				paint = highlightPaint;
				text = creditLines[i];
				x = getScreenWidthHalf();
                y = scrollY + i * lineSpacing;
            }
			
			canvas.drawText(text, x , y, paint);
            // Drawn after each text line, so the button stays above any line passing under it.
            canvas.drawBitmap(backButtonImage, backButtonSrcRect, backButtonDestRect, null);
        }
	}
	
	@Override public void pause() {
	
	}
	
	@Override public void resume() {
	
	}
	
	@Override public void dispose() {
	
	}
}
