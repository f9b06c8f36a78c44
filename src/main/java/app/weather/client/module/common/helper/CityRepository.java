package app.weather.client.module.common.helper;

import android.content.Context;

public class CityRepository {
    public static final CityRepository DEFAULT = new CityRepository();

    /**
     * Name of the shared preferences that hold the cached weather.
     */
    public String resolveKey(Context context) {
        return context.getPackageName() + "_weather";
    }
}
