package app.weather.client.module.model;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a top-to-bottom gradient over its first height pixels, behind the screen's list.
 */
public class AqiGradientView extends View {

    public AqiGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A height of 0 draws nothing.
     */
    public void setGradient(int[] colors, int height) {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));
        getLayoutParams().height = height;
        requestLayout();
    }
}
