/*
 * End-to-end Robolectric tests of the picture picker plug-in. The Dart side sends selectPicture
 * over the Pigeon channel, the plug-in starts SelectSinglePictureActivity, and the picker loads
 * albums and photos from a fake media store provider. The test then taps views and reads the reply
 * that goes back to Dart. setUp writes three JPEGs in two albums, registers the provider and
 * starts a FlutterActivity host. It also installs a Dart-side handler that records every
 * sendRemainPictures message. The helpers open, item, photo and crop drive the UI, waitFor pumps
 * the main looper while loading runs in the background, and answer reads the first reply.
 */
package app.picker.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.torrario.selpic.activity.SelectSinglePictureActivity;

import com.yalantis.ucrop.UCropActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.media.SelectionManager;

@RunWith(RobolectricTestRunner.class)
public class PicturePickerPluginTest {
    /**
     * Each reply to selectPicture is a list whose first element is the result map.
     */
    private final List<Object> replies = new ArrayList<>();
    /**
     * Each message is a list of the remaining paths followed by the removed path.
     */
    private final List<Object> removed = new ArrayList<>();
    private FlutterActivity host;
    private BinaryMessenger dart;
    private File dir;
    private String wide;
    private String square;
    private String shot;

    @Before
    public void setUp() throws Exception {
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        dir.mkdirs();
        // ROWS is static, so it is cleared before each test lists its own rows.
        MediaStoreProvider.ROWS.clear();
        // Two Camera photos in bucket 7 and one screenshot in bucket 9 give three folders once the
        // all-photos entry is counted, which is what open waits for.
        wide = jpeg("wide.jpg", 7, "Camera", 400, 300);
        square = jpeg("square.jpg", 7, "Camera", 300, 300);
        shot = jpeg("shot.jpg", 9, "Screenshots", 200, 400);
        // The provider is registered under the media store's authority "media", after the rows are
        // listed.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // FlutterActivity's engine adds the app's plug-ins through GeneratedPluginRegistrant.
        host = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        // The Dart side acts as Dart: messages sent from it reach the plug-in, and handlers set on
        // it answer the plug-in's calls.
        dart = host.getFlutterEngine().getDartExecutor().getDartSide();
        // The handler answers with an empty list rather than null, so each sendRemainPictures call
        // succeeds instead of ending in a channel error.
        new BasicMessageChannel<>(dart, "dev.flutter.pigeon.selpic.ChannelHandler.sendRemainPictures", new PickerMessageCodec())
                .setMessageHandler((message, reply) -> {
                    removed.add(message);
                    reply.reply(Collections.emptyList());
                });
    }

    /** Writes a w x h JPEG into dir and lists it in the media store's album bucketId. */
    private String jpeg(String name, long bucketId, String album, int w, int h) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The row records the file's path, bucket, album name and size.
        MediaStoreProvider.list(file, bucketId, album, w, h);
        return file.getPath();
    }

    /** Dart calls selectPicture; the picker the plug-in starts is created and its albums and photos loaded. */
    private SelectSinglePictureActivity open(List<String> recent, boolean forceCut, Long cropX, Long cropY) {
        // Arguments go in the order recent paths, forceCut, cropX, cropY. The reply lands in
        // replies only when the picker answers, not when this call returns.
        new BasicMessageChannel<>(dart, "dev.flutter.pigeon.selpic.PickerApi.selectPicture", new PickerMessageCodec())
                .send(Arrays.asList(recent, forceCut, cropX, cropY), replies::add);
        // The intent the plug-in started from the host is replayed into a fresh picker, so the
        // picker receives its extras.
        Intent intent = shadowOf(host).getNextStartedActivity();
        SelectSinglePictureActivity picker = Robolectric.buildActivity(SelectSinglePictureActivity.class, intent).setup().get();
        // Folders and photos load asynchronously; three of each means all-photos plus two albums,
        // and all three photos.
        waitFor(() -> picker.folders.size() == 3 && picker.medias.size() == 3);
        return picker;
    }

    private static void waitFor(BooleanSupplier done) {
        // Runs up to 1000 rounds, each advancing the paused main looper by 20 ms and sleeping 10
        // ms for background threads. That is about 30 s in all, and the final assert turns a
        // timeout into a failure.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static View item(Activity activity, int listId, int position, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        // A view holder exists only after the RecyclerView has laid out that position.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /**
     * The photo's position is looked up by path because the load order is not fixed here; a path
     * that is not found fails with the path as the message.
     */
    private View photo(SelectSinglePictureActivity picker, String path) {
        for (int i = 0; i < picker.medias.size(); i++) {
            if (picker.medias.get(i).getRealPath().equals(path)) {
                return item(picker, ResourceIds.ViewIds.mediaList, i, ResourceIds.ViewIds.mediaImage);
            }
        }
        throw new AssertionError(path);
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> answer() {
        waitFor(() -> !replies.isEmpty());
        // The first reply's first element is the map holding originalPath and croppedPath.
        return (Map<String, String>) ((List<Object>) replies.get(0)).get(0);
    }

    @Test
    public void selectPictureListsAlbumsAndPhotos() {
        SelectSinglePictureActivity picker = open(Collections.emptyList(), false, null, null);
        // The first folder is the all-photos entry, with bucket -1, counting all three photos.
        assertEquals(-1L, picker.folders.get(0).getBucketId());
        assertEquals(3, picker.folders.get(0).getFolderTotalNum());
        List<String> paths = new ArrayList<>();
        picker.medias.forEach(m -> paths.add(m.getRealPath()));
        assertTrue(paths.containsAll(Arrays.asList(wide, square, shot)));
        // The bottom bar stays hidden when no recent picks are passed.
        assertEquals(View.GONE, picker.findViewById(ResourceIds.ViewIds.bottomBar).getVisibility());
    }

    @Test
    public void tappingPhotoAnswersItsPathAndCloses() {
        SelectSinglePictureActivity picker = open(Collections.emptyList(), false, null, null);
        photo(picker, wide).performClick();
        Map<String, String> answer = answer();
        assertEquals(wide, answer.get("originalPath"));
        // The key is present with a null value, not absent.
        assertTrue(answer.containsKey("croppedPath"));
        assertNull(answer.get("croppedPath"));
        assertTrue(picker.isFinishing());
    }

    /** Runs the crop screen the picker started: done crops, anything else cancels; the result goes back to the picker. */
    private static void crop(SelectSinglePictureActivity picker, boolean done) {
        // The picker must have started the crop screen for a result, with CROP_REQUEST_CODE.
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(SelectSinglePictureActivity.CROP_REQUEST_CODE, request.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        if (done) {
            cropper.findViewById(android.R.id.button1).performClick();
        } else {
            // Back cancels the crop, and whatever code and intent the crop screen set are passed
            // back all the same.
            cropper.onBackPressed();
        }
        // receiveResult delivers the crop screen's result to the picker as its activity result.
        shadowOf(picker).receiveResult(request.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void forceCutCropsPhotosOffTheRatio() {
        // forceCut with 1:1 makes the 400x300 photo a mismatch, so the tap starts a crop instead
        // of answering.
        SelectSinglePictureActivity picker = open(Collections.emptyList(), true, 1L, 1L);
        photo(picker, wide).performClick();
        crop(picker, false);
        // After a cancel there is no reply and the picker stays open, so the same photo can be
        // tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(replies.isEmpty());
        assertFalse(picker.isFinishing());

        photo(picker, wide).performClick();
        crop(picker, true);
        Map<String, String> answer = answer();
        assertEquals(wide, answer.get("originalPath"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(answer.get("croppedPath"), size);
        // The largest 1:1 area of 400x300 is 300x300.
        assertEquals(300, size.outWidth);
        assertEquals(300, size.outHeight);
        assertTrue(picker.isFinishing());

        // replies is cleared so that answer reads the second picker's reply.
        replies.clear();
        SelectSinglePictureActivity again = open(Collections.emptyList(), true, 1L, 1L);
        // The 300x300 photo already fits 1:1, so it is answered directly with croppedPath null.
        photo(again, square).performClick();
        assertEquals(square, answer().get("originalPath"));
        assertNull(answer().get("croppedPath"));
    }

    @Test
    public void choosingAlbumShowsItsPhotos() {
        SelectSinglePictureActivity picker = open(Collections.emptyList(), false, null, null);
        View panel = picker.findViewById(ResourceIds.ViewIds.folderPanel);
        picker.findViewById(ResourceIds.ViewIds.folderToggle).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The order of the two albums is not fixed; the screenshot folder is at position 1 if
        // bucket 9 sits there, and otherwise at position 2.
        int screenshots = picker.folders.get(1).getBucketId() == 9 ? 1 : 2;
        // Choosing a folder loads only that bucket, sets the title to the album name and hides the
        // panel.
        item(picker, ResourceIds.ViewIds.folderList, screenshots, ResourceIds.ViewIds.folderContainer).performClick();
        waitFor(() -> picker.medias.size() == 1);
        assertEquals(shot, picker.medias.get(0).getRealPath());
        assertEquals("Screenshots", ((android.widget.TextView) picker.findViewById(ResourceIds.ViewIds.titleText)).getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void removingRecentPickTellsDart() {
        // goneA and goneB are never written, so these recent picks point to missing files.
        String goneA = new File(dir, "goneA.jpg").getPath();
        String goneB = new File(dir, "goneB.jpg").getPath();
        SelectSinglePictureActivity picker = open(Arrays.asList(goneA, wide, goneB, square), false, null, null);
        assertEquals(View.VISIBLE, picker.findViewById(ResourceIds.ViewIds.bottomBar).getVisibility());
        // Missing picks are removed one at a time in list order, and each message carries the list
        // after removal plus the removed path. [goneA, wide, goneB, square] first loses goneA,
        // then goneB, which leaves [wide, square] in the shared SelectionManager.
        waitFor(() -> removed.size() >= 2);
        assertEquals(Arrays.asList(Arrays.asList(wide, goneB, square), goneA), removed.get(0));
        assertEquals(Arrays.asList(Arrays.asList(wide, square), goneB), removed.get(1));
        assertEquals(Arrays.asList(wide, square), SelectionManager.getInstance().getSelectedPaths());

        RecyclerView preview = picker.findViewById(ResourceIds.ViewIds.previewList);
        waitFor(() -> preview.getAdapter().getItemCount() == 2);
        // Tapping remove on the first preview item drops wide, and Dart is told the same way.
        item(picker, ResourceIds.ViewIds.previewList, 0, ResourceIds.ViewIds.removeButton).performClick();
        waitFor(() -> preview.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(Collections.singletonList(square), wide), removed.get(removed.size() - 1));
        assertEquals(Collections.singletonList(square), SelectionManager.getInstance().getSelectedPaths());
    }

    @Test
    public void backAnswersWithEmptyResult() {
        SelectSinglePictureActivity picker = open(Collections.emptyList(), false, null, null);
        // Back answers an empty originalPath and a null croppedPath, then finishes the picker.
        picker.findViewById(ResourceIds.ViewIds.backButton).performClick();
        assertEquals("", answer().get("originalPath"));
        assertNull(answer().get("croppedPath"));
        assertTrue(picker.isFinishing());
    }
}
