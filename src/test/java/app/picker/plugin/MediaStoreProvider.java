package app.picker.plugin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The device's media store for tests: answers every query with the photos the test made. */
public class MediaStoreProvider extends ContentProvider {
    static final List<Map<String, Object>> ROWS = new ArrayList<>();

    /** Writes a w x h JPEG into dir and lists it in album bucketId. */
    static String photo(File dir, String name, long bucketId, String album, int w, int h) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        list(file, bucketId, album, w, h);
        return file.getPath();
    }

    /** Lists a w x h JPEG file in album bucketId. */
    public static void list(File file, long bucketId, String album, int w, int h) {
        Map<String, Object> row = new HashMap<>();
        row.put("_id", ROWS.size() + 1L);
        row.put("_data", file.getPath());
        row.put("mime_type", "image/jpeg");
        row.put("width", w);
        row.put("height", h);
        row.put("duration", 0L);
        row.put("_size", file.length());
        row.put("bucket_display_name", album);
        row.put("_display_name", file.getName());
        row.put("bucket_id", bucketId);
        row.put("date_added", 1700000000L + ROWS.size());
        row.put("orientation", 0);
        ROWS.add(row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : ROWS) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
