/*
 * Static helpers that wrap Glide request builders to load URLs, resource ids, Uris or in-memory
 * bitmaps into ImageViews, each with its own cache policy, optional error image and optional
 * circle or layer transform. PauseRequests and ResumeRequests act through the application context
 * held in mContext. clearDiskCache measures Glide's disk cache folder in an AsyncTask and writes
 * the formatted size into a TextView. GlideConfiguration sets the decode format and the disk cache
 * size that Glide uses when it reads this module.
 */
package com.ixlelia.radio.util.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.ixlelia.radio.R;
import com.ixlelia.radio.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

public class GlideUtil {
    private static Glide glide;
    private static Context mContext;
    public GlideUtil() {

    }
    /**
     * RESULT stores only the transformed image on disk, and the memory cache is skipped, so each
     * call decodes from disk or the network. A failed load shows R.mipmap.fail.
     */
    public static void GlideLoader(Context context, ImageView imgView, String imgUrl)
    {
        Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(true).fitCenter()
                .error(R.mipmap.fail)
                .into(imgView);
    }
    /**
     * Neither disk nor memory caching is used, so every call fetches the URL again. No error image
     * is set.
     */
    public static void GlideLoaderNoCache(Context context, ImageView imgView, String imgUrl)
    {
        Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).fitCenter()
                .into(imgView);
    }
    /**
     * Same request as the String GlideLoader, but without an error image.
     */
    public static void GlideIndexLoader(Context context, ImageView imgView, String imgUrl)
    {
        Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(true).fitCenter()
                .into(imgView);
    }

    /**
     * Cancels any pending load for the view and lets Glide release what it holds; the context
     * argument is not used.
     */
    public static void GlideClear(Context context, ImageView imgView)
    {
        Glide.clear(imgView);
    }


    /**
     * thumbnail(0.5f) first shows a copy at half the target size while the full image loads.
     */
    public static void GlideLoader(Context context, ImageView imgView, int resId)
    {
        Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(imgView);
    }


    /**
     * ALL caches both the source and the transformed result on disk.
     */
    public static void GlideLoaderCircle(Context context, ImageView imgView, int resId)
    {
        Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context))
                .into(imgView);
    }

    public static void GlideLoaderCircleNoCache(Context context, ImageView imgView, int resId)
    {
        Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .transform(new GlideCircleTransform(context))
                .into(imgView);
    }
    /**
     * Builds exactly the same request as GlideLoaderCircle with a resource id.
     */
    public static void GlideLoaderCircle2(Context context, ImageView imgView, int resId)
    {
        Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context))
                .into(imgView);
    }

    /**
     * Re-encoding as JPEG drops any alpha channel, so transparent areas of the bitmap are not
     * kept. Caching is off, so the bytes are decoded on every call.
     */
    public static void GlideLoaderCircleNoCache(Context context, ImageView imgView, Bitmap bitmap)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();//字节数组输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);//压缩成JPEG，质量100
        byte[] byteArray = outputStream.toByteArray();//转换成字节数组
        Glide.with(context)
                .load(byteArray)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .transform(new GlideCircleTransform(context))
                .into(imgView);
    }
    /**
     * Same JPEG round trip as the no-cache variant, but the result may be cached on disk.
     */
    public static void GlideLoaderCircle(Context context, ImageView imgView, Bitmap bitmap)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();//字节数组输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);//压缩成JPEG，质量100
        byte[] byteArray = outputStream.toByteArray();//转换成字节数组
        Glide.with(context)
                .load(byteArray)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context))
                .into(imgView);
    }

    /**
     * No overlay id is passed, so GlideLayerTransform asks BitmapUtil for resource 0.
     */
    public static void GlideLoaderLayer(Context context, ImageView imgView ,String url)
    {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideLayerTransform(context))
                .into(imgView);
    }
    /**
     * Draws the resource resId over the top-left square crop of the image loaded from url.
     */
    public static void GlideLoaderLayer(Context context, ImageView imgView ,String url,int resId)
    {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideLayerTransform(context,resId))
                .into(imgView);
    }
    public static void GlideLoaderCircleNoCache(Context context, ImageView imgView, Uri uri)
    {
        Glide.with(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .transform(new GlideCircleTransform(context))
                .into(imgView);
    }
    public static void GlideLoaderCircle(Context context, ImageView imgView, Uri uri)
    {
        Glide.with(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context))
                .into(imgView);
    }
    public static void GlideLoaderCircleNoCache(Context context, ImageView imgView, String url)
    {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .transform(new GlideCircleTransform(context))
                .into(imgView);
    }
    public static void GlideLoaderCircle(Context context, ImageView imgView, String url)
    {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context))
                .into(imgView);
    }
    /**
     * Falls back to R.mipmap.head when the URL fails to load.
     */
    public static void GlideLoaderCircleIcon(Context context, ImageView imgView, String url)
    {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context))
                .error(R.mipmap.head)
                .into(imgView);
    }
    public static void GlideLoaderCircle2(Context context, ImageView imgView, String url)
    {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context))
                .into(imgView);
    }

    /**
     * Glide.with on the application context yields the application-level RequestManager, so only
     * requests started through that manager are paused; loads begun with an Activity or Fragment
     * context are not affected.
     */
    public static void PauseRequests()
    {
        mContext = BaseApplication.context;
        Glide.with(mContext).pauseRequests();
    }

    /**
     * Must pair with PauseRequests on the same application-level manager to restart the paused
     * requests.
     */
    public static void ResumeRequests()
    {
        mContext = BaseApplication.context;
        Glide.with(mContext).resumeRequests();
    }

    /**
     * 清理内存缓存
     * @param context
     */
    public static void clearMemory(Context context) {
        // Glide requires this call on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 在子线程中计算磁盘缓存大小，并显示到textView
     * @param context
     */
    public static void clearDiskCache(Context context, TextView textView) {
        // Only measures the cache folder; nothing is deleted. AsyncTask.execute must be called
        // from the UI thread, and the size appears in textView when the task finishes.
        new GetDiskCacheSizeTask(textView).execute(new File(Glide.getPhotoCacheDir(context), "image_manager_disk_cache"));
    }

    /**
     * 第一个参数是doInBackground()方法中所使用的参数类型.
     第二个参数是后台任务发布进度时使用的参数类型
     第三个参数用来指定返回的任务执行结果的参数类型
     */
    static class GetDiskCacheSizeTask extends AsyncTask<File,Long,Long> {
        private final TextView resultView;

        public GetDiskCacheSizeTask(TextView resultView) {
            this.resultView = resultView;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the placeholder text shows while the
            // size is computed.
            resultView.setText("Calculating...");
        }

        @Override
        protected Long doInBackground(File... files) {
            long size = 0;//总大小初始值
            try {
                // Progress is published before each file is added, so it reports the total of
                // earlier files only. For files of 10 and 20 bytes it publishes 0 and then 10, and
                // returns 30. onProgressUpdate ignores these values.
                for (final File file : files) {
                    //发布当前进度
                    publishProgress(size);
                    //计算文件内容的大小
                    size += calculateSize(file);
                }
                return size;
            } catch (final RuntimeException e) {
                final String message = String.format("Cannot get size of %s: %s", Arrays.toString(files), e);
                // View and Toast calls must run on the main thread, so the error is posted there.
                // The method then returns null.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        resultView.setText("error");
                        Toast.makeText(resultView.getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Long... values) {

        }

        @Override
        protected void onPostExecute(Long result) {
            // A null result means the error branch has already updated the view, so the text is
            // left as "error".
            if (result == null) {
                return;
            }
            // formatFileSize turns the byte count into a locale-aware string with a unit, such as
            // "1.50 MB".
            String textSize = Formatter.formatFileSize(resultView.getContext(), result);
            resultView.setText(textSize);
        }

        /**
         * Recursion returns 0 for null, the length for a plain file, and for a directory the sum
         * over its children. When listFiles returns null, that directory counts as 0. Recursion
         * depth follows the nesting depth of the directories.
         */
        private static long calculateSize(File fileOrDirectory) {
            if (fileOrDirectory == null) {
                //递归结束的判断条件,不为空递归获取
                return 0;
            } else if (!fileOrDirectory.isDirectory()) {
                return fileOrDirectory.length();
            } else {
                long size = 0;
                File[] children = fileOrDirectory.listFiles();
                if (children != null) {
                    for (File child : children) {
                        size += calculateSize(child);
                    }
                }
                return size;
            }
        }
    }

    /**
     * Glide module whose options change only the bitmap format and the disk cache.
     * registerComponents is empty, so the default loaders stay in place.
     */
    public static class GlideConfiguration implements GlideModule {

        @Override
        public void applyOptions(Context context, GlideBuilder builder) {
            //建议使用RGB_565
            builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
            //磁盘缓存大小为100M
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024));
        }

        @Override
        public void registerComponents(Context context, Glide glide) {

        }
    }
}
