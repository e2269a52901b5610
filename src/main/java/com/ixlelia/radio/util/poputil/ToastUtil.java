/*
 * Builds and shows toasts in a few styles from a Context and a message. Each call creates a new
 * Toast and overwrites the static toast field. The variants differ in duration, gravity, and
 * whether an empty ImageView is inserted before the text.
 */
package com.ixlelia.radio.util.poputil;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlelia.radio.util.screenutil.DisplayUtil;

public class ToastUtil {
    private static LayoutInflater layoutInflater;
    private static Toast toast;

    public static void showErrorToast(Context context, String errorMsg) {
        toast = Toast.makeText(context, errorMsg, Toast.LENGTH_LONG);
        // Anchored at the bottom and lifted by DisplayUtil.dp(50).
        toast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dp(50));
        toast.show();
    }

    /**
     * Takes a number, such as the HTTP status code PostOnPaging passes, and shows its decimal text
     * as a short toast.
     */
    public static void showErrorToast(Context context, int errorMsg) {
        toast = Toast.makeText(context, String.valueOf(errorMsg), Toast.LENGTH_SHORT);
        // Casts the toast's default view to LinearLayout so another child can be added to it.
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView imageView = new ImageView(context);
        // Index 0 places the ImageView, which has no image set, before the message text.
        toastView.addView(imageView, 0);
        toast.show();
    }

    public static void showInfoToast(Context context, String errorMsg) {
        toast = Toast.makeText(context, errorMsg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();
        // Centres the toast's children inside its layout; setGravity on the toast itself only
        // places the toast at the bottom.
        toastView.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        toastView.addView(imageView, 0);
        toast.show();
    }

    public static void showErrorToast2(Context context, String errorMsg) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toast = Toast.makeText(context, errorMsg, Toast.LENGTH_LONG);
        // Unlike showErrorToast, this places the long toast in the middle of the screen with no
        // offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
