/*
 * Hosts the main screen inside a DrawerLayout, asks for storage permission on API 23 and above,
 * and controls the back key. PermissionUtils sends the permission requests and routes their
 * results to mPermissionGrant, whose handler takes no action for any request code. Back first pops
 * the fragment back stack, then closes an open drawer, and only after both counts toward a
 * two-press exit.
 */
package com.ixlelia.radio.ui.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixlelia.radio.R;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.entity.Version;
import com.ixlelia.radio.ui.BaseActivity;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitCallBack;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;
import com.ixlelia.radio.util.systemutil.PermissionUtils;

import java.util.HashMap;

import okhttp3.Headers;

public class MainActivity extends BaseActivity {

    @BindView(R.id.drawerLayout_root)
    DrawerLayout drawerLayoutRoot;


    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Static, so all MainActivity instances share this map and it outlives any one of them; its
     * keys are fragment classes.
     */
    public static ArrayMap<Class<Fragment>, Fragment> FragementMap = new ArrayMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Runtime permission requests apply only from Android M; on older versions permissions are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            writeExternalStorage(null);
        }
    }

    /**
     * Takes a View so that it matches the onClick handler signature; onCreate passes null.
     * Requests go out with codes 8 and 4, and the results for both arrive through
     * mPermissionGrant.
     */
    public void writeExternalStorage(View view) {
        int requestCode = 8;
        PermissionUtils.requestPermission(this, requestCode, mPermissionGrant);
        PermissionUtils.requestPermission(this, 4, mPermissionGrant);
    }

    private void UpData() {
        rawParams = new HashMap<>();
        RetrofitUtil.Post(context, "version.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {

                Version version= JSON.parseObject(response, Version.class);
                if(version.getData().getNotice()==1){
                }
            }

            @Override
            public void Failure(Headers headers, String response, ResponseData responseData) {

            }
            @Override
            public void Error(Object... values) {

            }
        });
    }



    public PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                default:
                    break;
            }
        }
    };




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Delegates to PermissionUtils so that granted results reach mPermissionGrant.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }
    public void OpenDrawer(){
        drawerLayoutRoot.openDrawer(Gravity.LEFT);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press acts, so holding the key does not repeat the
        // chain. A popped fragment uses up the press. Otherwise an open drawer is closed, and
        // exit() runs only when there is nothing to pop and the drawer is shut. The method returns
        // false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (!fragmentManager.popBackStackImmediate()) {
                if(drawerLayoutRoot.isDrawerOpen(Gravity.LEFT)){
                    drawerLayoutRoot.closeDrawer(Gravity.LEFT);
                }else {
                    exit();
                    overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                }
            }
        }
        return false;
    }
    /**
     * Time of the last exit prompt; starting at 0 means the first press always shows the prompt.
     */
    private long exitTime = 0;
    @Override
    public void exit() {
        // Example: a prompt appears at time T. A second press at T+1500 ms is within 2000 ms and
        // ends the app with finish() and then System.exit(0). A press at T+2500 ms shows the
        // prompt again and resets exitTime.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

}
