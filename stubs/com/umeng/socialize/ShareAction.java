// Stand-in for Umeng share (ShareAction): keeps what is shared and answers for the first platform.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /**
     * The last web page shared.
     */
    public static UMWeb lastShared;
    private UMWeb web;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        if (platforms.length == 0 || listener == null) {
            return;
        }
        lastShared = web;
        listener.onStart(platforms[0]);
        listener.onResult(platforms[0]);
    }
}
