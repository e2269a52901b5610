package com.ixlelia.radio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.util.netutil.retrofitutile.OkHttpUtil;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;
import com.ixlelia.radio.util.securityutil.MD5Util;

import ketang.KetangServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process on 127.0.0.1 and
 * RetrofitUtil's base-URL setting points at it; every test starts signed out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Started once when the class loads, so every test in a run shares one server and its state.
     */
    protected static final KetangServer server = startServer();

    static KetangServer startServer() {
        try {
            // Port 0 lets the system pick a free port. The base URL property is set here, before
            // any test runs.
            KetangServer s = new KetangServer(0);
            System.setProperty("ketang.baseurl", s.appUrl());
            return s;
        } catch (java.io.IOException e) {
            // A static initializer cannot throw IOException, so the exception is wrapped.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void signedOut() {
        // Every test begins with no signed-in user.
        UserData.setInstance(null);
    }

    /** Starts a screen as Android does: an Intent for it, with the extras its onCreate reads. */
    public static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view, waits for the backend's answers and returns the latest toast. */
    public static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A form POST straight to the backend stand-in. */
    public static String post(String endpoint, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments come as key, value pairs; an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        Request request = new Request.Builder().url(server.appUrl() + endpoint).post(form.build()).build();
        try (Response response = OkHttpUtil.mOkHttpClient.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void register(String mobile, String password) {
        // sendSMS.do must come first so the server holds a code for this mobile, which reg.do then
        // reads.
        post("sendSMS.do", "mobile", mobile);
        post("reg.do", "account", mobile, "password", MD5Util.encryptionToMD5(password), "checkcode", server.codes.get(mobile));
    }

    /** A registered user, signed in as login.do answers and LoginActivity keeps it. */
    public static UserData signIn(String mobile, String password) {
        register(mobile, password);
        UserData user = JSON.parseObject(post("login.do", "account", mobile,
                "password", MD5Util.encryptionToMD5(password), "type", "0"), UserData.class);
        UserData.setInstance(user);
        return user;
    }

    /** Runs the action with RetrofitUtil pointed at a closed port of this machine; returns the port. */
    public static int withBackendRefused(Runnable action) throws IOException {
        Retrofit backend = RetrofitUtil.BaseRetrofit;
        int port;
        // Binding port 0 and closing the socket straight away leaves a local port with nothing
        // listening, so calls to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        RetrofitUtil.BaseRetrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + port + "/ketang/app/")
                .addConverterFactory(FastJsonConverterFactory.create()).client(OkHttpUtil.mOkHttpClient).build();
        try {
            action.run();
        } finally {
            // Restored in finally, so a failing action does not leave later tests pointed at the
            // closed port.
            RetrofitUtil.BaseRetrofit = backend;
        }
        return port;
    }

    /** Runs the main looper until every request has been answered and its callback has run. */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtil.mOkHttpClient.dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                // Calls can finish between the two checks. This second pass runs the callbacks
                // they posted, and the recheck loops again if one of those callbacks started
                // another request.
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0) return;
            }
            try {
                // Polls every 10 ms, for up to 10 s in all.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait quietly, without the timeout error.
                return;
            }
        }
        throw new AssertionError("no answer from the backend in 10 s");
    }
}
