package app.weather.client.module.common.helper;

import android.graphics.drawable.GradientDrawable;

public final class GradientUtils {

    /**
     * A top-to-bottom gradient from start to end.
     */
    public static GradientDrawable create(int start, int end) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{start, end});
    }
}
