package listener;

import com.luck.picture.lib.entity.LocalMediaFolder;

import picker.listener.OnFolderClickListener;

/**
 * The picker screen's name for {@link OnFolderClickListener}: a tapped album row is the album selected.
 */
public interface OnFolderSelectedListener extends OnFolderClickListener {
    void onFolderSelected(LocalMediaFolder folder);

    @Override
    default void onFolderClick(LocalMediaFolder folder) {
        onFolderSelected(folder);
    }
}
