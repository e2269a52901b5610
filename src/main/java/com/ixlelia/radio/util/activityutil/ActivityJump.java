/*
 * Starts activities from any Context in one of three ways: plainly, with a Bundle of extras, or by
 * returning to MainActivity.
 */
package com.ixlelia.radio.util.activityutil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixlelia.radio.ui.activity.MainActivity;

public class ActivityJump {

    public static void NormalJump(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void BundleJump(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 回到首页，关闭其上的页面
     */
    public static void BackToHome(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes every activity above an existing MainActivity, and SINGLE_TOP
        // delivers the intent to that instance instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
