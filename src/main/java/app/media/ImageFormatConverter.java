/*
 * Converts WebP images to JPEG files in the app cache. convertIfWebp is the entry point: it calls
 * isWebp to detect the format by extension or decoded header. It then calls convertWebpToJpg to
 * decode the image, re-encode it at quality 90 and return the new path. Every failure in
 * convertWebpToJpg is logged and returned as null, which convertIfWebp turns back into the
 * original path. clearConvertedCache deletes the temp_converted_ files that convertWebpToJpg
 * writes.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFormatConverter {
    public static final String TAG = "ImageFormatConverter";

    /**
     * 将webp格式的图片转换为jpg格式
     *
     * @param context 上下文
     * @param webpPath webp文件路径
     * @return 转换后的jpg文件路径，失败返回null
     */
    public static String convertWebpToJpg(Context context, String webpPath) {
        if (context == null || webpPath == null || webpPath.isEmpty()) {
            Log.e(TAG, "参数不能为空");
            return null;
        }

        File webpFile = new File(webpPath);
        if (!webpFile.exists()) {
            Log.e(TAG, "webp文件不存在: " + webpPath);
            return null;
        }

        try {

            // 解码webp文件为Bitmap
            Bitmap bitmap = BitmapFactory.decodeFile(webpPath);
            if (bitmap == null) {
                Log.e(TAG, "无法解码webp文件: " + webpPath);
                return null;
            }

            // 生成jpg文件路径
            String jpgFileName = "temp_converted_" + System.currentTimeMillis() + ".jpg";
            File jpgFile = new File(context.getCacheDir(), jpgFileName);

            // 将bitmap保存为jpg
            boolean success;
            // try-with-resources closes the stream, and the finally block recycles the bitmap
            // whether compress succeeds or throws, so the bitmap must not be used after this
            // block.
            try (FileOutputStream fos = new FileOutputStream(jpgFile)) {
                // Quality is on a 0–100 scale; compress reports false instead of throwing when it
                // cannot encode.
                success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                // 释放bitmap
                bitmap.recycle();
            }

            if (success) {
                Log.d(TAG, "webp转jpg成功: " + jpgFileName);
                return jpgFile.getAbsolutePath();
            } else {
                Log.e(TAG, "webp转jpg失败");
                return null;
            }

        } catch (IOException e) {
            Log.e(TAG, "webp转jpg过程中发生IO异常: " + e.getMessage());
            return null;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "webp转jpg过程中内存不足: " + e.getMessage());
            return null;
        } catch (Exception e) {
            Log.e(TAG, "webp转jpg过程中发生异常: " + e.getMessage());
            return null;
        }
    }

    /**
     * 检查图片是否为webp格式
     *
     * @param imagePath 图片路径
     * @return 是否为webp格式
     */
    public static boolean isWebp(String imagePath) {
        if (imagePath == null || imagePath.isEmpty()) {
            return false;
        }

        // 检查文件扩展名
        String lowerPath = imagePath.toLowerCase();
        // The extension check ignores case, so "IMG.WEBP" matches without opening the file.
        if (lowerPath.endsWith(".webp")) {
            return true;
        }

        // 尝试通过读取文件头来判断
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only the header is read and no pixel memory is
            // allocated. decodeFile returns null but still fills outMimeType, for example
            // "image/webp".
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            // 如果能从文件头判断出是webp格式
            if (options.outMimeType != null && options.outMimeType.contains("webp")) {
                return true;
            }
        } catch (Exception e) {
            Log.w(TAG, "检查webp格式时出错: " + e.getMessage());
        }

        return false;
    }

    /**
     * 清理转换缓存
     *
     * @param context 上下文
     */
    public static void clearConvertedCache(Context context) {
        if (context == null || context.getCacheDir() == null) {
            return;
        }

        try {
            File cacheDir = context.getCacheDir();
            // Matching uses the name prefix only, so any cache file starting with temp_converted_
            // is removed. listFiles can return null, which the next check handles.
            File[] convertedFiles = cacheDir.listFiles(file ->
                isConvertedFile(file));

            if (convertedFiles != null) {
                for (File file : convertedFiles) {
                    if (file.delete()) {
                        Log.d(TAG, "删除旧转换缓存文件: " + file.getName());
                    } else {
                        Log.w(TAG, "删除转换缓存文件失败: " + file.getName());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "清理转换缓存文件失败: " + e.getMessage());
        }
    }

    /**
     * 检查是否为转换缓存文件
     */
    public static boolean isConvertedFile(File file) {
        return file.getName().startsWith("temp_converted_");
    }

    /**
     * 如果图片是webp格式，返回转换后的jpg路径；否则返回原路径
     *
     * @param context 上下文
     * @param imagePath 图片路径
     * @return 处理后的图片路径
     */
    public static String convertIfWebp(Context context, String imagePath) {
        // A null, empty or non-WebP path comes back unchanged, without any conversion or logging.
        if (imagePath == null || imagePath.isEmpty() || !isWebp(imagePath)) {
            return imagePath;
        }

        Log.d(TAG, "检测到webp格式，开始转换: " + imagePath);

        // A null context also makes this return null, so the original path is used.
        String convertedPath = convertWebpToJpg(context, imagePath);
        if (convertedPath != null) {
            Log.d(TAG, "webp转换成功，使用转换后的路径: " + convertedPath);
            return convertedPath;
        } else {
            Log.e(TAG, "webp转换失败，使用原路径: " + imagePath);
            return imagePath;
        }
    }
}
