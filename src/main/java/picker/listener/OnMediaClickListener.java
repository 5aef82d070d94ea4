package picker.listener;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Told when a media item (a grid cell or a recent pick) is tapped.
 */
public interface OnMediaClickListener {
    void onMediaClick(LocalMedia media);
}
