package mimetype;

import com.luck.picture.lib.config.SelectMimeType;

/**
 * Choose-model helpers for the media grid.
 */
public final class SchedulersUtil {
    private SchedulersUtil() {
    }

    /** The choose model (audio) whose cells have no thumbnail and show an icon instead. */
    public static int iconOnlyType() {
        return SelectMimeType.ofAudio();
    }
}
