// Stand-in for Umeng social sign-in (UMShareAPI): answers with the profile it holds for a platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /**
     * The profiles the sign-in service holds, by platform (none until one is put here).
     */
    public static final Map<SHARE_MEDIA, Map<String, String>> profiles = new HashMap<>();
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = profiles.get(platform);
        if (profile == null) {
            listener.onError(platform, 2, new IllegalStateException("no profile for " + platform));
        } else {
            listener.onComplete(platform, 2, new HashMap<>(profile));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
