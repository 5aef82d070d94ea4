/*
 * Robolectric tests for picker branches reached most easily by setting fields directly. They cover
 * the aspect check of SelectSinglePictureActivity, the plugin companion's crop callback, which
 * answers once, and the way ChannelHandler turns Dart's replies into errors. No Flutter host is
 * started: the channel test answers from a bare DartExecutor.
 */
package app.picker.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.torrario.selpic.FlutterError;
import cn.torrario.selpic.activity.SelectSinglePictureActivity;

import com.luck.picture.lib.entity.LocalMedia;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import result.KotlinResult;

@RunWith(RobolectricTestRunner.class)
public class PickerBranchesTest {
    @Test
    public void aspectCheckNeedsARatioAndCropsUnknownSizes() {
        // The activity is built but not set up; only its crop fields and isAspectMismatch are
        // used.
        SelectSinglePictureActivity picker = Robolectric.buildActivity(SelectSinglePictureActivity.class).get();
        LocalMedia media = new LocalMedia();
        media.setWidth(1080);
        media.setHeight(1920);
        // With no ratio set nothing mismatches. 9:16 matches 1080x1920 exactly, while 4:3 does
        // not, and a zero width counts as a mismatch, so photos of unknown size get cropped.
        assertFalse(picker.isAspectMismatch(media));
        picker.cropX = 9;
        picker.cropY = 16;
        assertFalse(picker.isAspectMismatch(media));
        picker.cropX = 4;
        picker.cropY = 3;
        assertTrue(picker.isAspectMismatch(media));
        media.setWidth(0);
        assertTrue(picker.isAspectMismatch(media));
    }

    @Test
    public void companionAnswersOnceAndDropsWithoutListener() {
        List<Object> answers = new ArrayList<>();
        // The callback records every result delivered to it.
        PicturePickerPlugin.cropCallback = (Object result) -> {
            answers.add(result);
            return Unit.INSTANCE;
        };
        // Mask bit 2: croppedPath not given.
        PicturePickerPlugin.PluginCompanion.deliverCroppedPictureDefault(PicturePickerPlugin.companion, "/a.jpg", "/b.jpg", 2, null);
        // Only the first delivery reaches the callback; the second is dropped.
        PicturePickerPlugin.companion.deliverCroppedPicture("/c.jpg", "/d.jpg");
        assertEquals(1, answers.size());
        // croppedPath falls back to null even though "/b.jpg" was passed, because the mask marks
        // it as not given.
        assertEquals("Success({originalPath=/a.jpg, croppedPath=null})", answers.get(0).toString());

        // With no plugin instance, sendRemainPictures must return without throwing.
        PicturePickerPlugin.instance = null;
        PicturePickerPlugin.sendRemainPictures(Collections.emptyList(), "/a.jpg");
    }

    @Test
    public void channelHandlerReportsDartErrorsAndEmptyReplies() {
        DartExecutor executor = new DartExecutor();
        // Replies are taken in order: first a null reply, then a three-element error list of code,
        // message and details.
        List<Object> dartReplies = new ArrayList<>(Arrays.asList(null, Arrays.asList("busy", "try later", null)));
        new BasicMessageChannel<>(executor.getDartSide(), "dev.flutter.pigeon.selpic.ChannelHandler.sendRemainPictures", new PickerMessageCodec())
                .setMessageHandler((message, reply) -> reply.reply(dartReplies.remove(0)));
        ChannelHandler handler = new ChannelHandler(executor.getBinaryMessenger(), null, 2, null);
        List<Throwable> errors = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            handler.sendRemainPictures(Collections.emptyList(), "/a.jpg", result -> {
                errors.add(KotlinResult.exceptionOrNull(result.unbox()));
                return Unit.INSTANCE;
            });
        }
        // An empty reply becomes a FlutterError with code "channel-error", and a list reply
        // becomes one that carries its code and message.
        assertEquals("channel-error", ((FlutterError) errors.get(0)).getCode());
        assertEquals("busy", ((FlutterError) errors.get(1)).getCode());
        assertEquals("try later", errors.get(1).getMessage());
    }
}
