package app.picker.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.media.ActivityHelper;
import app.media.SelectionManager;

import bp.a1_2;

import cn.torrario.selpic.activity.SelectSinglePictureActivity;

import com.yalantis.ucrop.UCrop;

import eo.c_2;

import java.util.List;
import java.util.Map;

import lo.o_2;

import wp.n_2;

import xp.l_2;

import yp.l0_2;
import yp.r1_2;
import yp.w_2;

import zo.b1_2;
import zo.o1_2;
import zo.o2_2;

/**
 * Selpic 插件入口，注册选择图片的 API 并处理裁剪/回调。
 * <p>
 * Selpic plugin entry point: registers the picker API handler, tracks the activity binding, and
 * delivers crop/image/single/recent results to the pending callbacks.
 */
@r1_2({"SMAP\nSelpicPlugin.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SelpicPlugin.kt\ncn/torrario/selpic/SelpicPlugin\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,185:1\n1#2:186\n*E\n"})
public final class PicturePickerPlugin implements co.a_2, eo.a_2, o_2.a_2 {
    /**
     * Android 日志标签，便于调试时定位。
     */
    @gu.l_2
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
    @gu.l_2
    public final PickerApi pickerHandler;
    /**
     * 当前 Activity 引用，用于启动选择页面。
     * <p>
     * Holds the latest activity for launching the selection screen.
     */
    @gu.m_2
    public Activity activity;
    /**
     * 负责渠道回调的处理器。
     * <p>
     * ChannelHandler for pushing remaining pictures back over the channel.
     */
    @gu.m_2
    public ChannelHandler channelHandler;
    /**
     * 单张图片的待回调，使用后即清理。
     * <p>
     * Pending single-picture callback; cleared after it is invoked.
     */
    @gu.m_2
    public static l_2<? super b1_2<String>, o2_2> singleCallback;
    /**
     * 选择图片的待回调，使用后即清理。
     * <p>
     * Pending image callback; cleared after it is invoked.
     */
    @gu.m_2
    public static l_2<? super b1_2<String>, o2_2> imageCallback;
    /**
     * 裁剪完成的回调，结果为包含原图与裁剪图路径的 Map。
     * <p>
     * Pending crop callback receiving a map of original and cropped paths; cleared after it is invoked.
     */
    @gu.m_2
    public static l_2<? super b1_2<? extends Map<String, String>>, o2_2> cropCallback;
    /**
     * 插件实例，供静态桥接方法获取 channelHandler。
     * <p>
     * Current plugin instance, used by the static bridge methods.
     */
    @gu.m_2
    public static PicturePickerPlugin instance;
    /**
     * 暴露静态桥接方法。
     * <p>
     * Companion holding the static bridge entry points.
     */
    @gu.l_2
    public static final PluginCompanion companion = new PluginCompanion(null);
    @gu.m_2
    public c_2 activityBinding;

    public PicturePickerPlugin() {
        // The crop callback is stored before launching, so it stays pending even when no activity
        // is attached and nothing starts. It then waits for the next crop delivery or
        // clearAllRecent.
        this.pickerHandler = new PickerApi() {
            @Override
            public void selectPicture(List<String> recentlyUsePicPathList, boolean forceCut, Long cropX, Long cropY, l_2<? super b1_2<? extends Map<String, String>>, o2_2> callback) {
                l0_2.p(recentlyUsePicPathList, "recentlyUsePicPathList");
                l0_2.p(callback, "callback");
                PicturePickerPlugin.access$setCropCallback$cp(callback);
                SelectionManager.getInstance().setSelectedPaths(recentlyUsePicPathList);
                Activity activity = PicturePickerPlugin.this.activity;
                if (activity != null) {
                    Intent intent = new Intent(activity, SelectSinglePictureActivity.class);
                    intent.putExtra("force_cut", forceCut);
                    intent.putExtra("crop_x", cropX);
                    intent.putExtra("crop_y", cropY);
                    activity.startActivity(intent);
                }
            }
        };
    }

    public static final Activity access$getActivity$p(PicturePickerPlugin picturePickerPlugin) {
        return picturePickerPlugin.activity;
    }

    public static final l_2 access$getSingleCallback$cp() {
        return singleCallback;
    }

    public static final PicturePickerPlugin access$getInstance$cp() {
        return instance;
    }

    public static final ChannelHandler access$getChannelHandler$p(PicturePickerPlugin picturePickerPlugin) {
        return picturePickerPlugin.channelHandler;
    }

    public static final l_2 access$getImageCallback$cp() {
        return imageCallback;
    }

    public static final l_2 access$getCropCallback$cp() {
        return cropCallback;
    }

    public static final void access$setSingleCallback$cp(l_2 callback) {
        singleCallback = callback;
    }

    public static final void access$setImageCallback$cp(l_2 callback) {
        imageCallback = callback;
    }

    public static final void access$setCropCallback$cp(l_2 callback) {
        cropCallback = callback;
    }

    @n_2
    public static final void sendRemainPictures(@gu.l_2 List<String> remainPicPathList, @gu.l_2 String picPath) {
        companion.notifyRemainPictures(remainPicPathList, picPath);
    }

    @n_2
    public static final void clearRecentPictures() {
        companion.clearAllRecent();
    }

    @n_2
    public static final void sendSinglePicture(@gu.l_2 String path) {
        companion.deliverSinglePicture(path);
    }

    @n_2
    public static final void deliverImage(@gu.l_2 String path) {
        companion.deliverImagePicture(path);
    }

    @n_2
    public static final void sendCroppedPicture(@gu.l_2 String originalPath, @gu.m_2 String croppedPath) {
        companion.deliverCroppedPicture(originalPath, croppedPath);
    }

    /**
     * Reads the crop result and always hands the path (empty when there is none) to the pending
     * single-picture callback.
     */
    public static final void handleCropResult(int resultCode, Intent intent, PicturePickerPlugin picturePickerPlugin) {
        // Starts empty so that a cancel, a UCrop error or an exception still delivers "" from the
        // finally block, and a pending single-picture callback is always answered.
        String path = "";
        try {
            // -1 is Activity.RESULT_OK and 96 is UCrop's error result code. A success without an
            // output Uri falls through to the cancel branch.
            if (resultCode == -1 && intent != null && UCrop.Companion.getOutput(intent) != null) {
                Uri output = UCrop.Companion.getOutput(intent);
                l0_2.m(output);
                path = String.valueOf(output.getPath());
                Log.d(picturePickerPlugin.logTag, "裁剪图片 剪裁结果 path: " + path);
            } else if (resultCode == 96) {
                Log.e(picturePickerPlugin.logTag, "裁剪图片 UCrop 错误 " + (intent != null ? UCrop.Companion.getError(intent) : null));
            } else {
                Log.e(picturePickerPlugin.logTag, "裁剪图片 action:取消裁剪");
            }
        } catch (Exception e) {
            Log.e(picturePickerPlugin.logTag, "裁剪图片 error: " + e);
        } finally {
            // The crop result goes to the single-picture callback, not to cropCallback.
            companion.deliverSinglePicture(path);
        }
    }

    // Attach and reattach do the same work. The binding is kept because d() must call
    // binding.p(this) on that same binding.
    @Override
    public void a(@gu.l_2 c_2 binding) {
        l0_2.p(binding, "binding");
        this.activityBinding = binding;
        this.activity = binding.j();
        ActivityHelper.setActivity(this.activity);
        binding.l(this);
    }

    @Override
    public void c() {
        // Only the activity is cleared here; activityBinding stays so d() can still reach it.
        this.activity = null;
        ActivityHelper.clearActivity();
    }

    @Override
    public void d() {
        c_2 binding = this.activityBinding;
        if (binding != null) {
            binding.p(this);
        }
        this.activityBinding = null;
        this.activity = null;
        ActivityHelper.clearActivity();
    }

    @Override
    public boolean e(int requestCode, int resultCode, @gu.m_2 Intent intent) {
        // Only request code 1002 is handled; any other result is left to other listeners.
        if (requestCode != this.activityRequestCode) {
            return false;
        }
        Activity activity = this.activity;
        // With no activity the result is dropped, and the pending single-picture callback stays
        // set.
        if (activity == null) {
            return false;
        }
        PicturePickerPlugin picturePickerPlugin = this;
        // Handling is posted to the UI thread, so the pending callback is answered after this
        // method has returned.
        activity.runOnUiThread(() -> handleCropResult(resultCode, intent, picturePickerPlugin));

        // Always false, even after handling, so other registered listeners still receive this
        // result.
        return false;
    }

    @Override
    public void g(@gu.l_2 c_2 binding) {
        l0_2.p(binding, "binding");
        this.activityBinding = binding;
        this.activity = binding.j();
        ActivityHelper.setActivity(this.activity);
        binding.l(this);
    }

    /**
     * 引擎绑定后注册选择图片的 API 并创建 ChannelHandler。
     * <p>
     * Registers the picker API handler and creates the channel handler once the engine attaches.
     */
    @Override
    public void onAttachedToEngine(@gu.l_2 co.a_2.b_2 flutterPluginBinding) {
        l0_2.p(flutterPluginBinding, "flutterPluginBinding");
        PickerApi.Companion companion2 = PickerApi.Companion;
        lo.e_2 messenger = flutterPluginBinding.b();
        l0_2.o(messenger, "getBinaryMessenger(...)");
        PickerApi.Companion.setUpDefault$default(companion2, messenger, this.pickerHandler, null, 4, null);
        lo.e_2 channelMessenger = flutterPluginBinding.b();
        l0_2.o(channelMessenger, "getBinaryMessenger(...)");
        this.channelHandler = new ChannelHandler(channelMessenger, null, 2, null);
        // instance is published last, so once it is visible its channelHandler is already set.
        instance = this;
    }

    @Override
    public void onDetachedFromEngine(@gu.l_2 co.a_2.b_2 binding) {
        l0_2.p(binding, "binding");
        // Nulling instance turns the static bridges into no-ops. The static pending callbacks are
        // not cleared here and carry over into the next attach.
        this.activity = null;
        this.channelHandler = null;
        instance = null;
    }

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
         * The marker argument is ignored; this only delegates to the no-arg constructor.
         */
        public PluginCompanion(w_2 marker) {
            this();
        }

        public static final o2_2 logDeleteFailure(b1_2 result) {
            if (b1_2.i(result.l())) {
                Log.e("SelPicAndroid", "删除最近使用图片失败: " + b1_2.e(result.l()));
            }

            return o2_2.a;
        }

        public static void deliverCroppedPictureDefault(PluginCompanion pluginCompanion, String originalPath, String croppedPath, int mask, Object unused) {
            // Mask bit 2 set means croppedPath was not supplied, so mask 2 or 3 turns any passed
            // value into null.
            if ((mask & 2) != 0) {
                croppedPath = null;
            }
            pluginCompanion.deliverCroppedPicture(originalPath, croppedPath);
        }

        @n_2
        public final void notifyRemainPictures(@gu.l_2 List<String> remainPicPathList, @gu.l_2 String picPath) {
            l0_2.p(remainPicPathList, "remainPicPathList");
            l0_2.p(picPath, "picPath");
            PicturePickerPlugin instance = PicturePickerPlugin.access$getInstance$cp();
            // Without an attached plugin or a channel handler the paths are dropped silently.
            if (instance == null) {
                return;
            }
            ChannelHandler channelHandler = PicturePickerPlugin.access$getChannelHandler$p(instance);
            if (channelHandler == null) {
                return;
            }
            // The reply only reaches logDeleteFailure; no failure is passed back to the caller.
            channelHandler.sendRemainPictures(remainPicPathList, picPath, result -> logDeleteFailure(result));
        }

        @n_2
        public final void clearAllRecent() {
            // Answers each pending callback with empty results so no caller is left waiting.
            // Callbacks that are already null are skipped.
            deliverCroppedPicture("", null);
            deliverSinglePicture("");
            deliverImagePicture("");
        }

        @n_2
        public final void deliverSinglePicture(@gu.l_2 String path) {
            l0_2.p(path, "path");
            l_2 single = PicturePickerPlugin.access$getSingleCallback$cp();
            if (single == null) {
                return;
            }
            b1_2.a_2 resultCompanion = b1_2.b;
            // The slot is emptied only after invoke returns. A second delivery without a new
            // request is dropped by the null check.
            single.invoke(b1_2.a(b1_2.b(path)));
            PicturePickerPlugin.access$setSingleCallback$cp(null);
        }

        @n_2
        public final void deliverImagePicture(@gu.l_2 String path) {
            l0_2.p(path, "path");
            l_2 image = PicturePickerPlugin.access$getImageCallback$cp();
            if (image == null) {
                return;
            }
            b1_2.a_2 resultCompanion = b1_2.b;
            image.invoke(b1_2.a(b1_2.b(path)));
            PicturePickerPlugin.access$setImageCallback$cp(null);
        }

        @n_2
        public final void deliverCroppedPicture(@gu.l_2 String originalPath, @gu.m_2 String croppedPath) {
            l0_2.p(originalPath, "originalPath");
            l_2 crop = PicturePickerPlugin.access$getCropCallback$cp();
            if (crop == null) {
                return;
            }
            // Both keys are always present, and croppedPath may map to null, e.g.
            // {originalPath=/a.jpg, croppedPath=null}.
            Map resultMap = a1_2.W(o1_2.a("originalPath", originalPath), o1_2.a("croppedPath", croppedPath));
            b1_2.a_2 resultCompanion = b1_2.b;
            crop.invoke(b1_2.a(b1_2.b(resultMap)));
            PicturePickerPlugin.access$setCropCallback$cp(null);
        }

        public PluginCompanion() {
        }
    }
}
