/*
 * Runs the activity through its lifecycle, lets the main looper finish queued work, then walks the
 * window's view tree depth-first to print every non-empty text. It finishes by printing the latest
 * toast and whether the activity is finishing.
 */
package app.weather.client.module.page.aqi.detail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: launches AqiDetailActivity under Robolectric, its host here, with the
 * String extras taken from the system properties weather_param and city_param, and prints the
 * texts that the screen shows (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StartAqiDetail {

    @Test
    public void start() {
        // Runs before buildActivity so that the application is already set in Utils when the
        // lifecycle starts.
        Utils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AqiDetailActivity.class)
                .putExtra("weather_param", System.getProperty("weather_param"))
                .putExtra("city_param", System.getProperty("city_param"));
        // setup() drives create, start, resume and visible in order.
        AqiDetailActivity activity = Robolectric.buildActivity(AqiDetailActivity.class, intent).setup().get();
        // Runs posted tasks, so text set by queued work is printed.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
        // Prints "null" when no toast was shown.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + ", finishing: " + activity.isFinishing());
    }

    private static void print(View view) {
        // Buttons and edit fields are TextViews too, so they are printed; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children print in index order after their parent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
