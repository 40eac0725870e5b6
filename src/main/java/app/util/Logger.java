/*
 * Sends info messages to Android's log only while the static level is at or below Log.INFO.
 */
package app.util;

import android.util.Log;

public class Logger {
    private static int level = Log.VERBOSE;
    
    public static void setLevel(int level) {
        Logger.level = level;
    }
    
    public static void info(String tag, String message) {
        if (level <= Log.INFO) {
            Log.i(tag, message);
        }
    }
}
