/*
 * Bundles three paints for one text style: a main fill paint, an outline paint drawn offset behind
 * it as a shadow, and a stroke paint drawn under it as an outline. mode chooses which extra pass
 * drawStyled adds. setTextSize and setAlign update all three paints together so the passes line
 * up, while each color setter touches one paint. Derived styles come from the copy constructor,
 * which copies paints at that moment instead of sharing them.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class TextStyle {
	public static int DEFAULT_ALIGN = 0;
	public static int DEFAULT_MODE = 1;
	public static int DEFAULT_KIND = 2;
	public static int COLOR_NONE = 0;
	public static int WEIGHT_BOLD = 1;
	public static int WEIGHT_MEDIUM = 2;
	public static int WEIGHT_LIGHT = 3;
	public static int SIZE_NONE = 0;
	/**
	 * Only these two mode values make drawStyled add a pass before the main text.
	 */
	public static int STYLE_FILL = 1;
	public static int STYLE_STROKE = 2;
	public static int SHADOW_NONE = 0;
	public static int COLOR_WHITE = 0xffffffff;
	public static int COLOR_BLACK = 0xff000000;
	public static int COLOR_LIGHT_GRAY = 0xffdddddd;
	public static int COLOR_GRAY = 0xff888888;  
	public static int COLOR_DARK_GRAY = 0xff444444;
	public static int COLOR_YELLOW = 0xffffff00;
	public static int COLOR_RED = 0xffff0000;
	public static int COLOR_MAGENTA = 0xffff00ff;
	public static int COLOR_CYAN = 0xff00ffff;
	public static int COLOR_BLUE = 0xff0000ff;
	public static int COLOR_GREEN = 0xff00ff00;
	public static int COLOR_PEACH = 0xffffcc99;
	public static int COLOR_TINT_A = 0xffcc9966;
	public static int COLOR_TINT_B = 0xff996633;
	public static int COLOR_TINT_C = 0xff663300;
	
	/**
	 * Indexes into ALIGNS, so setAlign with any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static int ALIGN_START = 0;	
	public static int ALIGN_MIDDLE = 1;
	public static int ALIGN_END = 2;
	
	private Paint.Align[] ALIGNS = {Paint.Align.LEFT, Paint.Align.CENTER, Paint.Align.RIGHT};
	
	private Rect bounds;
	private Rect measured;
	private Paint paint;
	private Paint outlinePaint;
	private Paint strokePaint;
	private int align;
	/**
	 * Shadow offset in pixels, the truncated text size divided by 20, used for both x and y.
	 */
	private int outlineOffset;
	private int outlineOffsetY;
	private int mode;
	private int spacing;
    private OverlayLayer layer;
	
	/**
	 * Needs an attached layer, since the default size reads the screen size: 1920 by 1080 gives
	 * 1920*80/1080 = 142.
	 */
	public TextStyle(OverlayLayer layer) {
		this.layer = layer;

		bounds = new Rect();
		measured = new Rect();
		
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Style 1 is Typeface.BOLD, applied to the paint's current typeface.
		paint.setTypeface(Typeface.create(paint.getTypeface(), WEIGHT_BOLD));
		paint.setTextSize(layer.getScreenWidth()*80/layer.getScreenHeight());
    	paint.setColor(COLOR_WHITE);
		
		align = ALIGN_START;
    	paint.setTextAlign(ALIGNS[align]);
		spacing = DEFAULT_ALIGN;
		// Mode 0 is neither fill nor stroke, so this style draws plain text until setMode changes
		// it.
		mode = SIZE_NONE;
		
		measure();
		
		outlinePaint = new Paint(paint);
		outlinePaint.setColor(COLOR_BLACK);
		// The cast binds before the division, so size 142 gives 142 / 20 = 7.
		outlineOffset = (int) paint.getTextSize() / 20;
		outlineOffsetY = outlineOffset;
		
		strokePaint = new Paint(paint);
		strokePaint.setColor(COLOR_BLACK);
		strokePaint.setStyle(Paint.Style.STROKE);
		// For size 142 this is 142 * 3 / 20 = 21 pixels.
		strokePaint.setStrokeWidth((int)paint.getTextSize()*3/20);
	}
	
	/**
	 * Copies the source's paints and settings into new Paint objects, so later edits to either
	 * style stay separate; the shadow offset is recomputed from the copied size.
	 */
	public TextStyle(OverlayLayer layer, TextStyle style) {
		this.layer = layer;
		
		bounds = new Rect();
		measured = new Rect();
		
		paint = new Paint(style.getPaint());	
		
		align = style.getAlign();
		spacing = style.getSpacing();
		mode = style.getMode();
		
		measure();
		
		outlinePaint = new Paint(style.getOutlinePaint());
		outlineOffset = (int) paint.getTextSize() / 20;
		outlineOffsetY = outlineOffset;
		
		strokePaint = new Paint(style.getStrokePaint());
	}
	

    public TextStyle(OverlayLayer layer, Typeface typeface, int size, int mode) {
		this.layer = layer;
		
		bounds = new Rect();
		measured = new Rect();
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setTextSize(size);
    	paint.setColor(COLOR_WHITE);
		
		align = ALIGN_START;
    	paint.setTextAlign(ALIGNS[align]);
		spacing = DEFAULT_ALIGN;
		
		this.mode = mode;
		
		measure();
		
		outlinePaint = new Paint(paint);
		outlinePaint.setColor(COLOR_BLACK);
		outlineOffset = (int) paint.getTextSize() / 20;
		outlineOffsetY = outlineOffset;
		
		strokePaint = new Paint(paint);
		strokePaint.setColor(COLOR_BLACK);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth((int)paint.getTextSize()*3/20);
	}
	
	private void measure() {
		// Fills bounds with the pixel bounds of the sample text at the current size; it runs again
		// whenever the size changes.
		paint.getTextBounds("QA",0,2,bounds);
	}
		
	public Paint getPaint() { return paint; }
	
	/**
	 * Keeps all three paints at one size and recomputes the shadow offset and stroke width: size
	 * 64 gives an offset of 3 and a stroke of 9.
	 */
	public void setTextSize(float size) { 
		paint.setTextSize(size);
		
		measure();	
		
		outlinePaint.setTextSize(size);
		outlineOffset = (int) paint.getTextSize() / 20;
		outlineOffsetY = outlineOffset;
		
		strokePaint.setTextSize(size);
		strokePaint.setStrokeWidth((int)paint.getTextSize()*3/20);
	}
	
	/**
	 * Changes only the main fill; the shadow and stroke colors have their own setters.
	 */
	public void setColor(int color) { paint.setColor(color); }
	
	public void drawStyled(Canvas canvas, String text, int x, int y) {
		// The extra pass is drawn first so the main text covers it; in stroke mode the outline
		// sits at the same point and the fill then covers its inside.
		if (mode == STYLE_FILL) canvas.drawText(text, x + outlineOffset, y + outlineOffsetY, outlinePaint);
		else if (mode == STYLE_STROKE) canvas.drawText(text, x, y, strokePaint);
			
		canvas.drawText(text, x, y, paint); 	
	}
	
	public Paint getOutlinePaint() { return outlinePaint; }
	
	public void setOutlineColor(int color) { outlinePaint.setColor(color); }
	
	public Paint getStrokePaint() { return strokePaint; }
	
	public void setStrokeColor(int color) { strokePaint.setColor(color); } 
	
	public int getMode() { return mode; }
	
	public void setMode(int mode) { this.mode = mode; }
	
	public int getAlign() { return align; }
	
	/**
	 * All three paints get the same alignment so the shadow and stroke stay lined up with the text
	 * around x.
	 */
	public void setAlign(int align) { 
		this.align = align;
		paint.setTextAlign(ALIGNS[this.align]);
		outlinePaint.setTextAlign(ALIGNS[this.align]);
		strokePaint.setTextAlign(ALIGNS[this.align]);
	}
	
	public int getSpacing() { return spacing; }
	
	public void setSpacing(int spacing) { this.spacing = spacing; }
}
