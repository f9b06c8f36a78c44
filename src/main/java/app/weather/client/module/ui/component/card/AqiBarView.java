/*
 * A TextView showing the AQI and band name, with a 6dp bar drawn along its bottom edge and filled
 * in proportion to the value.
 */
package app.weather.client.module.ui.component.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.framework.core.util.DensityUtils;

/**
 * The AQI number and level name, over a bar that marks the value on the 0 to 500 scale.
 */
public class AqiBarView extends TextView {
    private static final int MAX = 500;
    private final Paint paint = new Paint();
    private int aqi;

    public AqiBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 12dp bottom padding keeps the text clear of the 6dp bar that onDraw paints at the
        // bottom.
        setPadding(0, 0, 0, DensityUtils.dp(12f));
    }

    public void setValue(int aqi, String name) {
        this.aqi = aqi;
        setText(aqi + " " + name);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getHeight() - DensityUtils.dp(6f);
        paint.setColor(0x66ffffff);
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        // The fill clamps at MAX and divides as float: at a width of 300, AQI 57 fills 34.2px and
        // 600 fills all 300.
        canvas.drawRect(0, top, getWidth() * Math.min(aqi, MAX) / (float) MAX, getHeight(), paint);
    }
}
