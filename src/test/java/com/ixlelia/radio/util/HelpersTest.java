package com.ixlelia.radio.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.module.GlideModule;
import com.ixlelia.radio.AppTest;
import com.ixlelia.radio.R;
import com.ixlelia.radio.application.BaseApplication;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.ui.ContentJobsTest;
import com.ixlelia.radio.ui.activity.ActivityActivity;
import com.ixlelia.radio.ui.activity.DeveloperActivity;
import com.ixlelia.radio.util.imageutil.GlideCircleTransform;
import com.ixlelia.radio.util.imageutil.GlideLayerTransform;
import com.ixlelia.radio.util.imageutil.GlideUtil;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitCallBack;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;
import com.ixlelia.radio.util.poputil.SnackbarUtil;
import com.ixlelia.radio.util.poputil.ToastUtil;
import com.ixlelia.radio.util.screenutil.ScreenAdapterUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpersTest extends AppTest {

    /**
     * A plain screen to host views and contexts; it has a titlebar to measure.
     */
    private Activity screen() {
        return Robolectric.buildActivity(DeveloperActivity.class).setup().get();
    }

    /** Records which callback RetrofitUtil chose. */
    static class Recorder implements RetrofitCallBack {
        final List<String> calls = new ArrayList<>();

        @Override
        public void Success(Headers headers, String model, ResponseData data) {
            calls.add("Success " + data.getStateCode());
        }

        @Override
        public void Failure(Headers headers, String model, ResponseData data) {
            calls.add("Failure " + data.getErrMsg());
        }

        @Override
        public void Error(Object... obs) {
            calls.add("Error " + obs[0].getClass().getSimpleName());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void glideTransformsCropSquareAndCircle() throws Exception {
        Activity activity = screen();
        BitmapPool pool = Glide.get(activity).getBitmapPool();
        // The source is 40 by 30. The circle is cut from the smaller side, giving 30 by 30, with
        // transparent corners and a centre that keeps the source's red.
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap circle = new GlideCircleTransform(activity).transform(BitmapResource.obtain(source, pool), 40, 30).get();
        assertEquals(30, circle.getWidth());
        assertEquals(30, circle.getHeight());
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(Color.RED, circle.getPixel(15, 15));

        GlideLayerTransform headLayer = new GlideLayerTransform(activity, R.mipmap.head);
        new GlideLayerTransform(activity, android.R.drawable.sym_def_app_icon);
        Bitmap layered = headLayer.transform(BitmapResource.obtain(source, pool), 40, 30).get();
        assertEquals(30, layered.getWidth());
        // With the head layer, both the corner and the centre take the layer's colour instead of
        // the source's red.
        assertEquals(Color.rgb(0x78, 0x90, 0x9C), layered.getPixel(29, 29));
        assertEquals(Color.rgb(0x78, 0x90, 0x9C), layered.getPixel(15, 15));
        Bitmap plain = new GlideLayerTransform(activity).transform(BitmapResource.obtain(source, pool), 40, 30).get();
        // Without a layer, the source shows through.
        assertEquals(Color.RED, plain.getPixel(15, 15));

        ImageView icon = new ImageView(activity);
        // A null URL falls back to the head image.
        GlideUtil.GlideLoaderCircleIcon(activity, icon, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.head, shadowOf(icon.getDrawable()).getCreatedFromResId());

        GlideUtil.PauseRequests();
        // Pausing and resuming act on the application context's request manager.
        assertTrue(Glide.with(activity.getApplicationContext()).isPaused());
        GlideUtil.ResumeRequests();
        assertFalse(Glide.with(activity.getApplicationContext()).isPaused());
        // Glide builds a manifest-declared module reflectively, so GlideConfiguration needs a
        // no-argument constructor.
        assertTrue(GlideUtil.GlideConfiguration.class.getDeclaredConstructor().newInstance() instanceof GlideModule);
    }

    @Test
    public void toastSnackbarAndViewSizes() {
        Activity activity = screen();
        ToastUtil.showErrorToast(activity, "请输入账号");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // The error toast sits at the bottom of the screen.
        assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
        ToastUtil.showErrorToast2(activity, "网络异常");
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

        View content = activity.findViewById(R.id.titlebar);
        SnackbarUtil.showSnackbar(content, "已复制");
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar is found by its text anywhere in the window's view tree.
        assertTrue(contains(activity.getWindow().getDecorView(), "已复制"));

        ScreenAdapterUtil.setViewHight(content);
        assertEquals(BaseApplication.NET_IMG_H, content.getLayoutParams().height);
        // Same rule as at start-up: the height divided by 3.16, truncated.
        assertEquals((int) (BaseApplication.metrics.heightPixels / 3.16f), BaseApplication.NET_IMG_H);
        ScreenAdapterUtil.setViewHightHalf(content);
        // An integer half: a height of 1279 gives 639.
        assertEquals(BaseApplication.heightPixels / 2, content.getLayoutParams().height);
    }

    @Test
    public void viewSizesWithoutParamsInsideALayoutAndFromChildren() {
        Activity activity = screen();
        // These views have no LayoutParams, so the helpers must create them.
        View[] bare = {new View(activity), new View(activity), new View(activity), new View(activity)};
        ScreenAdapterUtil.setViewWidth(bare[0], 120);
        ScreenAdapterUtil.setViewWidth31(bare[1]);
        ScreenAdapterUtil.setViewWidth71(bare[2]);
        ScreenAdapterUtil.setViewWidth32(bare[3]);
        assertEquals(120, bare[0].getLayoutParams().width);
        // Integer division comes before doubling, so a width of 1000 gives 333 and 666, not 667.
        // setViewWidth71 sets the height, to a quarter of the width.
        assertEquals(BaseApplication.widthPixels / 3, bare[1].getLayoutParams().width);
        assertEquals(BaseApplication.widthPixels / 4, bare[2].getLayoutParams().height);
        assertEquals(BaseApplication.widthPixels / 3 * 2, bare[3].getLayoutParams().width);

        LinearLayout parent = new LinearLayout(activity);
        // The view already has params with a top margin of 7. Setting its height must keep them.
        LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(10, 10);
        margins.topMargin = 7;
        parent.addView(bare[0] = new View(activity), margins);
        ScreenAdapterUtil.setViewHeight31(bare[0]);
        assertEquals(7, ((LinearLayout.LayoutParams) bare[0].getLayoutParams()).topMargin);
        assertEquals(BaseApplication.widthPixels / 3, bare[0].getLayoutParams().height);

        // Three rows of 20 px give a table height of 60. The starting height of 0 must be
        // replaced.
        TableLayout table = new TableLayout(activity);
        table.setLayoutParams(new ViewGroup.LayoutParams(100, 0));
        for (int i = 0; i < 3; i++) {
            TableRow row = new TableRow(activity);
            row.addView(new View(activity), new TableRow.LayoutParams(10, 20));
            table.addView(row);
        }
        ScreenAdapterUtil.setTableHight(table);
        assertEquals(60, table.getLayoutParams().height);

        ActivityActivity topics = start(ActivityActivity.class, ContentJobsTest.extras("typeId", "1", "typeName", "专题活动"));
        settle();
        RecyclerView list = ContentJobsTest.list(topics);
        ScreenAdapterUtil.setRecyclerViewHeightBasedOnChildren(list);
        // The list's height becomes the sum of the heights of its laid-out rows.
        assertEquals(list.getChildAt(0).getHeight() + list.getChildAt(1).getHeight(), list.getLayoutParams().height);
    }

    /**
     * Searches the whole tree depth-first and returns true at the first TextView whose text
     * matches exactly.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void postGoesToSuccessFailureOrError() throws Exception {
        Activity activity = screen();
        Recorder recorder = new Recorder();
        // An empty map is a valid body. Success carries state code 0000.
        RetrofitUtil.Post(activity, "version.do", new HashMap<>(), recorder);
        settle();
        Map<String, String> wrong = new HashMap<>();
        wrong.put("account", "13900000000");
        wrong.put("password", "x");
        wrong.put("type", "0");
        // Wrong credentials come back as Failure with the server's message, not as Error.
        RetrofitUtil.Post(activity, "login.do", wrong, recorder);
        settle();

        // A refused connection goes to Error with a ConnectException, and the toast names the
        // refused address and port.
        int closedPort = withBackendRefused(() -> {
            RetrofitUtil.Post(activity, "version.do", new HashMap<>(), recorder);
            settle();
        });
        assertEquals("[Success 0000, Failure 账号或密码错误, Error ConnectException]", recorder.calls.toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:" + closedPort));
    }

    @Test
    public void everyCallFormAnswersItsCallback() throws Exception {
        Activity activity = screen();
        String id = signIn("13800000041", "password41").getData().getId();
        File image = File.createTempFile("head", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        Map<String, String> account = new HashMap<>();
        account.put("accountId", id);
        Map<String, File> files = new HashMap<>();
        files.put("headImg", image);
        Recorder recorder = new Recorder();
        // The application-context form, the paging form and the form taking an int all answer
        // Success. They run together, so their order doesn't matter.
        RetrofitUtil.Post(activity.getApplicationContext(), "version.do", new HashMap<>(), recorder);
        RetrofitUtil.PostOnPaging(activity, "version.do", new HashMap<>(), recorder);
        RetrofitUtil.Post(activity, "version.do", new HashMap<>(), 1, recorder);
        settle();
        RetrofitUtil.UpLoad1(activity, "uploadImg.do", account, files, recorder);
        settle();
        assertTrue(server.users.get(id).getString("headimgurl").endsWith(".jpg"));
        // UpLoad3 sends no account, so the server answers Failure.
        RetrofitUtil.UpLoad3(activity, "uploadImg.do", image, recorder);
        settle();
        // A file the server doesn't have returns an HTTP error status, reported as Error with
        // HttpException.
        RetrofitUtil.DownLoad(activity, server.appUrl().replace("app/", "files/") + "none.jpg", recorder);
        settle();
        // An HTML page where JSON is expected is reported as Error with JSONException.
        RetrofitUtil.DownLoad(activity, server.appUrl().replace("app/", "html/") + "1001", recorder);
        settle();
        assertEquals("[Success 0000, Success 0000, Success 0000, Success 0000, Failure 请先登录, Error HttpException, Error JSONException]",
                recorder.calls.toString());

        Recorder refused = new Recorder();
        // Every form, uploads and downloads included, reports a refused connection through Error.
        withBackendRefused(() -> {
            RetrofitUtil.UpLoad1(activity, "uploadImg.do", account, files, refused);
            RetrofitUtil.UpLoad2(activity, "uploadImg.do", account, image, refused);
            RetrofitUtil.UpLoad3(activity, "uploadImg.do", image, refused);
            RetrofitUtil.DownLoad(activity, "none.jpg", refused);
            RetrofitUtil.PostOnPaging(activity, "version.do", new HashMap<>(), refused);
            RetrofitUtil.Post(activity, "version.do", new HashMap<>(), 2, refused);
            settle();
        });
        assertEquals(Collections.nCopies(6, "Error ConnectException"), refused.calls);
    }

    @Test
    public void uploadForAnUnknownAccountIsRefused() throws Exception {
        Activity activity = screen();
        File image = File.createTempFile("head", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        Map<String, String> params = new HashMap<>();
        // An unknown account id gets Failure, not Error.
        params.put("accountId", "no-such-user");
        Recorder recorder = new Recorder();
        RetrofitUtil.UpLoad2(activity, "uploadImg.do", params, image, recorder);
        settle();
        assertEquals("[Failure 请先登录]", recorder.calls.toString());
    }
}
