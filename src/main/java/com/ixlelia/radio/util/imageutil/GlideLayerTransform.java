/*
 * Crops each loaded image to a square from its top-left corner and can draw an overlay bitmap,
 * decoded from a resource id, on top of it. Glide calls transform, which delegates to Layer. The
 * output size comes only from the source, so outWidth and outHeight are not used.
 */
package com.ixlelia.radio.util.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ixlelia.radio.util.bitmaputil.BitmapUtil;

public class GlideLayerTransform extends BitmapTransformation {
    /**
     * Resource id of the overlay; it stays 0 when the one-argument constructor is used.
     */
    private int resId;
    public GlideLayerTransform(Context context) {
        super(context);
    }

    public GlideLayerTransform(Context context, int resId) {
        super(context);
        this.resId = resId;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return Layer(pool, toTransform);
    }

    private Bitmap Layer(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Side of the square output. For example, a 300x200 source gives size 200 and keeps only
        // its left 200 columns.
        int size = Math.min(source.getWidth(), source.getHeight());

        Bitmap layer=BitmapUtil.ResourcesIdToBitmap(resId);
        // If BitmapUtil gives no bitmap, overlay stays null and only the source is drawn.
        Bitmap overlay = layer == null ? null : Bitmap.createBitmap(layer,0,0,size,size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // If the pool has no reusable bitmap, a copy of the source's top-left square becomes the
        // canvas target.
        if (result == null) {
            result = Bitmap.createBitmap(source, 0, 0, size, size);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // SRC_OVER blends the overlay by its alpha, so transparent overlay pixels leave the image
        // showing through.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(source, 0.0f, 0.0f, null);
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0.0f, 0.0f, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        return this.getClass().getName() + Math.random()*1000;
    }
}
