/*
 * Lists media folders in a RecyclerView, where each row shows a cover loaded with Glide from the
 * folder's first image, the folder's name and its item count. Tapping a row passes that folder to
 * the listener set by setOnItemClickListener, and with no listener set, taps do nothing. The
 * adapter keeps the caller's list and reads it on every bind, so the caller must notify the
 * adapter after changing the list.
 */
package picker.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.List;

import app.picker.plugin.ResourceIds;

import picker.listener.OnFolderClickListener;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    public final List<LocalMediaFolder> folders;
    /**
     * Null until setOnItemClickListener is called, and it is read at click time, so setting it
     * after binding still takes effect.
     */
    public OnFolderClickListener listener = null;

    public FolderAdapter(List<LocalMediaFolder> folders) {
        this.folders = folders;
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name;
        public TextView count;
        public LinearLayout folderContainer;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            folderContainer = itemView.findViewById(ResourceIds.ViewIds.folderContainer);
            cover = itemView.findViewById(ResourceIds.ViewIds.folderCover);
            name = itemView.findViewById(ResourceIds.ViewIds.folderName);
            count = itemView.findViewById(ResourceIds.ViewIds.folderCount);
        }
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.folderItem, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        LocalMediaFolder folder = folders.get(position);
        com.bumptech.glide.Glide.with(holder.itemView).load(folder.getFirstImagePath()).into(holder.cover);
        String folderName = folder.getFolderName();
        // The camera-roll folder is shown under an all-photos label, and every other name is shown
        // as is.
        if (folderName.equals("相机胶卷")) {
            folderName = "所有照片";
        }
        holder.name.setText(folderName);  // 绑定文件夹名称
        holder.count.setText(String.valueOf(folder.getFolderTotalNum()));  // 绑定文件数量

        // 设置点击事件
        holder.folderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFolderClick(folder);
                }
            }
        });
    }

    public void setOnItemClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
