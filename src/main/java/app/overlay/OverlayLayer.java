/*
 * Holds the overlay items and the shared text styles and bitmaps they draw with. attach must run
 * first, because it stores the host whose view size every style is scaled to. dragItems,
 * resizeItems and handleTouch forward input to visible, active items. While a highlight or bubble
 * item is shown, highlightOnly limits that input to those items, and hideItem with
 * updateSelectionState keeps the selection flag current. drawItems paints in list order, so
 * handleTouch walks the list backwards to reach the topmost item first.
 */
package app.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import app.game.GameContext;

import java.util.Vector;

public class OverlayLayer {
	public static int TEXT_GAP = 4;
	public static int TEXT_PAD = 5;	
	
	/**
	 * These four share the values 6 to 9 with STYLE_BUBBLE_SHADOW to STYLE_EXTRA, so as drawText
	 * arguments they pick the same styles slots.
	 */
	public static int STYLE_SHADOW = 6;
	public static int STYLE_OUTLINE = 7;
	public static int STYLE_HIGHLIGHT = 8;
	public static int STYLE_CAPTION = 9;
	
	public static int NO_ITEM = -1;
	
	/**
	 * Indexes into styles, which has STYLE_COUNT slots; attach fills slots 0 to 7 only.
	 */
	public static int STYLE_TITLE = 0;
	public static int STYLE_BODY = 1;
	public static int STYLE_SHADOW_BODY = 2;
	public static int STYLE_LABEL = 3;
	public static int STYLE_SUBTITLE = 4;
	public static int STYLE_BUBBLE = 5;
	public static int STYLE_BUBBLE_SHADOW = 6;
	public static int STYLE_BIG_TITLE = 7;
	public static int STYLE_FOOTER = 8;
	public static int STYLE_EXTRA = 9;
	
	public static int UNUSED_SLOT = 0;
	
	/**
	 * Compared against OverlayItem.getItemId: highlight and bubble items form the selection, and
	 * resetItems skips caption items.
	 */
	public static int MODE_NORMAL = 1;
	public static int MODE_HIGHLIGHT = 2;
	public static int MODE_CAPTION = 3;
	public static int MODE_BUBBLE = 4;
	public static int NO_MODE = -1;
	
	public static int SLOT_EMPTY = 0;
	
	public static int ALIGN_LEFT = 1;
	public static int ALIGN_CENTER = 2;
	public static int ALIGN_RIGHT = 3;
	public static int ALIGN_JUSTIFY = 4;
	
	public static int PAD_SMALL = 5;
	public static int PAD_MEDIUM = 6;
	public static int PAD_LARGE = 7;
	public static int PAD_XL = 8;
	public static int PAD_XXL = 9;
	
	public static int ITEM_SLOT_A = 10;
	public static int ITEM_SLOT_B = 11;
	public static int ITEM_SLOT_C = 12;
	public static int ITEM_SLOT_D = 13;
	public static int ITEM_SLOT_E = 14;
	
	public static int NO_KIND = -1;
	
	public static int EMPTY_KIND = 0;
	public static int KIND_FIRST = 1;
	public static int KIND_SECOND = 2;
	public static int KIND_THIRD = 3;
	
	private GameContext host;
	
	/**
	 * Slot count of bitmaps, so drawBitmap indexes must stay within 0 to 14.
	 */
	private int BITMAP_COUNT = 15;
	
	private Bitmap[] bitmaps;
	
	private int FONT_COUNT = 10;
	
	private Typeface[] fonts;
	
	private int STYLE_COUNT = 10;
	
	private TextStyle[] styles;
	
	/**
	 * drawItems paints from index 0 upwards, so later items end up on top, and handleTouch tests
	 * from the end.
	 */
	private Vector<OverlayItem> items;
	
	private int cursor = 0;
	
	private boolean ready = false;
	
	/**
	 * Raised by updateSelectionState and cleared by hideItem before it rescans; while true,
	 * highlightOnly restricts the input methods.
	 */
	private boolean hasSelection = false;
	
	private boolean selectionLocked = false;
	
	/**
	 * Only allocates the arrays and list; styles stay empty, and the screen size getters cannot
	 * work until attach supplies the host.
	 */
	public OverlayLayer() {
		bitmaps = new Bitmap[BITMAP_COUNT];
		
		fonts = new Typeface[FONT_COUNT];
		
		styles = new TextStyle[STYLE_COUNT];
		
		items = new Vector<OverlayItem>();
	}
	
	// Looks for the first visible highlight or bubble item and marks the selection from it.
	private void updateSelectionState() {
		// The flags are only raised here, so a caller has to clear them first, as hideItem does.
		if (!items.isEmpty()) {	
            for (int i = 0; i < items.size(); i++) {
				// Because of the break after the first match, a later bubble cannot set
				// selectionLocked once an earlier highlight item was found.
				if ((items.elementAt(i).getItemId() == MODE_HIGHLIGHT || items.elementAt(i).getItemId() == MODE_BUBBLE) && items.elementAt(i).isVisible()) {
					hasSelection = true;
					if (items.elementAt(i).getItemId() == MODE_BUBBLE) {
						selectionLocked = true;
					}
				    break;
			    }
		    }
		}
	}
	
	/**
	 * Reads the host view, so it throws NullPointerException if called before attach.
	 */
	public int getScreenWidth() {
		return host.view.width;
	}
	
	public void dragItems(int x, int y, int pressure, boolean highlightOnly) {
		if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
				if (items.elementAt(i).isVisible() && items.elementAt(i).isActive()) {
					// With no selection, or with highlightOnly false, every visible active item
					// moves. Only when hasSelection and highlightOnly are both true are items
					// other than MODE_HIGHLIGHT or MODE_BUBBLE skipped.
					if (!hasSelection || !highlightOnly || (items.elementAt(i).getItemId() == MODE_HIGHLIGHT || items.elementAt(i).getItemId() == MODE_BUBBLE)) {
					    items.elementAt(i).onMove(x, y, pressure);
					}
			    }
		    }
		}
	}
	
	/**
	 * Must run before any drawing, because it builds the styles and the screen size getters read
	 * host.view. Sizes use integer math. For example, 1920 wide by 1080 high gives
	 * 1920*48/1080 = 85. A height of 0 throws ArithmeticException.
	 */
	public void attach(GameContext host) {
		// host must be stored before any TextStyle is built, since the first constructor and every
		// size expression below read the screen size through it.
		this.host = host;
		ready = true;
		
		styles[STYLE_TITLE] = new TextStyle(this);
		styles[STYLE_TITLE].setTextSize(getScreenWidth() * 48 /  getScreenHeight());
		styles[STYLE_TITLE].setAlign(TextStyle.ALIGN_START);
		// Fill mode makes drawStyled paint an offset copy in the outline color behind the text, so
		// the outline color set next acts as a drop shadow.
		styles[STYLE_TITLE].setMode(TextStyle.STYLE_FILL);
		styles[STYLE_TITLE].setOutlineColor(TextStyle.COLOR_TINT_B);
		
		// The copy constructor copies the title's paints as they are now, including the size set
		// above; later changes to the title do not reach this copy.
		styles[STYLE_BODY] = new TextStyle(this, styles[STYLE_TITLE]);
		styles[STYLE_BODY].setAlign(TextStyle.ALIGN_END);
		styles[STYLE_BODY].setColor(TextStyle.COLOR_LIGHT_GRAY);
		styles[STYLE_BODY].setOutlineColor(TextStyle.COLOR_DARK_GRAY);
		
		// A single typeface loaded from the assets is shared by the three styles built from it
		// below.
		Typeface font = Typeface.createFromAsset(host.activity.getAssets(), "fonts/komika-text_bold.ttf");
		
		// With 1920 by 1080 this is 153600/1080 = 142, which gives a 7 pixel shadow offset and a
		// 21 pixel stroke width.
		styles[STYLE_SHADOW_BODY] = new TextStyle(this, font, getScreenWidth()*80/getScreenHeight(), TextStyle.STYLE_FILL);
		styles[STYLE_SHADOW_BODY].setColor(TextStyle.COLOR_WHITE);
		styles[STYLE_SHADOW_BODY].setOutlineColor(Color.argb(160,96,96,96));
		styles[STYLE_SHADOW_BODY].setStrokeColor(TextStyle.COLOR_BLACK);
		styles[STYLE_SHADOW_BODY].setAlign(TextStyle.ALIGN_MIDDLE);
		styles[STYLE_SHADOW_BODY].setSpacing(TextStyle.DEFAULT_MODE);
		
		// Inherits the asset font, size and black stroke; only the fill color changes.
		styles[STYLE_LABEL] = new TextStyle(this, styles[STYLE_SHADOW_BODY]);
		styles[STYLE_LABEL].setColor(TextStyle.COLOR_LIGHT_GRAY);
		
		styles[STYLE_SUBTITLE] = new TextStyle(this, styles[STYLE_SHADOW_BODY]);
		// 1920*60/1080 = 106, and setTextSize rescales the shadow offset to 5 and the stroke width
		// to 15.
		styles[STYLE_SUBTITLE].setTextSize(getScreenWidth() * 60 /  getScreenHeight());
		
		styles[STYLE_BUBBLE] = new TextStyle(this, styles[STYLE_TITLE]);
		// 1920*36/1080 = 64, so the shadow offset becomes 3.
		styles[STYLE_BUBBLE].setTextSize(getScreenWidth() * 36 /  getScreenHeight());
		styles[STYLE_BUBBLE].setColor(TextStyle.COLOR_LIGHT_GRAY);
		styles[STYLE_BUBBLE].setOutlineColor(TextStyle.COLOR_DARK_GRAY);
		
		// Built after STYLE_BUBBLE's size and colors are set, so it starts at size 64 with those
		// colors.
		styles[STYLE_BUBBLE_SHADOW] = new TextStyle(this, styles[STYLE_BUBBLE]);
		styles[STYLE_BUBBLE_SHADOW].setAlign(TextStyle.ALIGN_END);
		styles[STYLE_BUBBLE_SHADOW].setColor(TextStyle.COLOR_LIGHT_GRAY);
		styles[STYLE_BUBBLE_SHADOW].setOutlineColor(TextStyle.COLOR_DARK_GRAY);
		
		// Stroke mode draws a black outline under the fill instead of a shadow; 1920*240/1080 =
		// 426 gives a stroke width of 426*3/20 = 63.
		styles[STYLE_BIG_TITLE] = new TextStyle(this, font, getScreenWidth()*240/getScreenHeight(), TextStyle.STYLE_STROKE);
		styles[STYLE_BIG_TITLE].setAlign(TextStyle.ALIGN_MIDDLE);
		styles[STYLE_BIG_TITLE].setSpacing(TextStyle.ALIGN_MIDDLE);
		styles[STYLE_BIG_TITLE].setColor(TextStyle.COLOR_BLUE);
		
		// This now affects only STYLE_SHADOW_BODY, because STYLE_LABEL and STYLE_SUBTITLE already
		// hold their own copies of its paints.
		styles[STYLE_SHADOW_BODY].setStrokeColor(TextStyle.COLOR_BLACK);
	}
	
	/**
	 * Hiding a highlight or bubble item clears both flags and rescans, so the selection passes to
	 * the next visible one, if there is one; hiding any other item leaves the flags alone.
	 */
	public void hideItem(OverlayItem item) {
		item.setVisible(false);
		
		if (item.getItemId() == MODE_HIGHLIGHT || item.getItemId() == MODE_BUBBLE) {
			hasSelection = false;
			selectionLocked = false;
			
			updateSelectionState();
		}
	}
	
	public void drawItems(Canvas canvas) {
		if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
				if (items.elementAt(i).isVisible()) {
					items.elementAt(i).drawItem(canvas);
				}				
		    }
		}
	}
	
	/**
	 * source picks a region of the bitmap, with null meaning the whole bitmap, and dim is the
	 * rectangle it is scaled into; index must name a filled slot.
	 */
	public void drawBitmap(Canvas canvas, int index, Rect source, Rect dim, Paint paint) {
		canvas.drawBitmap(bitmaps[index], source, dim, paint);
	}
	
	/**
	 * style is an index into styles, normally one of the STYLE_ constants.
	 */
	public void drawText(Canvas canvas, String text, int x, int y, int style) {
		styles[style].drawStyled(canvas, text, x, y);
	}
	
	public int getScreenHeight() {
		return host.view.height;
	}
	
	public void resizeItems(int x, int y, int pressure, boolean highlightOnly) {
		if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
				if (items.elementAt(i).isVisible() && items.elementAt(i).isActive()) {
					if (!hasSelection || !highlightOnly || (items.elementAt(i).getItemId() == MODE_HIGHLIGHT || items.elementAt(i).getItemId() == MODE_BUBBLE)) {
					    items.elementAt(i).onResize(x, y, pressure);
					}
			    }
		    }
		}
	}
	
	public void handleTouch(int x, int y, int pressure, boolean highlightOnly) {
		if (!items.isEmpty()) {
			// A touch outside a selectable highlight or bubble item hides it and ends the touch.
			for (int i = items.size() - 1; i >= 0; i--) {
				// The scan goes on past an item that contains the point, so a lower visible
				// selectable highlight or bubble item that misses it is hidden instead; at most
				// one item is hidden per touch.
				if ((items.elementAt(i).getItemId() == MODE_HIGHLIGHT || items.elementAt(i).getItemId() == MODE_BUBBLE) && items.elementAt(i).isVisible() && items.elementAt(i).isSelectable()) {
				    // The rectangle is half-open: an item at x 100 with width 50 covers x 100 to
				    // 149, so a touch at x 150 hides it.
				    if (x < items.elementAt(i).getX() || x >= items.elementAt(i).getX() + items.elementAt(i).getWidth() || 
					    y < items.elementAt(i).getY() || y >= items.elementAt(i).getY() + items.elementAt(i).getHeight()) {
						hideItem(items.elementAt(i));
						return;
					}
			    }
			}
			
            // Reached only when every visible selectable highlight or bubble item contains the
            // point; scaling then uses the same filter as dragItems, topmost first.
            for (int i = items.size() - 1; i >= 0; i--) {
				if (items.elementAt(i).isVisible() && items.elementAt(i).isActive()) {
					if (!hasSelection || !highlightOnly || (items.elementAt(i).getItemId() == MODE_HIGHLIGHT || items.elementAt(i).getItemId() == MODE_BUBBLE)) {
					    items.elementAt(i).onScale(x, y, pressure);
					}
			    }
		    }
		}
	}
	
	public boolean isReady() { return ready; }
	
	public void resetItems() {
		if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
				// Caption items are the only kind skipped, and refresh runs on hidden items too.
				if (items.elementAt(i).getItemId() != MODE_CAPTION) {
                    items.elementAt(i).refresh();				
				}
		    }
		}
	}
	
	public boolean hasSelected() { return hasSelection; }
}
