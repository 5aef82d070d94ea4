package timeformat;

import com.luck.picture.lib.utils.DateUtils;

/**
 * Formats a media duration in milliseconds for a grid cell, as PictureSelector shows it.
 */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    public static String format(long durationMillis) {
        return DateUtils.formatDurationTime(durationMillis);
    }
}
