/*
 * Robolectric tests of the launcher screen, started through the package's launch intent, so the
 * application class and the screen's first permission request come from a real start. They check
 * the screen sizes BaseApplication stores and the request code sent for each permission. They also
 * check that the drawer opens and that back closes it, that two backs exit, and that the loading
 * and error layouts appear. The exit test replaces the JVM's security manager for its duration and
 * restores it in finally.
 */
package com.ixlelia.radio.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;

import com.ixlelia.radio.AppTest;
import com.ixlelia.radio.R;
import com.ixlelia.radio.application.BaseApplication;
import com.ixlelia.radio.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private MainActivity start() {
        // getLaunchIntentForPackage resolves the launcher activity from the manifest; setup() then
        // runs the screen through create, start and resume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static boolean back(MainActivity activity) {
        // Calls onKeyDown directly and returns whether the screen handled the key; callers ignore
        // the flag.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Robolectric draws no frames: run the drawer's animation as frames would. */
    private static void frames(DrawerLayout drawer) {
        // 60 steps of 16 ms, about 960 ms of fake time, each followed by computeScroll, which is
        // where DrawerLayout advances its settling drawer when a frame would be drawn.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void launcherStartsThroughBaseApplicationWithMetricsPermissionsAndDrawer() {
        MainActivity activity = start();
        assertTrue(activity.getApplication() instanceof BaseApplication);
        assertTrue(BaseApplication.widthPixels > 0);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, BaseApplication.heightPixels);
        // Integer results of the stored sizes: a height of 1580 gives 1580 / 3.16 = 500, and a
        // width of 480 gives 96.
        assertEquals((int) (BaseApplication.heightPixels / 3.16f), BaseApplication.NET_IMG_H);
        assertEquals(BaseApplication.widthPixels / 5, BaseApplication.NET_IMG_W);

        // Only the last request is checked; with nothing granted it is the camera, under code 4.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerLayout_root);
        activity.OpenDrawer();
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        back(activity);
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.drawerLayout_root));
    }

    @Test
    public void grantedPermissionIsNotAskedAgainAndTheStorageOneIsCodeEight() {
        // With the camera already granted, the last request becomes storage, under code 8.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
        assertEquals(8, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    }

    @Test
    public void firstBackAsksAgainSecondBackExits() {
        MainActivity activity = start();
        back(activity);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // checkExit throws, so the System.exit called by the second back ends in an exception
        // instead of stopping the test JVM. checkPermission allows everything, so installing this
        // manager and restoring the previous one are not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            back(activity);
        } catch (SecurityException expected) {
            // The exit status must be 0; if no exit is called, no exception arises and only the
            // finishing check below applies.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The screen must also have been finished on the second back.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingAndErrorPagesShowTheirLayouts() {
        MainActivity activity = start();
        // Each call must put its layout on screen, found by the loading and error ids.
        activity.OnLoadingPage();
        assertNotNull(activity.findViewById(R.id.loading));
        activity.OnErrorPage();
        assertNotNull(activity.findViewById(R.id.error));
    }
}
