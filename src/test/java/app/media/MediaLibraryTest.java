/*
 * Robolectric tests for the media helpers. CropManager copies an image into the cache, builds crop
 * intents and clears its own files. ImageFormatConverter detects webp paths and converts them to
 * jpg. SelectionManager keeps its own list and notifies a listener, and ActivityHelper holds the
 * current activity. setUp builds a real Activity for its files and cache directories. The image
 * helper writes sources to the files directory, size reads back only the pixel bounds, and crop
 * drives the crop screen to completion. The clear assertions rely on file name prefixes to show
 * which files each clear method removes.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {
    private Activity activity;
    private File cache;

    @Before
    public void setUp() {
        // setup() moves the activity through create, start and resume, so it has a working context
        // with files and cache directories.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The clear methods empty this directory, and tests list it afterwards to see which files
        // survived.
        cache = activity.getCacheDir();
    }

    /**
     * Writes a blank 400x300 bitmap in the given format to the files directory, outside the cache,
     * so clearing the cache never deletes a test's sources.
     */
    private File image(String name, Bitmap.CompressFormat format) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        return file;
    }

    /**
     * inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without allocating
     * pixels; a 400x300 file gives "400x300".
     */
    private static String size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth + "x" + options.outHeight;
    }

    /** Runs a crop intent through the crop screen and gives the size of what it wrote. */
    private static String crop(Intent intent) {
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, intent).setup().get();
        // Clicking the button1 view confirms the crop, and the result code must then be RESULT_OK.
        cropper.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        String output = UCrop.getOutput(shadowOf(cropper).getResultIntent()).getPath();
        // The prefix shows that CropManager chose the output file.
        assertTrue(new File(output).getName().startsWith("temp_cropped_image_"));
        return size(output);
    }

    @Test
    public void cropManagerCopiesCropsAndClearsItsFiles() throws Exception {
        File source = image("a.jpg", Bitmap.CompressFormat.JPEG);
        // copyToCache returns the copy's path, and equal lengths show the bytes were copied whole.
        File copy = new File(CropManager.copyToCache(activity, source.getPath()));
        assertTrue(copy.getName().startsWith("temp_selected_image_"));
        assertEquals(source.length(), copy.length());
        // A source that does not exist gives null rather than an exception.
        assertNull(CropManager.copyToCache(activity, new File(cache, "missing.jpg").getPath()));

        // A 1:1 ratio on the 400x300 source keeps the largest square, 300x300, and null ratios
        // keep the full 400x300. For the webp case below, 2:3 is limited by the height of 300, so
        // the width is 200.
        assertEquals("300x300", crop(CropManager.buildCropIntent(activity, source.getPath(), 1L, 1L)));
        assertEquals("400x300", crop(CropManager.buildCropIntent(activity, source.getPath(), null, null)));
        // A webp source is cropped from its jpg conversion.
        assertEquals("200x300", crop(CropManager.buildCropIntent(activity, image("b.webp", Bitmap.CompressFormat.WEBP).getPath(), 2L, 3L)));

        // keep.jpg carries no helper prefix, so clearCache must leave it, and the array check
        // shows that every other file is gone from the cache.
        assertTrue(new File(cache, "keep.jpg").createNewFile());
        CropManager.clearCache(activity);
        assertArrayEquals(new String[]{"keep.jpg"}, cache.list());
    }

    @Test
    public void imageFormatConverterTurnsWebpIntoJpg() throws Exception {
        File jpg = image("a.jpg", Bitmap.CompressFormat.JPEG);
        File webp = image("b.webp", Bitmap.CompressFormat.WEBP);
        // The check ignores case and does not need the file to exist, because /photos/B.WEBP is
        // never written; null gives false.
        assertTrue(ImageFormatConverter.isWebp("/photos/B.WEBP"));
        assertFalse(ImageFormatConverter.isWebp(jpg.getPath()));
        assertFalse(ImageFormatConverter.isWebp(null));

        // The conversion keeps the dimensions and names the result temp_converted_ followed by
        // digits and .jpg.
        String converted = ImageFormatConverter.convertIfWebp(activity, webp.getPath());
        assertTrue(new File(converted).getName().matches("temp_converted_\\d+\\.jpg"));
        assertEquals("400x300", size(converted));
        // A path that is not webp comes back unchanged, with no copy made.
        assertEquals(jpg.getPath(), ImageFormatConverter.convertIfWebp(activity, jpg.getPath()));
        assertNull(ImageFormatConverter.convertWebpToJpg(activity, new File(cache, "missing.webp").getPath()));

        // A file with CropManager's copy prefix survives clearConvertedCache, while the converted
        // jpg is removed.
        assertTrue(new File(cache, "temp_selected_image_1.jpg").createNewFile());
        ImageFormatConverter.clearConvertedCache(activity);
        assertArrayEquals(new String[]{"temp_selected_image_1.jpg"}, cache.list());
    }

    @Test
    public void selectionManagerKeepsItsOwnCopyAndNotifies() {
        SelectionManager selection = new SelectionManager();
        // A one-element array lets the lambda increment a counter it cannot reassign.
        int[] changes = {0};
        selection.setListener(() -> changes[0]++);
        // Duplicates are kept, so the selection starts as a, b, a.
        List<String> paths = new ArrayList<>(Arrays.asList("a", "b", "a"));
        selection.setSelectedPaths(paths);
        // Clearing both the caller's list and the returned list leaves the selection intact, so
        // paths are copied on the way in and on the way out.
        paths.clear();
        selection.getSelectedPaths().clear();
        // Only the first "a" is removed: [a, b, a] becomes [b, a].
        selection.removePath("a");
        assertEquals(Arrays.asList("b", "a"), selection.getSelectedPaths());
        // An out-of-range index and an absent path change nothing and do not notify, so the count
        // stays at 2, from the set and from removePath.
        selection.removeAt(5);
        selection.removePath("z");
        assertEquals(2, changes[0]);
        // Removing index 0 turns [b, a] into [a] and is the third notification; passing null then
        // empties the selection and is the fourth.
        selection.removeAt(0);
        assertEquals(Arrays.asList("a"), selection.getSelectedPaths());
        selection.setSelectedPaths(null);
        assertFalse(selection.hasSelection());
        assertEquals(4, changes[0]);
    }

    @Test
    public void activityHelperHoldsTheCurrentActivity() {
        ActivityHelper.setActivity(activity);
        assertSame(activity, ActivityHelper.getActivity());
        assertTrue(ActivityHelper.isActivityAlive());
        // After finish the reference is still held but no longer counts as alive; only
        // clearActivity drops it.
        activity.finish();
        assertFalse(ActivityHelper.isActivityAlive());
        ActivityHelper.clearActivity();
        assertNull(ActivityHelper.getActivity());
    }
}
