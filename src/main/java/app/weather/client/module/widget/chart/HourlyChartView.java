package app.weather.client.module.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.framework.core.util.DateUtils;
import app.framework.core.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One point per item across the width, at least 40dp each: a bar whose height follows the AQI on the 0 to 500
 * scale, the AQI above it, the level name and the hour below it.
 */
public class HourlyChartView extends View {
    private static final int MAX = 500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
    private List<HourlyItem> items = new ArrayList<>();

    public HourlyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtils.dp(11f));
    }

    /**
     * Keeps the items of the chart that name names and redraws.
     */
    public void setData(String name, List<HourlyItem> items) {
        setContentDescription(name);
        this.items = items;
        requestLayout();
        invalidate();
    }

    /**
     * At least 40dp a point, so that the labels stay readable; the layout scrolls it sideways.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(Math.max(getMeasuredWidth(), items.size() * DensityUtils.dp(40f)), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) Math.max(items.size(), 1);
        float text = paint.getTextSize();
        float bottom = getHeight() - text * 2.5f;
        float span = bottom - text * 2;
        for (int i = 0; i < items.size(); i++) {
            HourlyItem item = items.get(i);
            float x = step * (i + 0.5f);
            float top = bottom - span * Math.min(item.aqi, MAX) / MAX;
            paint.setColor(item.color);
            canvas.drawRect(x - step / 4, top, x + step / 4, bottom, paint);
            paint.setColor(0xff333333);
            canvas.drawText(String.valueOf(item.aqi), x, top - text / 2, paint);
            canvas.drawText(item.names, x, bottom + text * 1.2f, paint);
            canvas.drawText(DateUtils.format(item.time.getTimeInMillis(), hourFormat), x, bottom + text * 2.4f, paint);
        }
    }

    public static class HourlyItem {
        private String names;
        private int aqi;
        private int color;
        private Calendar time;

        public void setNames(String names) {
            this.names = names;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setTime(Calendar time) {
            this.time = time;
        }
    }
}
