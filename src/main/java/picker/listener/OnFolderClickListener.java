package picker.listener;

import com.luck.picture.lib.entity.LocalMediaFolder;

/**
 * Told when an album row is tapped.
 */
public interface OnFolderClickListener {
    void onFolderClick(LocalMediaFolder folder);
}
