package app.picker.plugin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the device's media store (a host part), registered under the "media" authority by the
 * start and the tests. A query that names an item, by the item's Uri or by a selection on _id,
 * image_id (a photo's thumbnail, which is the photo itself) or bucket_id with its arguments, is
 * answered with the matching rows; any other query with all the listed photos.
 */
public class MediaStoreProvider extends ContentProvider {
    static final List<Map<String, Object>> ROWS = new ArrayList<>();
    private static final Pattern NAMED = Pattern.compile("\\b(_id|image_id|bucket_id)\\s*=\\s*\\?");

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
        Map<String, Object> wanted = new HashMap<>();
        String id = uri.getLastPathSegment();
        if (id != null && id.matches("\\d+")) {
            wanted.put("_id", Long.parseLong(id));
        }
        Matcher named = NAMED.matcher(selection == null ? "" : selection);
        while (named.find()) {
            // The argument's index is the number of '?' before this one.
            int arg = selection.substring(0, named.end()).replaceAll("[^?]", "").length() - 1;
            wanted.put(named.group(1).equals("bucket_id") ? "bucket_id" : "_id", Long.parseLong(selectionArgs[arg]));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : ROWS) {
            if (!wanted.entrySet().stream().allMatch(e -> e.getValue().equals(row.get(e.getKey())))) {
                continue;
            }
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
