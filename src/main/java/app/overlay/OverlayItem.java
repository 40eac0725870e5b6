/*
 * Base for items drawn by an OverlayLayer. Subclasses supply moving, resizing, scaling and
 * refresh, and drawItem renders the shared fields through the layer's bitmaps and text styles.
 * layer must be set before drawItem draws anything, and the layer compares itemId against its
 * MODE_ constants to treat highlight, bubble and caption items differently.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class OverlayItem {
	protected OverlayLayer layer;
	
	private int itemId;
	
	protected String text;
	
	protected boolean visible, textVisible, selectable, hasText, hasImage, active;
	
	protected int textX, textY, width, height, x, y;
	
	protected Rect imageBounds, textBounds;
	
	protected int imageIndex;
	
	public int getItemId() { return itemId; }
	
	public abstract void onMove(int moveX, int moveY, int pressure);
	
	public void drawItem(Canvas canvas) {
		if (!visible) return;
		
		// imageBounds is the region taken from bitmap slot imageIndex, and textBounds is the
		// rectangle it is scaled into on the canvas.
		if (hasImage) layer.drawBitmap(canvas, imageIndex, imageBounds, textBounds, null);
		if (hasText && textVisible)  
			layer.drawText(canvas, text, textX, textY, OverlayLayer.STYLE_SHADOW_BODY);
	}
	
	public void setVisible(boolean visible) { this.visible = visible; }
	public int getWidth() { return width; }
    public abstract void onResize(int newWidth, int newHeight, int pressure);
	public abstract void onScale(int moveX, int moveY, int pressure);
	public int getHeight() { return height; }
	public int getX() { return x; }
	public int getY() { return y; }
	public boolean isVisible() { return visible; }
	public boolean isActive() { return active; }
	public boolean isSelectable() { return selectable; }
	public abstract void refresh();
}
