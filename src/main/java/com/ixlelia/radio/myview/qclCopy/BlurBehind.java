/*
 * Makes a blurred copy of one screen and uses it as another screen's window background. execute
 * draws the activity's decor view into a bitmap, shrinks it eight times, scales it back up and
 * keeps the result in a static field. setBackground, called on a later activity, wraps that bitmap
 * with the alpha and multiply color filter stored on the shared instance.
 */
package com.ixlelia.radio.myview.qclCopy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * 模糊背景：execute 截取当前页面并模糊保存，setBackground 把它放到新页面后面
 */
public class BlurBehind {
    private static final int SCALE = 8;
    private static BlurBehind instance;
    private static Bitmap blurBitmap;
    private int alpha = 255;
    private int filterColor;

    public static BlurBehind getInstance() {
        if (instance == null) {
            instance = new BlurBehind();
        }
        return instance;
    }

    public BlurBehind withAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public BlurBehind withFilterColor(int filterColor) {
        this.filterColor = filterColor;
        return this;
    }

    public void execute(Activity activity, OnBlurCompleteListener listener) {
        View decorView = activity.getWindow().getDecorView();
        // Each side is kept at least SCALE pixels, so the shrunk size below is at least 1, which
        // createScaledBitmap requires.
        int width = Math.max(decorView.getWidth(), SCALE);
        int height = Math.max(decorView.getHeight(), SCALE);
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(screen));
        // 缩小再放大即模糊
        Bitmap small = Bitmap.createScaledBitmap(screen, width / SCALE, height / SCALE, true);
        blurBitmap = Bitmap.createScaledBitmap(small, width, height, true);
        listener.onBlurComplete();
    }

    public void setBackground(Activity activity) {
        // Does nothing until execute has stored a bitmap.
        if (blurBitmap == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), blurBitmap);
        drawable.setAlpha(alpha);
        drawable.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
        activity.getWindow().setBackgroundDrawable(drawable);
    }
}
