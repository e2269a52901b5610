/*
 * Tracks one static Dialog shared across the class and dismisses it on request. The dialog's
 * height and width are fixed from screen metrics at class load, and each instance can hold a click
 * listener.
 */
package com.ixlelia.radio.util.poputil;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixlelia.radio.application.BaseApplication;
import com.ixlelia.radio.util.screenutil.DisplayUtil;
import com.ixlelia.radio.util.testutil.MLogUtil;

public class AlertDialogUtil {


    private AlertDialogonClickListener alertDialogonClickListener;

    public interface AlertDialogonClickListener {
        void onClick(View view);
    }

    private static View view;
    private static Dialog Dialog;

    private static final int MULTIPLE = 5;
    private static final int MAXMULTIPLE = 10;

    private static final int DURATION = 700;
    private static final int MARGIN = 30;

    /**
     * Integer division runs first, so the result is half the screen height with the remainder
     * dropped. For 1925 px, 1925 / 10 * 5 gives 960.
     */
    private static int height = BaseApplication.metrics.heightPixels / MAXMULTIPLE * MULTIPLE;
    /**
     * Screen width minus DisplayUtil.dp2px(60), the 30 margin taken on both sides. Both sizes are
     * computed once, so later changes to the metrics are not picked up.
     */
    private static int width = BaseApplication.metrics.widthPixels - DisplayUtil.dp2px(MARGIN * 2);

    protected static long mDuration = DURATION;

    public void setOnClickListener(AlertDialogonClickListener alertDialogonClickListener) {
        this.alertDialogonClickListener = alertDialogonClickListener;
    }

    public static void showDeleteDialog(Context context, View.OnClickListener listener) {
    }

    public static void closeDialogWithAnimation() {
        MLogUtil.dLogPrint("关闭alertdilog");
        if (Dialog != null && Dialog.isShowing()) {
        }
    }

    public static void closeDialog() {
        MLogUtil.dLogPrint("关闭alertdilog");
        // The null and isShowing checks make a call with no visible dialog only log.
        if (Dialog != null && Dialog.isShowing()) {
            Dialog.dismiss();
        }
    }
}
