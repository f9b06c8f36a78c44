package app.weather.client.module.repository;

import android.text.TextUtils;

import app.weather.client.module.city.CityBean;
import app.weather.client.module.model.WeatherBean;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.function.Supplier;

/**
 * Weather of a city. The cache is the shared preferences named by the key, holding each city's
 * WeatherBean JSON under the city's displayName.
 */
public class WeatherRepository {
    public static final Supplier<WeatherRepository> FACTORY = WeatherRepository::new;

    public String displayName(CityBean city) {
        return city.getCityName();
    }

    /**
     * CACHE_ONLY is the only policy: the cached WeatherBean goes to callback.onSuccess, and
     * nothing is called when the cache holds none.
     */
    public void fetch(CityBean city, String key, CachePolicy policy, WeatherCallback callback) {
        String json = SPUtils.getInstance(key).getString(displayName(city));
        if (!TextUtils.isEmpty(json)) {
            callback.onSuccess(GsonUtils.fromJson(json, WeatherBean.class));
        }
    }

    public static class WeatherCallback {

        public void onSuccess(WeatherBean bean) {
        }
    }
}
