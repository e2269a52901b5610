// Stand-in for Alibaba feedback (FeedbackAPI): notes that the feedback screen was asked for.
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

public class FeedbackAPI {
    public static int opened;

    public static void openFeedbackActivity() {
        opened++;
        Log.d("FeedbackAPI", "openFeedbackActivity");
    }
}
