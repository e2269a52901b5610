// Stand-in for Umeng push (PushAgent): notes the app start, receives no pushes.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        Log.d("PushAgent", "onAppStart");
    }
}
