/*
 * Prepares images for cropping with uCrop. copyToCache copies a picked file into the cache
 * directory under a timestamped name. buildCropIntent turns WebP sources into JPEG through
 * ImageFormatConverter and builds the crop screen Intent, which writes to a new cache file.
 * clearCache deletes cache files whose names start with any of the prefixes checked by isTempFile.
 * The prefixes written by copyToCache, buildCropIntent and ImageFormatConverter must stay in step
 * with isTempFile, or clearCache leaves those files behind.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CropManager {
    public static final String TAG = "CropManager";
    /**
     * 添加前缀命名缓存图片为通用图片
     */
    public static String copyToCache(Activity activity, String selectedImagePath) {
        if (activity == null || selectedImagePath == null) {
            return null;
        }
        try {
            // 生成新的文件名和路径
            String tempFileName = "temp_selected_image_" + System.currentTimeMillis() + ".jpg";
            File tempImageFile = new File(activity.getCacheDir(), tempFileName);
            
            // 拷贝文件到缓存目录
            File sourceFile = new File(selectedImagePath);
            // A missing source, like any exception during the copy, gives null instead of
            // throwing, so callers must check the result.
            if (sourceFile.exists()) {
                Files.copy(sourceFile.toPath(), tempImageFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Log.d(TAG, "图片拷贝成功: " + tempFileName);
                return tempImageFile.getAbsolutePath();
            } else {
                Log.e(TAG, "源文件不存在: " + selectedImagePath);
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, "图片拷贝失败: " + e.getMessage());
            return null;
        }
    }

    /**
     * 清理临时缓存图片
     */
    public static void clearCache(Activity activity) {
        if (activity == null || activity.getCacheDir() == null) {
            return;
        }
        
        try {
            File cacheDir = activity.getCacheDir();
            // listFiles returns null when the path is not a directory or on an I/O error. Only
            // top-level entries are checked; subdirectories are not walked.
            File[] cacheFiles = cacheDir.listFiles(file -> isTempFile(file));
            
            if (cacheFiles != null) {
                for (File file : cacheFiles) {
                    // A failed delete is only logged, and the loop goes on with the remaining
                    // files.
                    if (file.delete()) {
                        Log.d(TAG, "删除临时缓存文件: " + file.getName());
                    } else {
                        Log.w(TAG, "删除临时缓存文件失败: " + file.getName());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "清理临时缓存文件失败: " + e.getMessage());
        }
    }
    
    /**
     * 构建裁剪Activity的Intent
     * @param sourceImagePath       原图路径
     * @param aspectRatioX          裁剪比例X 可以为空，为空则为用户手动调整任意比例
     * @param aspectRatioY          裁剪比例Y 可以为空，为空则为用户手动调整任意比例
     */
    public static Intent buildCropIntent(Activity activity,
                                   String sourceImagePath,
                                   Long aspectRatioX,
                                   Long aspectRatioY) {
        if (activity == null || sourceImagePath == null) {
            throw new IllegalArgumentException("Activity and sourceImagePath cannot be null");
        }

        // 检查是否为webp格式并进行转换
        String convertedPath = ImageFormatConverter.convertIfWebp(activity, sourceImagePath);

        // 创建 UCrop 目标文件
        Uri sourceUri = Uri.fromFile(new File(convertedPath));
        // The crop output uses the temp_cropped_image_ prefix, so clearCache removes it later
        // along with any converted source.
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), "temp_cropped_image_" + System.currentTimeMillis() + ".jpg"));

        // 配置 UCrop 选项
        UCrop.Options options = defaultCropOptions();

        // 设置裁剪比例
        if (aspectRatioX != null && aspectRatioY != null) {
            Log.i(TAG, "固定比例裁剪 x: " + aspectRatioX.floatValue() + " y: " + aspectRatioY.floatValue());
            return UCrop.of(sourceUri, destinationUri)
                    .withAspectRatio(aspectRatioX.floatValue(), aspectRatioY.floatValue())
                    .withOptions(options)
                    .getIntent(activity);
        } else {
            // Free-style crop lets the user drag the crop frame to any shape.
            options.setFreeStyleCropEnabled(true);
            // 不设置固定比例，允许用户手动调整
            return UCrop.of(sourceUri, destinationUri)
                    .withOptions(options)
                    .getIntent(activity);
        }
    }

    public static UCrop.Options defaultCropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true); //是否隐藏底部工具栏
        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);
        options.setToolbarWidgetColor(Color.WHITE);
        options.setToolbarTitle("裁剪");
        options.setToolbarTitleTextGravity(Gravity.CENTER);
        options.setToolbarTitleTextSize(20);
        // The three arguments set the gestures for uCrop's scale, rotate and aspect-ratio tabs.
        // Only the rotate tab gets no gestures.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.SCALE);

        return options;
    }

    /**
     * 检查是否为临时缓存文件
     */
    public static boolean isTempFile(File file) {
        // file must be non-null, because getName is called on it directly.
        String fileName = file.getName();
        return fileName.startsWith("temp_cropped_image_") || 
               fileName.startsWith("temp_converted_") ||
               fileName.startsWith("temp_selected_image_");
    }
}
