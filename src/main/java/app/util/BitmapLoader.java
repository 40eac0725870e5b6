/*
 * Decodes a bitmap from the app's assets "images/" folder, returning null when the file cannot be
 * opened or decoded.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.AssetHost;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
	public static Bitmap loadBitmap(AssetHost host, String filename) {
		InputStream is = null;
		Bitmap bitmap = null;
		
		try {
			is = host.activity.getAssets().open("images/" + filename);
    		bitmap = BitmapFactory.decodeStream(is);
    		is.close();
    	} catch (IOException e) { }
    			
    	return bitmap;
	}
}
