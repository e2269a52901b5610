/*
 * Converts dp to pixels with the stored density, rounding to the nearest pixel: 10dp at density
 * 2.75 gives 27.5 + 0.5, so 28.
 */
package com.ixlelia.radio.util.screenutil;

import com.ixlelia.radio.application.BaseApplication;

public class DisplayUtil {
    /**
     * dp 转 px
     */
    public static int dp(float dp) {
        return (int) (dp * BaseApplication.metrics.density + 0.5f);
    }

    public static int dp(int dp) {
        // The float cast picks the other overload; without it this call would call itself.
        return dp((float) dp);
    }

    public static int dp2px(int dp) {
        return dp(dp);
    }
}
