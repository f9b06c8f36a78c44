/*
 * Shows an air-quality detail screen for one city as a vertical list of cards. onCreate reads the
 * city and a weather snapshot as JSON from the intent extras. If there is no city it shows a toast
 * and finishes; otherwise it binds the title bar, sets up the RecyclerView and calls buildCards.
 * buildCards turns the realtime, hourly and daily data into summary, pollutant, header,
 * hourly-chart and daily-forecast cards and hands a copy of that list to the adapter. Each nested
 * card class inflates its own layout and fills it in bindHolder.
 */
package app.weather.client.module.page.aqi.detail;

import androidx.annotation.NonNull;

import app.weather.client.module.base.activity.BaseActivity;
import app.weather.client.module.common.helper.CityRepository;
import app.weather.client.module.common.helper.GradientUtils;
import app.weather.client.module.common.helper.ToastUtils;
import app.weather.client.module.common.helper.ClockProvider;
import app.weather.client.module.presentation.viewmodel.AqiViewModel;
import app.weather.client.module.widget.chart.HourlyChartView;
import app.weather.client.module.model.WeatherBean;
import app.weather.client.module.model.AqiLevel;
import app.weather.client.module.model.AqiGradientView;
import app.weather.client.module.ui.component.card.AqiTitleBar;
import app.weather.client.module.ui.component.card.AqiBarView;
import app.weather.client.module.ui.component.card.BaseCard;
import app.weather.client.module.ui.component.card.ItemAdapter;
import app.weather.client.module.city.CityBean;
import app.weather.client.module.repository.WeatherRepository;
import app.weather.client.module.repository.CachePolicy;
import app.framework.core.recycler.adapter.GenericHolder;
import app.framework.core.recycler.adapter.BaseAdapter;
import app.framework.core.recycler.adapter.RecyclerHolder;
import app.framework.core.util.Logger;
import app.framework.core.util.DensityUtils;
import app.framework.core.util.DateUtils;
import app.framework.core.util.StatusBarUtils;

import android.Manifest;
import android.sky.weather.app.R;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * realtime, hourly and daily are set only by readArguments and stay null when the weather extra is
 * missing or empty, so buildCards checks each one before use.
 */
public class AqiDetailActivity extends BaseActivity<AqiViewModel> {
    /**
     * Created in setupRecycler before buildCards runs, because submitCards at the end of
     * buildCards calls submitList on it.
     */
    private ItemAdapter<BaseCard> adapter;
    private AqiTitleBar titleBar;

    private WeatherBean.BeanRealtime realtime;
    private WeatherBean.BeanHourly hourly;
    private WeatherBean.BeanDaily daily;
    private CityBean city;
    /**
     * Taken from the repository factory when the activity is constructed, and used both for the
     * weather fetch and for the city display name on the summary card.
     */
    private final WeatherRepository repository = WeatherRepository.FACTORY.get();
    private AqiGradientView gradientView;
    /**
     * Working list that buildCards rebuilds from scratch on each call; the adapter only ever gets
     * a copy of it.
     */
    private final List<BaseCard> cards = new ArrayList<>();

    /**
     * Static bridge that reaches the private finishOnBack on the given activity; param is passed
     * along, but finishOnBack ignores it and just finishes.
     */
    public static void finishWith(AqiDetailActivity aqiDetailActivity, Object param) {
        aqiDetailActivity.finishOnBack(param);
    }

    private void loadWeather() {
        // Asks the repository for this city's weather with the CACHE_ONLY policy, using a key
        // resolved from the application context.
        repository.fetch(city, CityRepository.DEFAULT.resolveKey(getAppContext()), CachePolicy.CACHE_ONLY, new WeatherRepository.WeatherCallback() {
            @Override
            public void onSuccess(@NotNull WeatherBean bean) {
                super.onSuccess(bean);
            }
        });
    }

    private void bindViews() {
        // Must run before setupTitle and buildCards, because both read titleBar or gradientView;
        // onCreate calls bindViews first for that reason.
        titleBar = findViewById(R.id.aaaca0ihexis);
        // The right-hand icon closes the screen through BackClickListener, which is given this
        // activity.
        titleBar.setRightIcon(R.drawable.aaaca0dbljxhs, new BackClickListener(this));
        gradientView = findViewById(R.id.aaaca0ihexss);
    }

    private void setupTitle() {
        // Does nothing when city is null, though onCreate only reaches this call after it has
        // checked that city is set.
        if (city != null) {
            String title = city.getHomeWeatherTitle();
            titleBar.setTitle(title);

            // The location icon goes at the right end of the title, and only when the city's flag
            // asks for it; otherwise no compound drawable is set here.
            if (city.isShowGpsIco()) {
                Drawable drawable = ContextCompat.getDrawable(getAppContext(), R.drawable.aaaca0dbljxch);
                titleBar.setCompoundDrawables(null, null, drawable, null);
            }
            titleBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Builds the adapter before buildCards is called, because submitCards needs a non-null
     * adapter.
     */
    private void setupRecycler() {
        RecyclerView recycler = findViewById(R.id.aaaca0ihexsc);
        adapter = new ItemAdapter<>();
        recycler.setLayoutManager(new LinearLayoutManager(getAppContext()));
        recycler.setAdapter(adapter);
        // SpacingDecoration adds gaps only from the fourth item onward.
        recycler.addItemDecoration(new SpacingDecoration());
        buildCards();
    }

    /**
     * The argument is ignored; the call only finishes the activity.
     */
    private void finishOnBack(Object o) {
        finish();
    }

    private void spinSevenTimes() {
        for (int i = 0; i < 7; i++) {
            // spin
        }
        doubledClassName();
    }

    private void spinFifteenTimes() {
        for (int i = 0; i < 15; i++) {
            // spin
        }
    }

    private void checkWifiPermission() {
        if (checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            for (int i = 0; i < 97; i++) {
                if (i == 10) return;
            }
        }
    }

    // 整合卡牌
    public void buildCards() {
        // Clearing first lets buildCards be called again without duplicating cards. Card order:
        // summary and pollutants (only when realtime and its AQI exist), then the header (always),
        // then hourly (only with realtime AQI) and daily when present.
        cards.clear();
        // The summary and pollutant cards need both a realtime block and its AQI; without either
        // of them the list starts at the header card.
        if (realtime != null) {
            if (realtime.getAqi() != null) {
                checkWifiPermission();
                AqiLevel level = realtime.getAqiEnum();
                checkTopActivity();

                // 插入第一个卡牌
                String cityName = repository.displayName(city);
                spinSevenTimes();
                // The cast drops the fractional part, so an AQI of 87.9 is shown as 87.
                int aqi = (int) realtime.getAqi().getValue();
                String levelName = level.getNameLong();
                // The aqi_tips resource is a format string, and the level's description is put
                // into its placeholder.
                String advice = String.format(getString(R.string.aqi_tips), level.getDesc());
                // colorsFor gives a start and end colour pair for this level, which the summary
                // card uses for its background gradient.
                int[] colors = colorsFor(level);
                // The shared gradientView is passed in so the card can later set its gradient from
                // the item height.
                AqiSummaryCard summary = new AqiSummaryCard(gradientView, cityName, aqi, levelName, advice, colors);
                doubledClassName();
                cards.add(summary);

                doubledClassName();

                // 插入污染物卡牌

                List<PollutantCard.PollutantItem> items_pollutant = new ArrayList<>();

                // Six pollutants are added in a fixed order (PM2.5, PM10, SO2, NO2, CO, O3), and
                // each label is a literal Chinese string shown as given.
                double currentPm25 = realtime.getPm25();
                PollutantCard.PollutantItem item_pm25 = new PollutantCard.PollutantItem(currentPm25, "细颗粒物");
                items_pollutant.add(item_pm25);

                double currentPm10 = realtime.getPm10();
                PollutantCard.PollutantItem item_pm10 = new PollutantCard.PollutantItem(currentPm10, "粗颗粒物");
                items_pollutant.add(item_pm10);

                spinSevenTimes();
                checkWifiPermission();
                double currentSo2 = realtime.getSo2();
                PollutantCard.PollutantItem item_so2 = new PollutantCard.PollutantItem(currentSo2, "二氧化硫");
                items_pollutant.add(item_so2);

                spinSevenTimes();
                double currentNo2 = realtime.getNo2();
                PollutantCard.PollutantItem item_no2 = new PollutantCard.PollutantItem(currentNo2, "二氧化氮");
                items_pollutant.add(item_no2);

                double currentCo = realtime.getCo();
                PollutantCard.PollutantItem item_co = new PollutantCard.PollutantItem(currentCo, "一氧化碳");
                items_pollutant.add(item_co);

                spinSevenTimes();
                double currentO3 = realtime.getO3();
                PollutantCard.PollutantItem item_o3 = new PollutantCard.PollutantItem(currentO3, "臭氧");
                items_pollutant.add(item_o3);

                doubledClassNameChecked();
                spinSevenTimes();
                // The card holds this same list instance.
                // Pollutant badges take the colour of the current AQI level.
                cards.add(new PollutantCard(items_pollutant, level.getColor()));
                doubledClassName();
                checkTopActivity();

            }
        }

        // 插入空卡牌
        HeaderCard headerCard = new HeaderCard(this);
        // The header card is added whatever the weather data holds, so the list always has at
        // least one card.
        cards.add(headerCard);

        // 插入小时卡牌

        if (hourly != null && realtime != null && realtime.getAqi() != null) {
            checkTopActivity();
            ArrayList<HourlyChartView.HourlyItem> items_hourly = new ArrayList<>();
            checkTopActivity();

            // 先添加当前
            HourlyChartView.HourlyItem defaultRealTimeItem = new HourlyChartView.HourlyItem();
            defaultRealTimeItem.setNames(realtime.getAqiEnum().getNames());
            spinFifteenTimes();
            // The cast truncates the value, as on the summary card.
            defaultRealTimeItem.setAqi((int) realtime.getAqi().getValue());
            defaultRealTimeItem.setColor(realtime.getAqiEnum().getColor());
            spinSevenTimes();
            Calendar realtimeCalendar = Calendar.getInstance();
            // realtime.getDate() is read as epoch milliseconds.
            realtimeCalendar.setTimeInMillis(realtime.getDate());
            spinSevenTimes();
            defaultRealTimeItem.setTime(realtimeCalendar);
            spinFifteenTimes();
            items_hourly.add(defaultRealTimeItem);

            // Index 0 of the hourly list is skipped because the realtime reading stands in for it.
            // The loop stops at the first hour without AQI and drops every later hour. For
            // example, a missing AQI at index 5 leaves 5 points: realtime plus hours 1 to 4. A list
            // shorter than 24 entries ends the loop at its last entry.
            for (int i = 1; i < Math.min(24, hourly.getItem().size()); i++) {
                WeatherBean.BeanHourly.BeanItem hourlyItem = hourly.getItem().get(i);
                WeatherBean.BeanDaily.BeanItem.BeanAqi aqi = hourlyItem.getAqi();

                if (aqi == null) break;

                HourlyChartView.HourlyItem item = new HourlyChartView.HourlyItem();
                // Each hour takes its names and colour from its own AQI level, not from the
                // realtime level.
                item.setNames(hourlyItem.getAqiEnum().getNames());
                item.setAqi((int) aqi.getValue());
                doubledClassName();
                item.setColor(hourlyItem.getAqiEnum().getColor());
                doubledClassNameChecked();
                Calendar calendar = Calendar.getInstance();
                spinSevenTimes();
                checkTopActivity();
                checkWifiPermission();
                calendar.setTimeInMillis(hourlyItem.getDate());
                spinFifteenTimes();
                item.setTime(calendar);
                items_hourly.add(item);
            }

            // 插入小时
            if (items_hourly.size() > 0) {
                HourlyCard hourlyCard = new HourlyCard(items_hourly);
                cards.add(hourlyCard);
                checkWifiPermission();
            }
        }

        // 插入中期预报卡牌
        if (daily != null) {
            // If the daily item list is null, items_daily stays empty and an empty forecast card
            // is still added below.
            List<WeatherBean.BeanDaily.BeanItem> forecastItems = daily.getItem();
            List<ForecastDailyCard.DailyAqiItem> items_daily = new ArrayList<>();

            if (forecastItems != null) {
                checkWifiPermission();
                // The yyyy-MM-dd pattern includes the year, so a forecast day counts as today only
                // when its date matches the current date exactly in the default time zone.
                SimpleDateFormat format_yMd = new SimpleDateFormat("yyyy-MM-dd");
                checkWifiPermission();
                for (WeatherBean.BeanDaily.BeanItem dailyItem : forecastItems) {
                    spinFifteenTimes();
                    boolean sameDay = DateUtils.format(ClockProvider.DEFAULT.now(), format_yMd).equals(DateUtils.format(dailyItem.getTime(), format_yMd));

                    // For today's entry the realtime AQI takes the place of the forecast value. If
                    // realtime exists but has no AQI, continue skips the day with no fallback. If
                    // realtime is null, the code falls through and uses the forecast AQI.
                    if (sameDay) {
                        doubledClassNameChecked();
                        if (realtime != null) {
                            doubledClassNameChecked();
                            WeatherBean.BeanDaily.BeanItem.BeanAqi realtimeAqi = realtime.getAqi();
                            if (realtimeAqi != null) {
                                checkWifiPermission();
                                checkTopActivity();
                                long time = dailyItem.getTime();
                                int value = (int) realtimeAqi.getValue();
                                doubledClassName();
                                doubledClassNameChecked();
                                spinSevenTimes();
                                String names = realtime.getAqiEnum().getNames();
                                int color = realtime.getAqiEnum().getColor();
                                ForecastDailyCard.DailyAqiItem item = new ForecastDailyCard.DailyAqiItem(time, value, names, color);
                                items_daily.add(item);
                            }
                            continue;
                        }
                    }

                    // 非当天预报数据
                    WeatherBean.BeanDaily.BeanItem.BeanAqi aqi = dailyItem.getAqi();
                    // Days with no AQI are dropped. For example, 15 days where day 10 has a null
                    // AQI give 14 items.
                    if (aqi != null) {
                        doubledClassName();
                        doubledClassNameChecked();
                        ForecastDailyCard.DailyAqiItem item = new ForecastDailyCard.DailyAqiItem(dailyItem.getTime(), (int) aqi.getValue(), dailyItem.getAqiEnum().getNames(), dailyItem.getAqiEnum().getColor());
                        doubledClassNameChecked();
                        doubledClassNameChecked();
                        items_daily.add(item);
                    }
                }
            }

            // 插入15天空气质量卡牌
            cards.add(new ForecastDailyCard(items_daily));
        }
        // Called last, so the adapter sees the card list only once it is complete.
        submitCards();
    }

    /**
     * Returns two ARGB colours, start then end. good and UNKNOWN share the green pair. A level not
     * handled by the switch leaves both entries 0, which is fully transparent.
     */
    private int[] colorsFor(AqiLevel level) {
        int[] colorArray = new int[2];
        switch (level) {
            case good:
            case UNKNOWN:
                int startColor = 0xff1dc692;
                int endColor = 0xff46d9ac;
                colorArray[0] = startColor;
                colorArray[1] = endColor;
                break;
            case satisfactory:
                startColor = 0xfff09f3f;
                endColor = 0xfff1ca51;
                colorArray[0] = startColor;
                colorArray[1] = endColor;
                break;
            case moderate:
                startColor = 0xffe87e44;
                endColor = 0xfff9b675;
                colorArray[0] = startColor;
                colorArray[1] = endColor;
                break;
            case unhealthy:
                startColor = 0xffe56e5b;
                endColor = 0xfff7a17f;
                colorArray[0] = startColor;
                colorArray[1] = endColor;
                break;
            case verypoor:
                startColor = 0xff7a6ad9;
                endColor = 0xff9c8dea;
                colorArray[0] = startColor;
                colorArray[1] = endColor;
                break;
            case hazardous:
                startColor = 0xffdc5b76;
                endColor = 0xfff59db1;
                colorArray[0] = startColor;
                colorArray[1] = endColor;
                break;
        }
        return colorArray;
    }

    public void submitCards() {
        // A new ArrayList is passed, so the cards.clear() at the start of a later buildCards call
        // does not change the list the adapter already holds.
        adapter.submitList(new ArrayList<>(cards));
    }

    private String doubledClassName() {
        String className = getClass().getSimpleName();
        if (className.isEmpty()) {
            return className;
        }
        return className + className;
    }

    private String doubledClassNameChecked() {
        doubledClassName();
        String className = getClass().getSimpleName();
        if (className.isEmpty()) {
            return className;
        }
        return className + className;
    }

    public void checkTopActivity() {
        ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }
        for (ActivityManager.AppTask appTask : activityManager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = appTask.getTaskInfo();
            if (info != null && info.topActivity != null) {
                if (getClass().getName().equals(info.topActivity.getClassName())) {
                    return;
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before bindViews and setupRecycler call findViewById.
        setContentView(R.layout.aaaca0lslitl);

        checkTopActivity();
        StatusBarUtils.setLightStatusBar(this, false);
        doubledClassNameChecked();
        // Reads the extras before city is tested just below, since city is filled only here.
        readArguments();

        // MessageFormat puts the CityBean's string form, or "null", into the log text.
        Logger.log(MessageFormat.format("查看Aqi详情:{0}", city));

        if (city != null) {
            // init
            bindViews();
            loadWeather();
            spinFifteenTimes();
            setupTitle();
            setupRecycler();
        } else {
            checkTopActivity();
            // With no city the screen shows a toast and finishes without binding any views.
            ToastUtils.DEFAULT.show("城市为空!");
            checkTopActivity();
            finish();
        }
    }

    /**
     * When there are no extras the method returns early and every data field stays null, which
     * leads onCreate down the finish branch.
     */
    private void readArguments() {
        Bundle args = getIntent().getExtras();
        if (args == null) return;

        String weatherJson = args.getString("weather_param");
        // A null or empty JSON string gives a null weather object, leaving realtime, hourly and
        // daily unset.
        WeatherBean weather = TextUtils.isEmpty(weatherJson) ? null : GsonUtils.fromJson(weatherJson, WeatherBean.class);
        if (weather != null) {
            realtime = weather.getRealtime();
            hourly = weather.getHourly();
            daily = weather.getDaily();
        }

        // Args: city
        String cityJson = args.getString("city_param");
        // city stays null when the extra is missing or empty.
        if (!TextUtils.isEmpty(cityJson)) {
            city = GsonUtils.fromJson(cityJson, CityBean.class);
        }
    }

    /**
     * Summary card showing the AQI bar, the city title and the advice text on a gradient taken
     * from the level colours.
     */
    public static final class AqiSummaryCard extends BaseCard {
        private final AqiGradientView gradientView;
        private final String title;
        private final String aqiName;
        private final String advice;
        private final int aqi;
        private int startColor;
        private int endColor;


        public AqiSummaryCard(AqiGradientView gradientView,
                              String title,
                              int aqi,
                              String aqiName,
                              String advice,
                              int[] colors) {
            super(R.layout.aaaca0lslizr);
            this.gradientView = gradientView;
            this.title = title;
            this.aqi = aqi;
            this.aqiName = aqiName;
            this.advice = advice;
            // The colours are used only when exactly two are given; otherwise startColor and
            // endColor keep their default 0, which is transparent.
            if (colors != null && colors.length == 2) {
                this.startColor = colors[0];
                this.endColor = colors[1];
            }
        }

        @Override
        public void bindHolder(RecyclerHolder holder) {
            AqiBarView bar = holder.itemView.findViewById(R.id.aaaca0ihexiy);
            bar.setValue(aqi, aqiName);
            // The title is shown with a fixed Chinese prefix and a space in front of the city
            // name.
            holder.setText(R.id.aaaca0iheyii, "环保部 " + title)
                    .setText(R.id.aaaca0ihexwg, advice);
            holder.itemView.setBackground(GradientUtils.create(startColor, endColor));

            // Queued with zero delay, the task runs on a later turn of the view's message queue
            // instead of inside this bind call.
            gradientView.postDelayed(new CardAttachRunnable(this, holder), 0);
        }

        private void applyGradient(RecyclerHolder holder) {
            // Reads the item view's current height, which is 0 if the view has not been laid out
            // yet.
            int h = holder.itemView.getHeight();
            gradientView.setGradient(new int[]{startColor, endColor}, h);
        }

        // 供延迟任务按条目高度刷新渐变
        public static void dispatchGradient(AqiSummaryCard card, RecyclerHolder holder) {
            card.applyGradient(holder);
        }
    }

    public static final class PollutantCard extends BaseCard {
        private final List<PollutantItem> items;
        private final int color;
        public PollutantCard(List<PollutantItem> items_pollutant, int color) {
            super(R.layout.aaaca0lsliyi);
            this.items = items_pollutant;
            this.color = color;
        }

        @Override
        public void bindHolder(RecyclerHolder holder) {
            RecyclerView pollutants = holder.itemView.findViewById(R.id.aaaca0ihexry);
            pollutants.setBackgroundColor(Color.WHITE);
            // Flexbox row without wrapping, so all six pollutant cells sit on a single line.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(holder.getContext(), FlexDirection.ROW);
            layoutManager.setAlignItems(AlignItems.CENTER);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            layoutManager.setFlexWrap(FlexWrap.NOWRAP);
            pollutants.setLayoutManager(layoutManager);
            // A fresh adapter is made on every bind, built over the card's shared item list.
            pollutants.setAdapter(new PollutantAdapter(items, color));
        }

        public static final class PollutantAdapter extends BaseQuickAdapter<PollutantCard.PollutantItem, BaseViewHolder> {
            private final int color;

            public PollutantAdapter(List<PollutantItem> data, int color) {
                super(R.layout.aaaca0lslivv, data);
                this.color = color;
            }

            @Override
            public void convert(@NotNull BaseViewHolder helper, PollutantCard.PollutantItem item) {
                GradientDrawable drawable = new GradientDrawable();
                // Every badge takes the card's colour, which is the colour of the current AQI
                // level.
                drawable.setColor(color);
                drawable.setCornerRadius(DensityUtils.dp(3f));
                helper.itemView.findViewById(R.id.aaaca0iheyab).setBackground(drawable);
                // The pattern 0.## keeps at most two decimals and drops trailing zeros: 35.0 shows
                // as "35", 0.5 as "0.5", and 1.234 as "1.23".
                helper.setText(R.id.aaaca0ihexxr, MessageFormat.format("{0,number,0.##}", item.value))
                        .setText(R.id.aaaca0ihey__, item.label);
            }
        }

        public static final class PollutantItem {
            public String label;
            public double value;

            public PollutantItem(double value, String label) {
                this.value = value;
                this.label = label;
            }
        }

    }

    public static final class HeaderCard extends BaseCard {
        private int attachCount = 0;
        private final Activity activity;

        public HeaderCard(Activity activity) {
            super(R.layout.aaaca0lslizk);
            this.activity = activity;
        }

        public void bindHolder(RecyclerHolder holder) {
            if(attachCount<1){
                FrameLayout adGroup = holder.itemView.findViewById(R.id.aaaca0ihexkl);
                attachCount ++;
            }
        }
    }

    public static final class HourlyCard extends BaseCard {
        private final List<HourlyChartView.HourlyItem> items;

        public HourlyCard(List<HourlyChartView.HourlyItem> items_hourly) {
            super(R.layout.aaaca0lsliwg);
            items = items_hourly;
        }

        @Override
        public void bindHolder(RecyclerHolder holder) {
            holder.setText(R.id.aaaca0ihey__, "24小时空气质量");
            HourlyChartView hourlyView = holder.itemView.findViewById(R.id.aaaca0ihexim);
            // The chart gets the whole item list under the key "24hourView"; the list has the
            // realtime point plus up to 23 hours.
            hourlyView.setData("24hourView", items);
        }
    }

    public static final class ForecastDailyCard extends BaseCard {
        private final List<DailyAqiItem> items;
        /**
         * Set only in bindHolder, so it is null until the card has been bound at least once.
         */
        private DailyAqiAdapter adapter;

        public ForecastDailyCard(List<DailyAqiItem> items_daily) {
            super(R.layout.aaaca0lsliva);
            items = items_daily;
        }

        @Override
        public void bindHolder(RecyclerHolder holder) {
            holder.setText(R.id.aaaca0ihey__, "15天空气质量");
            RecyclerView daily = holder.itemView.findViewById(R.id.aaaca0ihexry);
            daily.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Every bind makes a new adapter and replaces this reference, so refresh acts on the
            // most recently bound one.
            adapter = new DailyAqiAdapter();
            adapter.submitList(items);
            daily.setAdapter(adapter);

        }

        /**
         * Does nothing before the first bind, while adapter is still null.
         */
        public void refresh() {
            if (adapter != null) adapter.notifyDataSetChanged();
        }

        public static final class DailyAqiAdapter extends BaseAdapter<ForecastDailyCard.DailyAqiItem, GenericHolder> {

            public DailyAqiAdapter() {
                super(R.layout.aaaca0lslixs);
            }

            @Override
            public void bindItem(GenericHolder<ForecastDailyCard.DailyAqiItem> holder, ForecastDailyCard.DailyAqiItem item) {
                if (item != null) {
                    // The label is computed once here and reused for the alpha and background
                    // checks below.
                    String dayLabel = item.getDayLabel();
                    holder.setText(R.id.aaaca0ihexwy, item.getDayLabel())
                            .setText(R.id.aaaca0ihexwc, String.valueOf(item.aqi))
                            .setText(R.id.aaaca0ihexwx, item.getDateLabel())
                            .setText(R.id.aaaca0ihexw_, item.aqiName);
                    holder.itemView.findViewById(R.id.aaaca0ihexw_).setBackground(item.createBadge());
                    // Yesterday's item is drawn at half opacity, and today's item gets the
                    // gradient background from createBackground(true).
                    holder.itemView.setAlpha(dayLabel.equals("昨天") ? 0.5f : 1);
                    holder.itemView.setBackground(item.createBackground(dayLabel.equals("今天")));
                }
            }
        }

        public static final class DailyAqiItem {
            public String aqiName = "";
            public long time;
            private String dayLabel;
            /**
             * An empty string marks the date label as not yet computed; getDateLabel fills it in
             * on first use.
             */
            private String cachedDate = "";
            public int color;
            public int aqi;

            public DailyAqiItem(long time, int aqi, String name, int color) {
                this.time = time;
                this.cachedDate = "";
                this.aqi = aqi;
                this.aqiName = name;
                this.color = color;
            }

            /**
             * Compares MM/dd strings for the item time, now, and now plus or minus 86400000 ms (24
             * hours). For example, with now on 03/05, an item on 03/04 is labelled 昨天. Because the
             * year is not part of the pattern, an item on the same month and day in another year
             * also matches. The result is stored in dayLabel, which isToday reads, so getDayLabel
             * must run before isToday.
             */
            public String getDayLabel() {
                SimpleDateFormat monthDayFormatter = new SimpleDateFormat("MM/dd");
                long now = ClockProvider.DEFAULT.now();
                String itemDate = DateUtils.format(time, monthDayFormatter);
                if (itemDate.equals(DateUtils.format(now, monthDayFormatter))) {
                    dayLabel = "今天";
                } else if (itemDate.equals(DateUtils.format(now - 86400000, monthDayFormatter))) {
                    dayLabel = "昨天";
                } else if (itemDate.equals(DateUtils.format(now + 86400000, monthDayFormatter))) {
                    dayLabel = "明天";
                } else {
                    dayLabel = DateUtils.formatDate(time);
                }
                return dayLabel;
            }

            public String getDateLabel() {
                // After the first call the cached MM/dd string is returned without formatting
                // again.
                if (!TextUtils.isEmpty(cachedDate)) {
                    return cachedDate;
                }
                SimpleDateFormat format = new SimpleDateFormat("MM/dd");
                cachedDate = DateUtils.format(time, format);
                return cachedDate;
            }

            public boolean isToday() {
                return dayLabel.equals("今天");
            }


            public Drawable createBackground(boolean selected) {
                // A selected item gets a top-to-bottom white, light grey, white gradient; any
                // other item gets flat white.
                int[] colors = selected ? new int[]{Color.WHITE, 0xfff7f7f7, Color.WHITE} : null;
                GradientDrawable drawable;
                if (colors == null) {
                    drawable = new GradientDrawable();
                    drawable.setColor(Color.WHITE);
                } else {
                    drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                }
                return drawable;
            }

            public Drawable createBadge() {
                GradientDrawable drawable = new GradientDrawable();
                // An 18dp corner radius rounds the badge ends, and it is filled with the item's
                // level colour.
                drawable.setCornerRadius(DensityUtils.dp(18f));
                drawable.setColor(color);
                return drawable;
            }

        }
    }

    /**
     * Adds item spacing to the outer card list in a way that depends on each card's position.
     */
    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {

        private SpacingDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The first three adapter positions (0 to 2) get no offsets. From position 3 on, cards
            // get 8dp at left, top and right, and the last card also gets 8dp at the bottom. With
            // all five cards present, the hourly card at 3 and the daily card at 4 are spaced, and
            // only card 4 gets the bottom gap.
            int position = parent.getChildAdapterPosition(view);

            int SPACE = DensityUtils.dp(8f);
            if (position > 2) {
                outRect.set(
                        SPACE,
                        SPACE,
                        SPACE,
                        position == (parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount()) - 1 ? SPACE : 0
                );
            }
        }
    }
}
