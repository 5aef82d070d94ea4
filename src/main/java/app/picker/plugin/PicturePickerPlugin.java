/*
 * Bridges a Flutter picker API to a native picture-selection screen and hands results back to Dart
 * through pending callbacks. When the engine attaches, the plugin registers pickerHandler on the
 * messenger, creates a ChannelHandler and publishes itself as the static instance. Each
 * selectPicture call stores its callback in a static field and starts SelectSinglePictureActivity
 * from the current activity. Native code reports results through the static bridge methods, which
 * go through PluginCompanion; each callback is invoked at most once and then set to null. Activity
 * attach and detach keep the activity, the binding and the activity-result listener in step, and
 * results with request code 1002 are treated as crop results.
 */
package app.picker.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.media.ActivityHelper;
import app.media.SelectionManager;

import cn.torrario.selpic.activity.SelectSinglePictureActivity;

import com.yalantis.ucrop.UCrop;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import result.KotlinResult;

/**
 * Selpic 插件入口，注册选择图片的 API 并处理裁剪/回调。
 * <p>
 * Selpic plugin entry point: registers the picker API handler, tracks the activity binding, and
 * delivers crop/image/single/recent results to the pending callbacks.
 */
@SourceDebugExtension({"SMAP\nSelpicPlugin.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SelpicPlugin.kt\ncn/torrario/selpic/SelpicPlugin\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,185:1\n1#2:186\n*E\n"})
public final class PicturePickerPlugin implements FlutterPlugin, ActivityAware, PluginRegistry.ActivityResultListener {
    /**
     * Android 日志标签，便于调试时定位。
     */
    @NotNull
    public final String logTag = "SelPicAndroid";
    /**
     * 裁剪结果使用的请求码。
     * <p>
     * Activity results with this request code are handled as crop results.
     */
    public final int activityRequestCode = 1002;
    /**
     * 处理选择图片的调用：记录裁剪回调并启动选择图片页面。
     * <p>
     * Handler that stores the crop callback and launches the picture selection screen.
     */
    @NotNull
    public final PickerApi pickerHandler;
    /**
     * 当前 Activity 引用，用于启动选择页面。
     * <p>
     * Holds the latest activity for launching the selection screen.
     */
    @Nullable
    public Activity activity;
    /**
     * 负责渠道回调的处理器。
     * <p>
     * ChannelHandler for pushing remaining pictures back over the channel.
     */
    @Nullable
    public ChannelHandler channelHandler;
    /**
     * 单张图片的待回调，使用后即清理。
     * <p>
     * Pending single-picture callback; cleared after it is invoked.
     */
    @Nullable
    public static Function1<? super KotlinResult<String>, Unit> singleCallback;
    /**
     * 选择图片的待回调，使用后即清理。
     * <p>
     * Pending image callback; cleared after it is invoked.
     */
    @Nullable
    public static Function1<? super KotlinResult<String>, Unit> imageCallback;
    /**
     * 裁剪完成的回调，结果为包含原图与裁剪图路径的 Map。
     * <p>
     * Pending crop callback receiving a map of original and cropped paths; cleared after it is invoked.
     */
    @Nullable
    public static Function1<? super KotlinResult<? extends Map<String, String>>, Unit> cropCallback;
    /**
     * 插件实例，供静态桥接方法获取 channelHandler。
     * <p>
     * Current plugin instance, used by the static bridge methods.
     */
    @Nullable
    public static PicturePickerPlugin instance;
    /**
     * 暴露静态桥接方法。
     * <p>
     * Companion holding the static bridge entry points.
     */
    @NotNull
    public static final PluginCompanion companion = new PluginCompanion(null);
    // Binding the result listener was added to; onDetachedFromActivity removes the listener from
    // it and then clears it.
    @Nullable
    public ActivityPluginBinding activityBinding;

    // The handler is built once per plugin object and reads this.activity at call time, so it uses
    // whichever activity is attached when Dart calls it.
    public PicturePickerPlugin() {
        this.pickerHandler = new PickerApi() {
            @Override
            public void selectPicture(List<String> recentlyUsePicPathList, boolean forceCut, Long cropX, Long cropY, Function1<? super KotlinResult<? extends Map<String, String>>, Unit> callback) {
                Intrinsics.checkNotNullParameter(recentlyUsePicPathList, "recentlyUsePicPathList");
                Intrinsics.checkNotNullParameter(callback, "callback");
                // Stored before the screen starts, replacing any crop callback that is still
                // pending without invoking it.
                PicturePickerPlugin.access$setCropCallback$cp(callback);
                // The recently used paths go to SelectionManager before the selection screen is
                // created.
                SelectionManager.getInstance().setSelectedPaths(recentlyUsePicPathList);
                Activity activity = PicturePickerPlugin.this.activity;
                // With no attached activity nothing is launched, but the crop callback set above
                // stays pending.
                if (activity != null) {
                    Intent intent = new Intent(activity, SelectSinglePictureActivity.class);
                    // cropX and cropY are boxed Long values, so they are stored as serializable
                    // extras and may be null.
                    intent.putExtra("force_cut", forceCut);
                    intent.putExtra("crop_x", cropX);
                    intent.putExtra("crop_y", cropY);
                    // Launched with startActivity, so this launch itself produces no
                    // onActivityResult call.
                    activity.startActivity(intent);
                }
            }
        };
    }

    // Static accessors that PluginCompanion uses to reach the instance fields and the static
    // callbacks; calling a setter with null is how a delivered callback is cleared.
    public static final Activity access$getActivity$p(PicturePickerPlugin picturePickerPlugin) {
        return picturePickerPlugin.activity;
    }

    public static final Function1 access$getSingleCallback$cp() {
        return singleCallback;
    }

    public static final PicturePickerPlugin access$getInstance$cp() {
        return instance;
    }

    public static final ChannelHandler access$getChannelHandler$p(PicturePickerPlugin picturePickerPlugin) {
        return picturePickerPlugin.channelHandler;
    }

    public static final Function1 access$getImageCallback$cp() {
        return imageCallback;
    }

    public static final Function1 access$getCropCallback$cp() {
        return cropCallback;
    }

    public static final void access$setSingleCallback$cp(Function1 callback) {
        singleCallback = callback;
    }

    public static final void access$setImageCallback$cp(Function1 callback) {
        imageCallback = callback;
    }

    public static final void access$setCropCallback$cp(Function1 callback) {
        cropCallback = callback;
    }

    // Static bridges for native code; each forwards unchanged to the PluginCompanion method of the
    // same purpose and does nothing when the instance or callback it needs is null.
    @JvmStatic
    public static final void sendRemainPictures(@NotNull List<String> remainPicPathList, @NotNull String picPath) {
        companion.notifyRemainPictures(remainPicPathList, picPath);
    }

    @JvmStatic
    public static final void clearRecentPictures() {
        companion.clearAllRecent();
    }

    @JvmStatic
    public static final void sendSinglePicture(@NotNull String path) {
        companion.deliverSinglePicture(path);
    }

    @JvmStatic
    public static final void deliverImage(@NotNull String path) {
        companion.deliverImagePicture(path);
    }

    @JvmStatic
    public static final void sendCroppedPicture(@NotNull String originalPath, @Nullable String croppedPath) {
        companion.deliverCroppedPicture(originalPath, croppedPath);
    }

    /**
     * Reads the crop result and always hands the path (empty when there is none) to the pending
     * single-picture callback.
     */
    public static final void handleCropResult(int resultCode, Intent intent, PicturePickerPlugin picturePickerPlugin) {
        String path = "";
        try {
            // A success without an output Uri falls through to the cancel branch.
            if (resultCode == Activity.RESULT_OK && intent != null && UCrop.Companion.getOutput(intent) != null) {
                // Any Uri path is turned into text with String.valueOf, so a Uri with no path
                // yields the string "null", not an empty path.
                Uri output = UCrop.Companion.getOutput(intent);
                Intrinsics.checkNotNull(output);
                path = String.valueOf(output.getPath());
                Log.d(picturePickerPlugin.logTag, "裁剪图片 剪裁结果 path: " + path);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // The error is only logged; path stays empty, so the finally block still delivers
                // "".
                Log.e(picturePickerPlugin.logTag, "裁剪图片 UCrop 错误 " + (intent != null ? UCrop.Companion.getError(intent) : null));
            } else {
                Log.e(picturePickerPlugin.logTag, "裁剪图片 action:取消裁剪");
            }
        } catch (Exception e) {
            // Any exception while reading the Uri is logged and swallowed, and the finally block
            // still runs the delivery.
            Log.e(picturePickerPlugin.logTag, "裁剪图片 error: " + e);
        } finally {
            companion.deliverSinglePicture(path);
        }
    }

    // Attach and reattach do the same work. The binding is kept because onDetachedFromActivity() must call
    // binding.removeActivityResultListener(this) on that same binding.
    @Override
    public void onAttachedToActivity(@NotNull ActivityPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.activityBinding = binding;
        this.activity = binding.getActivity();
        // The same activity is shared with ActivityHelper so it is set and cleared together with
        // this.activity.
        ActivityHelper.setActivity(this.activity);
        // Registers this plugin so onActivityResult receives results of the attached activity.
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Only the activity is cleared here; activityBinding stays so onDetachedFromActivity() can still reach it.
        this.activity = null;
        // ActivityHelper is cleared together with the field, so neither holds an activity during
        // the configuration change.
        ActivityHelper.clearActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        // The listener is removed from the stored binding; if no binding was stored, this step is
        // skipped.
        ActivityPluginBinding binding = this.activityBinding;
        if (binding != null) {
            binding.removeActivityResultListener(this);
        }
        this.activityBinding = null;
        this.activity = null;
        ActivityHelper.clearActivity();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Only request code 1002 is handled; every other result is left to other listeners.
        if (requestCode != this.activityRequestCode) {
            return false;
        }
        Activity activity = this.activity;
        // Without an attached activity there is no UI thread to post to, so the crop result is
        // dropped and no callback is called.
        if (activity == null) {
            return false;
        }
        // The lambda captures resultCode and intent, and the result is handled later on the UI
        // thread.
        activity.runOnUiThread(() -> handleCropResult(resultCode, intent, this));

        // Returns false even for a handled crop result, so the result is still passed on to the
        // other registered listeners.
        return false;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NotNull ActivityPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.activityBinding = binding;
        this.activity = binding.getActivity();
        ActivityHelper.setActivity(this.activity);
        // The listener is added to the new binding, which is also the one stored for later
        // removal.
        binding.addActivityResultListener(this);
    }

    /**
     * 引擎绑定后注册选择图片的 API 并创建 ChannelHandler。
     * <p>
     * Registers the picker API handler and creates the channel handler once the engine attaches.
     */
    @Override
    public void onAttachedToEngine(@NotNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "flutterPluginBinding");
        BinaryMessenger messenger = flutterPluginBinding.getBinaryMessenger();
        Intrinsics.checkNotNullExpressionValue(messenger, "getBinaryMessenger(...)");
        // Makes pickerHandler receive selectPicture calls arriving on this messenger.
        PickerApi.Companion.setUpDefault(messenger, this.pickerHandler, "");
        BinaryMessenger channelMessenger = flutterPluginBinding.getBinaryMessenger();
        Intrinsics.checkNotNullExpressionValue(channelMessenger, "getBinaryMessenger(...)");
        // A new ChannelHandler is created for each engine attach, replacing any earlier one on
        // this object.
        this.channelHandler = new ChannelHandler(channelMessenger, null, 2, null);
        // Published last, after channelHandler is set, so notifyRemainPictures sees either no
        // instance or one that already has a handler.
        instance = this;
    }

    @Override
    public void onDetachedFromEngine(@NotNull FlutterPlugin.FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // The static callbacks are not touched here, so a pending callback outlives the engine
        // detach.
        this.activity = null;
        this.channelHandler = null;
        instance = null;
    }

    // Returns the constant 1002 used to recognise crop results.
    public final int getActivityRequestCode() {
        return activityRequestCode;
    }

    /**
     * 对外入口，将结果交给待回调或 channelHandler。
     * <p>
     * Static entry points that hand results to the pending callbacks or to the channel handler.
     */
    public static final class PluginCompanion {
        /**
         * Delegates to the no-argument constructor; the marker parameter is ignored.
         */
        public PluginCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Logs only when the sendRemainPictures reply is a failure and always returns Unit; a
         * success is ignored.
         */
        public static final Unit logDeleteFailure(KotlinResult result) {
            if (KotlinResult.isFailure(result.unbox())) {
                Log.e("SelPicAndroid", "删除最近使用图片失败: " + KotlinResult.exceptionOrNull(result.unbox()));
            }

            return Unit.INSTANCE;
        }

        /**
         * Applies a default for croppedPath: when the value-2 bit of mask is set, croppedPath
         * becomes null, so mask 2 with "/a.jpg" delivers originalPath "/a.jpg" and croppedPath
         * null.
         */
        public static void deliverCroppedPictureDefault(PluginCompanion pluginCompanion, String originalPath, String croppedPath, int mask, Object unused) {
            if ((mask & 2) != 0) {
                croppedPath = null;
            }
            pluginCompanion.deliverCroppedPicture(originalPath, croppedPath);
        }

        @JvmStatic
        public final void notifyRemainPictures(@NotNull List<String> remainPicPathList, @NotNull String picPath) {
            Intrinsics.checkNotNullParameter(remainPicPathList, "remainPicPathList");
            Intrinsics.checkNotNullParameter(picPath, "picPath");
            // Both the plugin instance and its ChannelHandler must exist; if either is null the
            // pictures are silently not sent.
            PicturePickerPlugin instance = PicturePickerPlugin.access$getInstance$cp();
            if (instance == null) {
                return;
            }
            ChannelHandler channelHandler = PicturePickerPlugin.access$getChannelHandler$p(instance);
            if (channelHandler == null) {
                return;
            }
            channelHandler.sendRemainPictures(remainPicPathList, picPath, result -> logDeleteFailure(result));
        }

        @JvmStatic
        public final void clearAllRecent() {
            // Resolves every pending callback with empty values in the order crop, single, image;
            // callbacks that are null are skipped, and each one invoked is cleared.
            deliverCroppedPicture("", null);
            deliverSinglePicture("");
            deliverImagePicture("");
        }

        @JvmStatic
        public final void deliverSinglePicture(@NotNull String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            Function1 single = PicturePickerPlugin.access$getSingleCallback$cp();
            if (single == null) {
                return;
            }
            // The callback is invoked before it is cleared, so if it throws, the clearing line is
            // skipped and the callback stays pending.
            single.invoke(KotlinResult.box(path));
            PicturePickerPlugin.access$setSingleCallback$cp(null);
        }

        @JvmStatic
        public final void deliverImagePicture(@NotNull String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            Function1 image = PicturePickerPlugin.access$getImageCallback$cp();
            if (image == null) {
                return;
            }
            // Same order as the single-picture path: invoke first, then clear, so a second
            // delivery finds null and returns.
            image.invoke(KotlinResult.box(path));
            PicturePickerPlugin.access$setImageCallback$cp(null);
        }

        @JvmStatic
        public final void deliverCroppedPicture(@NotNull String originalPath, @Nullable String croppedPath) {
            Intrinsics.checkNotNullParameter(originalPath, "originalPath");
            Function1 crop = PicturePickerPlugin.access$getCropCallback$cp();
            if (crop == null) {
                return;
            }
            // Both keys are always present; croppedPath may be null, e.g. ("/a.jpg", null) gives
            // originalPath "/a.jpg" and croppedPath null.
            Map resultMap = MapsKt.mapOf(TuplesKt.to("originalPath", originalPath), TuplesKt.to("croppedPath", croppedPath));
            crop.invoke(KotlinResult.box(resultMap));
            PicturePickerPlugin.access$setCropCallback$cp(null);
        }

        public PluginCompanion() {
        }
    }
}
