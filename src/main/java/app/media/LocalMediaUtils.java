/*
 * Writes debug log entries that list the fields of picture-library album folders and media items,
 * one field per line. This helps inspect album contents and the different path variants each media
 * item carries.
 */
package app.media;

import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

public class LocalMediaUtils {
    public static final String TAG = "LocalMediaUtils";
    /**
     * it must be non-null, and the size call also needs getData to return a non-null list.
     */
    public static void logFolderInfo(LocalMediaFolder it) {
        Log.d(TAG, "相册名: " + it.getFolderName() + " \n"
                + "BucketId: " + it.getBucketId() + " \n"
                + "CurrentDataPage: " + it.getCurrentDataPage() + " \n"
                + "FolderTotalNum: " + it.getFolderTotalNum() + " \n"
                + "Data().size: " + it.getData().size());
    }

    public static void logMediaInfo(LocalMedia it) {
        // Paths that are null print as the text "null" through string concatenation, so unset
        // variants still show up in the log.
        Log.d(TAG,  "相册名: " + it.getParentFolderName() + " \n"
                + "Path: " + it.getPath() + " \n"
                + "CutPath: " + it.getCutPath() + " \n"
                + "OriginalPath: " + it.getOriginalPath() + " \n"
                + "AvailablePath: " + it.getAvailablePath() + " \n"
                + "RealPath: " + it.getRealPath() + " \n"
                + "CompressPath: " + it.getCompressPath() + " \n"
                + "SandboxPath: " + it.getSandboxPath() + " \n"
                + "WatermarkPath: " + it.getWatermarkPath() + " \n"
                + "VideoThumbnailPath: " + it.getVideoThumbnailPath());
    }
}
