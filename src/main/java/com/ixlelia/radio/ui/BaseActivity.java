/*
 * Base for the app's screens. onCreate stores the activity as context, sets the open animation, a
 * title-less portrait window and the fragment manager, measures the display into static fields
 * shared with the application class, and reports app start to the push agent. onResume and onPause
 * forward to the analytics agent, and back presses pop fragments before finishing the activity.
 */
package com.ixlelia.radio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixlelia.radio.R;
import com.ixlelia.radio.application.BaseApplication;
import com.ixlelia.radio.business.PageStatusInterface;
import com.ixlelia.radio.util.testutil.MLogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;

public class BaseActivity extends AppCompatActivity implements PageStatusInterface {

    /**
     * Static, so every activity reads the size written by the latest screenInfo() call.
     */
    public static int current_w;
    public static int current_h;
    public Context context;
    protected Bundle bundle;
    protected Intent intent;
    protected FragmentManager fragmentManager;
    protected Map rawParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        // Must come before setContentView, which subclasses call only after super.onCreate
        // returns; requesting a window feature later makes the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setScreenOrientation(ScreenModes.PORTRAIT);
        fragmentManager=getSupportFragmentManager();
        screenInfo();


        PushAgent.getInstance(context).onAppStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }




    @Override
    public void OnLoadingPage() {
        setContentView(R.layout.loading);
    }


    @Override
    public void OnErrorPage() {
        setContentView(R.layout.error);
    }
    @Override
    public void OnContentPage() {

    }

    /**
     * 设置横竖屏
     *
     * @param mode
     */
    public void setScreenOrientation(ScreenModes mode) {
        setRequestedOrientation(mode.value);
    }

    public enum ScreenModes {
        /**
         * The values are the platform's landscape (0) and portrait (1) orientation codes, passed
         * straight to setRequestedOrientation.
         */
        LANDSCAPE(0),
        PORTRAIT(1);
        int value;

        ScreenModes(int modes) {
            value = modes;
        }
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press counts (repeat count 0); if the fragment back stack
        // has nothing to pop, the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (!fragmentManager.popBackStackImmediate()) {
                finish();
            }
            return false;
        }
        return false;
    }

    /**
     * 双击退出
     */
    public void exit(){
        // A press more than 2000 ms after the last one shows the toast and records the time; a
        // press within that window finishes and ends the process. Example: presses at 0 ms and
        // 1500 ms exit, while presses at 0 ms and 2500 ms show the toast twice.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * 获取屏幕宽，高，比例
     */
    public void screenInfo() {
        // Fills the shared metrics object in place, then derives sizes from it, truncating toward
        // zero; for a 1080x1920 display, NET_IMG_H = (int)(1920 / 3.16f) = 607, NET_IMG_W = 1080 /
        // 5 = 216 and NET_IMG_HW = 1080 / 3 = 360.
        getWindowManager().getDefaultDisplay().getMetrics(BaseApplication.metrics);
        current_h = BaseApplication.metrics.heightPixels;
        current_w = BaseApplication.metrics.widthPixels;
        BaseApplication.NET_IMG_H = (int) (current_h / 3.16f);
        BaseApplication.NET_IMG_W = current_w / 5;
        BaseApplication.NET_IMG_HW = current_w/3;
        BaseApplication.density = BaseApplication.metrics.density;
        BaseApplication.densityDpi = BaseApplication.metrics.densityDpi;
        BaseApplication.heightPixels = current_h;
        BaseApplication.widthPixels = current_w;




        MLogUtil.iLogPrint("baseactivty",current_w);
        MLogUtil.iLogPrint("baseactivty",current_h);
        MLogUtil.iLogPrint("baseactivty",BaseApplication.metrics.density);
        MLogUtil.iLogPrint("baseactivty",BaseApplication.NET_IMG_H);
        MLogUtil.iLogPrint("baseactivty",BaseApplication.NET_IMG_W);
        MLogUtil.iLogPrint("baseactivty",3.16f);
        MLogUtil.iLogPrint("baseactivty",5);
    }
    /**
     * 状态栏颜色
     */
    @SuppressLint("InlinedApi")
    private void statusColor() {
        // Lollipop and later only: layout extends under the status bar, which the window draws
        // itself with a transparent colour so content shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
