package app.weather.client.module.city;

import android.text.TextUtils;

/**
 * A city as parsed from JSON, e.g. {"cityName":"北京","district":"朝阳区","showGpsIco":true}.
 */
public class CityBean {
    private String cityName;
    private String district;
    private boolean showGpsIco;

    public String getCityName() {
        return cityName;
    }

    /**
     * The district when the city has one, else the city name.
     */
    public String getHomeWeatherTitle() {
        return TextUtils.isEmpty(district) ? cityName : district;
    }

    /**
     * Whether the city was located by GPS.
     */
    public boolean isShowGpsIco() {
        return showGpsIco;
    }
}
