package app.weather.client.module.ui.component.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.framework.core.util.DensityUtils;

/**
 * The screen's title bar: the title at the left, a "返回" control with its icon at the right.
 */
public class AqiTitleBar extends LinearLayout {
    private final TextView title;
    private final TextView right;

    public AqiTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp(12f);
        setPadding(padding, 0, padding, 0);
        title = new TextView(context);
        title.setTextColor(0xff333333);
        title.setTextSize(18);
        addView(title);
        right = new TextView(context);
        right.setTextColor(0xff333333);
        right.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Shows the icon at the right; a click on it calls the listener.
     */
    public void setRightIcon(int drawable, View.OnClickListener listener) {
        right.setText("返回");
        right.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        right.setOnClickListener(listener);
    }

    /**
     * Puts the drawables beside the title at their intrinsic size.
     */
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        title.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
