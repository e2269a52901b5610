package com.ixlelia.radio;

import android.os.Looper;

import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.util.netutil.retrofitutile.OkHttpUtil;

import ketang.KetangServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process on 127.0.0.1 and
 * RetrofitUtil's base-URL setting points at it; every test starts signed out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final KetangServer server = startServer();

    static KetangServer startServer() {
        try {
            KetangServer s = new KetangServer(0);
            System.setProperty("ketang.baseurl", s.appUrl());
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void signedOut() {
        UserData.setInstance(null);
    }

    /** Runs the main looper until every request has been answered and its callback has run. */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtil.mOkHttpClient.dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0) return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        throw new AssertionError("no answer from the backend in 10 s");
    }
}
