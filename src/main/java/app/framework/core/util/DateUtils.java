package app.framework.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    /**
     * Formats the epoch milliseconds with the given format.
     */
    public static String format(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    /**
     * Formats the epoch milliseconds as yyyy-MM-dd.
     */
    public static String formatDate(long time) {
        return format(time, new SimpleDateFormat("yyyy-MM-dd"));
    }
}
