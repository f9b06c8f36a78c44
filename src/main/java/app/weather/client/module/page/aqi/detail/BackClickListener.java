package app.weather.client.module.page.aqi.detail;

import android.view.View;

/**
 * Finishes the screen when its title bar's right icon is clicked.
 */
public class BackClickListener implements View.OnClickListener {
    private final AqiDetailActivity activity;

    public BackClickListener(AqiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AqiDetailActivity.finishWith(activity, v);
    }
}
