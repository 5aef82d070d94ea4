package mimetype;

import com.luck.picture.lib.config.PictureMimeType;

/**
 * Mime type and path checks for the media grid, handing on to PictureSelector's own rules.
 */
public final class MimeTypeChecker {
    private MimeTypeChecker() {
    }

    /** True for media that play for a time (video or audio), whose cell shows a duration. */
    public static boolean hasDuration(String mimeType) {
        return PictureMimeType.isHasVideo(mimeType) || PictureMimeType.isHasAudio(mimeType);
    }

    /** True for a content:// Uri string rather than a file path. */
    public static boolean isUri(String path) {
        return PictureMimeType.isContent(path);
    }
}
