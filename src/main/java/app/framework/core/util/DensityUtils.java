package app.framework.core.util;

import android.content.res.Resources;

public final class DensityUtils {

    /**
     * Turns dp into whole pixels on the system's display density.
     */
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
