package app.framework.core.util;

import android.util.Log;

/**
 * Writes the app's messages to android.util.Log.
 */
public final class Logger {
    private static final String TAG = "Logger";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
