package picker.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import imagecache.CacheStrategy;

import mimetype.MimeTypeChecker;
import mimetype.SchedulersUtil;

import timeformat.DurationFormatter;

import app.picker.plugin.ResourceIds;

import picker.listener.OnMediaClickListener;

/**
 * Shows each LocalMedia as a thumbnail cell with a duration label and passes taps on the image to
 * the listener set by setListener. Items whose choose model equals SchedulersUtil.iconOnlyType()
 * get a fixed cover and badge drawable instead of a loaded thumbnail. Other items are loaded with
 * Glide from their path or URI.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    public final List<LocalMedia> medias;
    public OnMediaClickListener listener = null;

    public MediaAdapter(List<LocalMedia> medias) {
        this.medias = medias;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.mediaItem, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        // 初始化视图可见性
        holder.badge.setVisibility(View.GONE);
        LocalMedia localMedia = medias.get(position);

        // 设置点击事件
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMediaClick(localMedia);
                }
            }
        });

        int mimeType = localMedia.getChooseModel();
        String path = localMedia.getPath();
        long duration = localMedia.getDuration();

        // 设置视频时长
        holder.duration.setVisibility(MimeTypeChecker.hasDuration(localMedia.getMimeType()) ? View.VISIBLE : View.GONE);
        if (mimeType == SchedulersUtil.iconOnlyType()) {
            holder.duration.setVisibility(View.VISIBLE);
            holder.duration.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceIds.ImageIds.iconOnlyTypeBadge, 0, 0, 0);
        } else {
            holder.duration.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceIds.ImageIds.durationBadge, 0, 0, 0);
        }

        // The duration is formatted by DurationFormatter and set on every bind, including rows
        // where the label is hidden.
        holder.duration.setText(DurationFormatter.format(duration));

        // 加载图像
        if (mimeType == SchedulersUtil.iconOnlyType()) {
            holder.image.setImageResource(ResourceIds.ImageIds.iconOnlyTypeCover);
        } else {
            // Strings that MimeTypeChecker recognises as URIs are parsed into Uri objects before
            // loading, and anything else goes to Glide as the raw string. The placeholder shows
            // while loading, and the thumbnail strategy governs disk caching.
            com.bumptech.glide.Glide.with(holder.itemView.getContext())
                    .load(MimeTypeChecker.isUri(path) ? Uri.parse(path) : path)
                    .centerCrop()
                    .placeholder(ResourceIds.ImageIds.coverPlaceholder)
                    .diskCacheStrategy(CacheStrategy.THUMBNAILS)
                    .into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    public void setListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView badge;
        public TextView duration;

        public MediaViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ResourceIds.ViewIds.mediaImage);
            badge = itemView.findViewById(ResourceIds.ViewIds.mediaBadge);
            duration = itemView.findViewById(ResourceIds.ViewIds.mediaDuration);
        }
    }
}
