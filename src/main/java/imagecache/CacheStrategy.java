package imagecache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide disk cache strategies used by the picker's image loads.
 */
public final class CacheStrategy {
    /** Grid thumbnails: keep the decoded, resized result so scrolling back does not decode again. */
    public static final DiskCacheStrategy THUMBNAILS = DiskCacheStrategy.RESOURCE;

    private CacheStrategy() {
    }
}
