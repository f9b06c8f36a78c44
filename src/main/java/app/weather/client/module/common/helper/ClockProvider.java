package app.weather.client.module.common.helper;

/**
 * The current time, from the system clock.
 */
public class ClockProvider {
    public static final ClockProvider DEFAULT = new ClockProvider();

    public long now() {
        return System.currentTimeMillis();
    }
}
