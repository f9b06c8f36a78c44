/*
 * Robolectric tests for AqiDetailActivity: each opens the screen with weather and city JSON in its
 * intent extras and idles the main looper. It then checks the title bar, the cards in the list,
 * AQI banding, the hourly chart's drawn text, the daily card, item spacing, the cache-only weather
 * fetch and Transformer. String helpers build the JSON from times relative to one fixed NOW.
 */
package app.weather.client.module.page.aqi.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.framework.core.util.DensityUtils;
import app.util.Transformer;
import app.weather.client.module.city.CityBean;
import app.weather.client.module.common.helper.CityRepository;
import app.weather.client.module.model.AqiLevel;
import app.weather.client.module.model.WeatherBean;
import app.weather.client.module.repository.CachePolicy;
import app.weather.client.module.repository.WeatherRepository;

import android.sky.weather.app.R;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.flexbox.FlexboxLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The 1000dp screen height lets the list lay out all five cards of fullWeather, so
 * findViewHolderForAdapterPosition reaches position 4. Native graphics let drawnTexts draw the
 * chart into a real bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AqiDetailActivityTest {
    private static final long DAY = 86400000;
    /**
     * Read once, so every JSON time and every expected label is measured from the same instant.
     */
    private static final long NOW = System.currentTimeMillis();
    private static final String CITY = "{\"cityName\":\"北京\"}";
    /**
     * AQI 57.9 falls in the satisfactory band and shows as 57; the pm10 value of 0.456 checks
     * rounding to 0.46.
     */
    private static final String REALTIME = "\"realtime\":{\"aqi\":{\"value\":57.9},\"pm25\":35.0,\"pm10\":0.456,"
            + "\"so2\":3,\"no2\":4,\"co\":0.5,\"o3\":60,\"date\":" + NOW + "}";

    @Before
    public void setUp() {
        // ToastUtils and SPUtils reach the app through Utils, so Utils must be bound to the test
        // application before each open.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private static AqiDetailActivity open(String weather, String city) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AqiDetailActivity.class);
        intent.putExtra("weather_param", weather);
        intent.putExtra("city_param", city);
        // setup runs the activity through create, start and resume. Idling the looper then runs
        // posted work, such as the summary card's gradient runnable, before any check.
        AqiDetailActivity activity = Robolectric.buildActivity(AqiDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(AqiDetailActivity activity) {
        return activity.findViewById(R.id.aaaca0ihexsc);
    }

    private static View card(AqiDetailActivity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String item(String time, long at, Double aqi) {
        // Omits the aqi object when aqi is null: item("time", 5, 20.0) gives
        // {"time":5,"aqi":{"value":20.0}}, and item("date", 5, null) gives {"date":5}.
        return "{\"" + time + "\":" + at + (aqi == null ? "" : ",\"aqi\":{\"value\":" + aqi + "}") + "}";
    }

    private static String daily(String... items) {
        return "\"daily\":{\"item\":[" + String.join(",", items) + "]}";
    }

    private static String fullWeather() {
        List<String> hours = new ArrayList<>();
        // Builds 24 hourly items an hour apart with AQI 100 plus the index, except item 5, which
        // has none.
        for (int i = 0; i < 24; i++) {
            hours.add(item("date", NOW + i * 3600000L, i == 5 ? null : 100.0 + i));
        }
        // Daily items run from yesterday to three days ahead; the day after tomorrow has no AQI.
        return "{" + REALTIME + ",\"hourly\":{\"item\":[" + String.join(",", hours) + "]},"
                + daily(item("time", NOW - DAY, 20.0), item("time", NOW, 160.0), item("time", NOW + DAY, 250.0),
                item("time", NOW + 2 * DAY, null), item("time", NOW + 3 * DAY, 400.0)) + "}";
    }

    @Test
    public void opensCityWithTitleAndHeaderCard() {
        ShadowLog.clear();
        // With a district, the title shows the district, and showGpsIco puts a drawable at the
        // title's right (compound index 2).
        AqiDetailActivity activity = open(null, "{\"cityName\":\"北京\",\"district\":\"朝阳区\",\"showGpsIco\":true}");
        ViewGroup titleBar = activity.findViewById(R.id.aaaca0ihexis);
        TextView title = (TextView) titleBar.getChildAt(0);
        assertEquals("朝阳区", title.getText().toString());
        assertNotNull(title.getCompoundDrawables()[2]);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) titleBar.getBackground()).getColor());
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("查看Aqi详情:")));
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        // With no weather JSON, only the header card, of layout aaaca0lslizk, is listed.
        assertEquals(1, adapter.getItemCount());
        assertEquals(R.layout.aaaca0lslizk, adapter.getItemViewType(0));

        // A city without a district or GPS flag falls back to its name and gets no drawable.
        TextView plain = (TextView) ((ViewGroup) open(null, CITY).findViewById(R.id.aaaca0ihexis)).getChildAt(0);
        assertEquals("北京", plain.getText().toString());
        assertNull(plain.getCompoundDrawables()[2]);
    }

    @Test
    public void withoutCityToastsAndFinishes() {
        AqiDetailActivity activity = open(null, null);
        assertEquals("城市为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightIconGoesBack() {
        // Child 1 of the title bar, clicked below, is its right control, added after the title.
        AqiDetailActivity activity = open(null, CITY);
        ((ViewGroup) activity.findViewById(R.id.aaaca0ihexis)).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realtimeAqiGivesSummaryAndPollutantCards() {
        AqiDetailActivity activity = open("{" + REALTIME + "}", CITY);
        View summary = card(activity, 0);
        // The summary shows 57.9 as 57, followed by the band's short name.
        assertEquals("57 良", text(summary, R.id.aaaca0ihexiy));
        assertEquals("环保部 北京", text(summary, R.id.aaaca0iheyii));
        assertEquals(activity.getString(R.string.aqi_tips, AqiLevel.satisfactory.getDesc()), text(summary, R.id.aaaca0ihexwg));
        // The gradient starts at the satisfactory band's color; the card and the gradient view
        // behind the list share the same two colors.
        int[] colors = {0xfff09f3f, 0xfff1ca51};
        assertArrayEquals(colors, ((GradientDrawable) summary.getBackground()).getColors());
        View gradient = activity.findViewById(R.id.aaaca0ihexss);
        assertArrayEquals(colors, ((GradientDrawable) gradient.getBackground()).getColors());
        assertTrue(summary.getHeight() > 0);
        // Equal heights show that the posted runnable has copied the bound card's height onto the
        // gradient view.
        assertEquals(summary.getHeight(), gradient.getLayoutParams().height);

        ViewGroup pollutants = card(activity, 1).findViewById(R.id.aaaca0ihexry);
        String[] labels = {"细颗粒物", "粗颗粒物", "二氧化硫", "二氧化氮", "一氧化碳", "臭氧"};
        String[] values = {"35", "0.46", "3", "4", "0.5", "60"};
        assertEquals(6, pollutants.getChildCount());
        // All six pollutants fit in a single flex line.
        assertEquals(1, ((FlexboxLayoutManager) ((RecyclerView) pollutants).getLayoutManager()).getFlexLines().size());
        for (int i = 0; i < 6; i++) {
            View entry = pollutants.getChildAt(i);
            assertEquals(labels[i], text(entry, R.id.aaaca0ihey__));
            assertEquals(values[i], text(entry, R.id.aaaca0ihexxr));
            GradientDrawable badge = (GradientDrawable) entry.findViewById(R.id.aaaca0iheyab).getBackground();
            // Every badge carries the color of the realtime band, here satisfactory.
            assertEquals(AqiLevel.satisfactory.getColor(), badge.getColor().getDefaultColor());
        }
    }

    @Test
    public void aqiLevelBandEdges() {
        // Each band's max is inclusive: 50 is good and 51 is satisfactory, and so on up to 301,
        // the first hazardous value.
        double[] values = {50, 51, 100, 101, 150, 151, 200, 201, 300, 301};
        AqiLevel[] levels = {AqiLevel.good, AqiLevel.satisfactory, AqiLevel.satisfactory, AqiLevel.moderate,
                AqiLevel.moderate, AqiLevel.unhealthy, AqiLevel.unhealthy, AqiLevel.verypoor,
                AqiLevel.verypoor, AqiLevel.hazardous};
        for (int i = 0; i < values.length; i++) {
            assertEquals(levels[i], AqiLevel.of(GsonUtils.fromJson("{\"value\":" + values[i] + "}",
                    WeatherBean.BeanDaily.BeanItem.BeanAqi.class)));
        }
        // A null aqi object, as when the JSON has none, gives UNKNOWN.
        assertEquals(AqiLevel.UNKNOWN, AqiLevel.of(null));
    }

    private static List<String> drawnTexts(View chart) {
        List<String> drawn = new ArrayList<>();
        // Records each drawText string in order. The chart draws three per point (AQI, band name,
        // hour), so index 3k holds point k's AQI.
        chart.draw(new Canvas(Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    @Test
    public void hourlyCardStopsAtFirstHourWithoutAqi() {
        View chart = open(fullWeather(), CITY).findViewById(R.id.aaaca0ihexim);
        assertEquals("24小时空气质量", text((View) chart.getParent().getParent(), R.id.aaaca0ihey__));
        List<String> drawn = drawnTexts(chart);
        // The first point comes from realtime, 57 and 良 at NOW's hour, in place of the first
        // hourly item's 100.
        assertEquals(List.of("57", "良", new SimpleDateFormat("HH:mm").format(new Date(NOW))), drawn.subList(0, 3));
        assertEquals(List.of("57", "101", "102", "103", "104"),
                List.of(drawn.get(0), drawn.get(3), drawn.get(6), drawn.get(9), drawn.get(12)));
        // Hourly items 1 to 4 follow, and item 5, which has no AQI, ends the chart at 5 points and
        // 15 texts, though items 6 to 23 have values.
        assertEquals(15, drawn.size());

        String hours = "\"hourly\":{\"item\":[" + item("date", NOW, 80.0) + "," + item("date", NOW + 3600000L, 90.0) + "]}";
        List<String> shortList = drawnTexts(open("{" + REALTIME + "," + hours + "}", CITY).findViewById(R.id.aaaca0ihexim));
        assertEquals(List.of("57", "90"), List.of(shortList.get(0), shortList.get(3)));
        // Two hourly items give realtime followed by the second hour: 2 points and 6 texts.
        assertEquals(6, shortList.size());
        // Hourly data without realtime adds no card beyond the header.
        assertEquals(1, list(open("{" + hours + "}", CITY)).getAdapter().getItemCount());
    }

    @Test
    public void dailyCardLabelsDaysAndTakesRealtimeForToday() {
        AqiDetailActivity activity = open(fullWeather(), CITY);
        // The daily card sits at position 4 in fullWeather's list.
        ViewGroup days = card(activity, 4).findViewById(R.id.aaaca0ihexry);
        String[] labels = {"昨天", "今天", "明天", new SimpleDateFormat("yyyy-MM-dd").format(new Date(NOW + 3 * DAY))};
        // Today shows the realtime 57 rather than its daily 160, and the day after tomorrow, which
        // lacks an AQI, is left out. Days past tomorrow are labeled by date.
        String[] aqis = {"20", "57", "250", "400"};
        assertEquals(4, days.getChildCount());
        for (int i = 0; i < 4; i++) {
            View day = days.getChildAt(i);
            assertEquals(labels[i], text(day, R.id.aaaca0ihexwy));
            assertEquals(aqis[i], text(day, R.id.aaaca0ihexwc));
            // Yesterday is dimmed to half alpha, and only today gets a gradient background.
            assertEquals(i == 0 ? 0.5f : 1f, day.getAlpha(), 0);
            assertEquals(i == 1, ((GradientDrawable) day.getBackground()).getColors() != null);
        }
        assertEquals("良", text(days.getChildAt(1), R.id.aaaca0ihexw_));
    }

    @Test
    public void dailyCardSkipsTodayWhenRealtimeHasNoAqi() {
        AqiDetailActivity activity = open("{\"realtime\":{}," + daily(item("time", NOW, 80.0), item("time", NOW + DAY, 90.0)) + "}", CITY);
        ViewGroup days = card(activity, 1).findViewById(R.id.aaaca0ihexry);
        // Realtime without an AQI drops today even though its daily item has 80, leaving tomorrow
        // alone in the card at position 1.
        assertEquals(1, days.getChildCount());
        assertEquals("明天", text(days.getChildAt(0), R.id.aaaca0ihexwy));
    }

    @Test
    public void spacingFromFourthCard() {
        RecyclerView list = list(open(fullWeather(), CITY));
        int space = DensityUtils.dp(8f);
        // The first three cards get no offsets; from the fourth on, each gets 8dp left, top and
        // right, and the last also gets 8dp below.
        Rect[] expected = {new Rect(), new Rect(), new Rect(), new Rect(space, space, space, 0), new Rect(space, space, space, space)};
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            Rect offsets = new Rect();
            // Decoration 0 is asked for offsets with a fresh State for each laid-out child.
            list.getItemDecorationAt(0).getItemOffsets(offsets, list.getChildAt(i), list, new RecyclerView.State());
            assertEquals(expected[i], offsets);
        }
    }

    @Test
    public void cacheOnlyFetchAnswersFromWeatherCache() {
        CityBean city = GsonUtils.fromJson(CITY, CityBean.class);
        String key = CityRepository.DEFAULT.resolveKey(RuntimeEnvironment.getApplication());
        List<WeatherBean> answers = new ArrayList<>();
        WeatherRepository.WeatherCallback callback = new WeatherRepository.WeatherCallback() {
            @Override
            public void onSuccess(WeatherBean bean) {
                answers.add(bean);
            }
        };
        WeatherRepository repository = WeatherRepository.FACTORY.get();
        repository.fetch(city, key, CachePolicy.CACHE_ONLY, callback);
        // An empty cache calls nothing, so the callback never runs.
        assertTrue(answers.isEmpty());

        // The JSON is stored under 北京 because displayName is the city name, in the preferences
        // named by resolveKey.
        SPUtils.getInstance(key).put("北京", "{" + REALTIME + "}");
        repository.fetch(city, key, CachePolicy.CACHE_ONLY, callback);
        // The cached JSON comes back parsed, with a realtime AQI of 57.9.
        assertEquals(57.9, answers.get(0).getRealtime().getAqi().getValue(), 0);
    }

    @Test
    public void transformerMapsThroughCall() {
        // A method reference serves as a Transformer, so its call maps abc to its length, 3.
        Transformer<String, Integer> length = String::length;
        assertEquals(Integer.valueOf(3), length.call("abc"));
    }
}
