package app.weather.client.module.common.helper;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Shows short toasts on the application context.
 */
public class ToastUtils {
    public static final ToastUtils DEFAULT = new ToastUtils();

    public void show(String text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
