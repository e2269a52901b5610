/*
 * Image helpers that work through the application context. One decodes a drawable resource; the
 * other shrinks a picture file into a smaller JPEG in the cache directory.
 */
package com.ixlelia.radio.util.bitmaputil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixlelia.radio.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static final int MAX_SIZE = 800;
    private static final int MAX_KB = 100;

    public static Bitmap ResourcesIdToBitmap(int resId) {
        return BitmapFactory.decodeResource(BaseApplication.context.getResources(), resId);
    }

    /**
     * 压缩图片：边长不超过 800，质量压到 100KB 以内，返回缓存目录中的新文件
     */
    public static File compressImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For a 3000×2000 image the longer
        // side goes 3000, 1500, 750, ending with inSampleSize 4. If the bounds could not be read,
        // the sides are not positive and the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division lets up to 103423 bytes count as 100 KB. Quality drops by 10 on each
        // pass and stops at 10, even if the output is still larger.
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File result = new File(BaseApplication.context.getCacheDir(), "compress_" + file.getName());
        try (FileOutputStream fos = new FileOutputStream(result)) {
            out.writeTo(fos);
        } catch (IOException e) {
            return file;
        }
        return result;
    }
}
