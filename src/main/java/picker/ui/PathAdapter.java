/*
 * Shows the selected file paths as thumbnails, each with a remove button. A non-empty path whose
 * file is missing is cleared and removed from the selection in a later main-looper task. A tap on
 * an image previews it through previewListener, or, if none is set, sends the path to
 * PicturePickerPlugin and restarts the app. Each removal drops the path from SelectionManager's
 * list, reports the remaining paths to the plugin and then calls removeListener.
 */
package picker.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import app.media.ActivityHelper;
import app.media.SelectionManager;
import app.picker.plugin.PicturePickerPlugin;
import app.picker.plugin.ResourceIds;

import picker.listener.OnMediaClickListener;

public class PathAdapter extends RecyclerView.Adapter<PathAdapter.PathViewHolder> {
    public Context context;
    public List<String> paths;
    public OnMediaClickListener previewListener;
    /**
     * Receives the bind-time position and path after the plugin has already been told of the
     * removal.
     */
    public OnItemRemovedListener removeListener;

    public interface OnItemRemovedListener {
        void onItemRemoved(int position, String removedPath);
    }

    public static class PathViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView image;
        public RelativeLayout removeButton;

        public PathViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(ResourceIds.ViewIds.pathImage);
            removeButton = itemView.findViewById(ResourceIds.ViewIds.removeButton);
        }
    }

    public PathAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @NonNull
    @Override
    public PathViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.pathItem, parent, false);
        return new PathViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PathViewHolder holder, int position) {
        String path = paths.get(position);
        // The item's layout params must be margin params. The margin is set on both branches
        // because a recycled holder keeps whatever margin its last position gave it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {  // 如果是第一个项
            // Converts 16 dp to pixels; for example, a density of 1.33125 gives 21.3, which the
            // int cast truncates to 21.
            int marginInPx = (int) (16 * context.getResources().getDisplayMetrics().density);
            layoutParams.setMarginStart(marginInPx);  // 设置左侧margin
        } else {
            layoutParams.setMarginStart(0);  // 其他项不需要左侧margin
        }
        holder.itemView.setLayoutParams(layoutParams);

        // 绑定数据到 View
        if (path != null && !path.isEmpty()) {
            File file = new File(path);
            // Files deleted since selection are dropped. Removal is posted to the main looper so
            // it runs after this bind instead of during it; until then a recycled holder shows no
            // image and has no click handlers.
            if (file.exists()) {
                com.bumptech.glide.Glide.with(context)
                        .load(file)
                        .centerCrop()
                        .into(holder.image);
            } else {
                com.bumptech.glide.Glide.with(context).clear(holder.image);
                holder.image.setOnClickListener(null);
                holder.removeButton.setOnClickListener(null);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    removePath(path, position);
                });
                return;
            }
        }

        // Reached for existing files and for null or empty paths, which skip the disk check; the
        // handlers capture this bind's path and position.
        holder.image.setOnClickListener(v -> previewMedia(path, v));
        holder.removeButton.setOnClickListener(v -> onRemoveClick(path, position, v));
    }

    public final void previewMedia(String path, View v) {
        if (previewListener != null) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setRealPath(path);
            // Only the image header is read because inJustDecodeBounds is set, so no bitmap is
            // allocated; width and height fall back to 0 if decoding throws.
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                media.setWidth(options.outWidth);
                media.setHeight(options.outHeight);
            } catch (Exception ex) {
                media.setWidth(0);
                media.setHeight(0);
            }
            previewListener.onMediaClick(media);
        } else {
            // Without a preview listener, the tap sends this path through the plugin as the
            // cropped picture, with null as the second argument, and then restarts the app.
            PicturePickerPlugin.sendCroppedPicture(path, null);
            ActivityHelper.restartApp();
        }
    }

    public final void onRemoveClick(String path, int position, View v) {
        // Posted instead of run inline, so the removal happens after the current click dispatch
        // returns.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            removeItem(path, position);
        });
    }

    @Override
    public int getItemCount() {
        // A null path list counts as empty.
        return paths != null ? paths.size() : 0;
    }

    public void setPreviewListener(OnMediaClickListener listener) {
        this.previewListener = listener;
    }

    public void setRemoveListener(OnItemRemovedListener listener) {
        this.removeListener = listener;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        // Every row is rebound, so the first-item margin and the missing-file checks run again for
        // the new list.
        notifyDataSetChanged();
    }

    public final void removeItem(String path, int position) {
        // Works on a copy of the selection, which earlier removals have already reached: the first
        // equal path is removed and the rest are sent to the plugin. The adapter's own list is
        // unchanged here.
        List<String> imageList = SelectionManager.getInstance().getSelectedPaths();
        imageList.remove(path);
        PicturePickerPlugin.sendRemainPictures(imageList, path);

        if (removeListener != null) {
            removeListener.onItemRemoved(position, path);  // 通知位置和被移除的路径
        }
    }

    /**
     * Takes the same steps as removeItem and is called from the posted task for files that were
     * missing at bind time.
     */
    public final void removePath(String path, int position) {
        List<String> imageList = SelectionManager.getInstance().getSelectedPaths();
        imageList.remove(path);
        PicturePickerPlugin.sendRemainPictures(imageList, path);

        if (removeListener != null) {
            removeListener.onItemRemoved(position, path);  // 通知位置和被移除的路径
        }
    }
}
