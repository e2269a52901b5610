/*
 * Keeps process-wide values in static fields once the app starts. These are the application
 * context used by helpers such as SharedPreferencesUtil, a copy of the display metrics read by
 * DisplayUtil, and a default typeface. It also restores the previously logged-in user from
 * preferences into the UserData singleton.
 */
package com.ixlelia.radio.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.util.datautil.SharedPreferencesUtil;

public class BaseApplication extends Application {
    public static Context context;
    public static DisplayMetrics metrics = new DisplayMetrics();
    public static int NET_IMG_H;
    public static int NET_IMG_W;
    public static int NET_IMG_HW;
    public static float density;
    public static int densityDpi;
    public static int heightPixels;
    public static int widthPixels;
    public static Typeface typeFace;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initUserData because the preference reads in that method go through
        // BaseApplication.context.
        context = this;
        metrics.setTo(getResources().getDisplayMetrics());
        typeFace = Typeface.DEFAULT;
        initUserData();
    }

    /**
     * 恢复上次登录的用户
     */
    private void initUserData() {
        String id = SharedPreferencesUtil.getSpString("id");
        // getSpString returns an empty string for a missing key, so the empty check is what
        // detects that no user was saved.
        if (id == null || id.equals("")) {
            return;
        }
        UserData userData = new UserData();
        userData.getData().setId(id);
        userData.getData().setBirthday(SharedPreferencesUtil.getSpString("birthday"));
        userData.getData().setHeadimgurl(SharedPreferencesUtil.getSpString("headimgurl"));
        userData.getData().setNickname(SharedPreferencesUtil.getSpString("nickname"));
        userData.getData().setType(SharedPreferencesUtil.getSpString("type"));
        userData.getData().setUsername(SharedPreferencesUtil.getSpString("username"));
        UserData.setInstance(userData);
    }
}
