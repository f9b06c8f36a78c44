package app.weather.client.module.base.activity;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the app's screens; VM names the screen's view model type.
 */
public abstract class BaseActivity<VM> extends Activity {

    public Context getAppContext() {
        return getApplicationContext();
    }
}
