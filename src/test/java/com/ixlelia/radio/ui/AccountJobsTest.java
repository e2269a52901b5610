/*
 * Drives each account screen through real clicks and checks what the user and the app keep
 * afterwards: the toast text that click returns, the screen that the next started intent names,
 * and the state left in the UserData singleton, the radio preferences, the comment SDK's account
 * info and the test server's users, codes and requests. Tests that need an existing account call
 * register or signIn first, and verification codes are read back from server.codes so the code
 * checks can pass. The two static helpers are shared with AccountRulesTest.
 */
package com.ixlelia.radio.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixlelia.radio.AppTest;
import com.ixlelia.radio.R;
import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.ui.activity.CollectActivity;
import com.ixlelia.radio.ui.activity.DeveloperActivity;
import com.ixlelia.radio.ui.activity.HistoryActivity;
import com.ixlelia.radio.ui.activity.LoginActivity;
import com.ixlelia.radio.ui.activity.MainActivity;
import com.ixlelia.radio.ui.activity.MineActivity;
import com.ixlelia.radio.ui.activity.OptionActivity;
import com.ixlelia.radio.ui.activity.PassWordActivity;
import com.ixlelia.radio.ui.activity.RegisterActivity;
import com.ixlelia.radio.ui.activity.UserInfoActivity;
import com.ixlelia.radio.ui.activity.WebActivity;
import com.ixlelia.radio.util.securityutil.MD5Util;
import com.sohu.cyan.android.sdk.activity.RepliesActivity;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: sign-in, register, password, my page, user info and settings, each started as Android starts it, against the backend stand-in. */
public class AccountJobsTest extends AppTest {

    /**
     * Opens the private preferences file named radio, whose id, password and nickname entries the
     * tests check after each job.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("radio", Context.MODE_PRIVATE);
    }

    /**
     * Builds the extras that choose PassWordActivity's mode under the key TYPEPASSWORD, such as
     * FORGETPASSWORD or CHANGEPASSWORD.
     */
    static Bundle passwordType(int type) {
        Bundle extras = new Bundle();
        extras.putInt("TYPEPASSWORD", type);
        return extras;
    }

    @Test
    public void signInByPhone() {
        register("13800000001", "password1");
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.user_name, "13800000001");
        type(login, R.id.pass_word, "password1");
        // click returns the toast text; a successful sign-in also finishes the login screen.
        assertEquals("登录成功", click(login, R.id.login));
        assertTrue(login.isFinishing());
        UserData.DataBean user = UserData.getInstance().getData();
        assertEquals("13800000001", user.getUsername());
        // Phone sign-in gives account type 0; the WeChat and QQ sign-ins below give 1 and 2.
        assertEquals("0", user.getType());
        assertEquals(user.getId(), prefs().getString("id", null));
        // The stored password entry must be empty, not the typed password.
        assertEquals("", prefs().getString("password", null));
        // The comment SDK's account is bound to the same user id.
        assertEquals(user.getId(), CyanSdk.getInstance(login).getAccountInfo().isv_refer_id);

        LoginActivity again = start(LoginActivity.class, null);
        click(again, R.id.forget);
        Intent forget = next(again);
        assertEquals(PassWordActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals(PassWordActivity.FORGETPASSWORD, forget.getIntExtra("TYPEPASSWORD", 0));
        // Drains queued main-looper work before the second click on the same screen.
        shadowOf(Looper.getMainLooper()).idle();
        click(again, R.id.register);
        assertEquals(RegisterActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void signInWithWeChatQqAndWeibo() {
        Map<String, String> weChat = new HashMap<>();
        weChat.put("openid", "wx-openid-1");
        weChat.put("screen_name", "微信用户");
        weChat.put("gender", "女");
        weChat.put("iconurl", "http://127.0.0.1/icon.png");
        // UMShareAPI.profiles supplies the third-party profile for each platform; it is static, so
        // the finally block clears it to keep it out of later tests.
        UMShareAPI.profiles.put(SHARE_MEDIA.WEIXIN, weChat);
        try {
            LoginActivity login = start(LoginActivity.class, null);
            assertEquals("登录成功", click(login, R.id.weichat));
            assertTrue(login.isFinishing());
            UserData.DataBean user = UserData.getInstance().getData();
            assertEquals("1", user.getType());
            assertEquals("微信用户", user.getNickname());
            assertEquals("wx-openid-1", user.getUsername());
            assertEquals(user.getId(), prefs().getString("id", null));
            // The server stores the WeChat openid as the username, while for QQ it stores uid
            // rather than openid.
            assertEquals("wx-openid-1", server.users.get(user.getId()).getString("username"));
            assertEquals("1", server.users.get(user.getId()).getString("type"));
            Map<String, String> qq = new HashMap<>();
            qq.put("uid", "qq-uid-1");
            qq.put("openid", "qq-openid-1");
            qq.put("name", "QQ用户");
            UMShareAPI.profiles.put(SHARE_MEDIA.QQ, qq);
            assertEquals("登录成功", click(start(LoginActivity.class, null), R.id.qq));
            assertEquals("2", UserData.getInstance().getData().getType());
            assertEquals("qq-uid-1", server.users.get(UserData.getInstance().getData().getId()).getString("username"));
        } finally {
            UMShareAPI.profiles.clear();
        }

        // With no user and no profiles, the QQ click must fail, keep the screen open and leave no
        // user id.
        UserData.setInstance(null);
        LoginActivity noProfile = start(LoginActivity.class, null);
        assertEquals("授权失败", click(noProfile, R.id.qq));
        assertFalse(noProfile.isFinishing());
        assertEquals(null, UserData.getInstance().getData().getId());
        // Weibo first checks that the com.sina.weibo package is installed; once it is, the click
        // gets as far as authorisation, which fails because no profile is set.
        assertEquals("请安装新浪微博客户端", click(noProfile, R.id.weibo));
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败", click(noProfile, R.id.weibo));
    }

    @Test
    public void register() {
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.mobile, "13800000002");
        // Asking for a code disables the button and starts a countdown shown in its text.
        assertEquals("验证码已发送", click(register, R.id.get_code));
        TextView getCode = (TextView) register.findViewById(R.id.get_code);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后可重发"));
        type(register, R.id.pass_word, "password2");
        type(register, R.id.pass_word2, "password2");
        // The code is the one the server recorded for this number.
        type(register, R.id.code, server.codes.get("13800000002"));
        assertEquals("注册成功", click(register, R.id.commit));
        assertTrue(register.isFinishing());
        // Finds the new account by username among the server's users.
        assertEquals("13800000002", server.users.values().stream().filter(u -> u.getString("username").equals("13800000002"))
                .findFirst().get().getString("username"));
        // After 61 seconds of looper time the countdown has ended, so the button is enabled again
        // with its first text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void forgetPassword() {
        register("13800000003", "password3");
        PassWordActivity forget = start(PassWordActivity.class, passwordType(PassWordActivity.FORGETPASSWORD));
        // The forget screen registers exactly one observer on the SMS content URI.
        assertEquals(1, shadowOf(forget.getContentResolver()).getContentObservers(Uri.parse("content://sms")).size());
        // In forget mode the password_root row is hidden; change mode below hides mobile_root
        // instead.
        assertEquals(View.GONE, forget.findViewById(R.id.password_root).getVisibility());
        type(forget, R.id.mobile, "13800000003");
        assertEquals("验证码已发送", click(forget, R.id.get_code));
        type(forget, R.id.new_password, "newpassword3");
        type(forget, R.id.new_password2, "newpassword3");
        type(forget, R.id.code, server.codes.get("13800000003"));
        assertEquals("密码已重置", click(forget, R.id.commit));
        assertTrue(forget.isFinishing());
        // Resetting the password leaves an empty stored id.
        assertEquals("", prefs().getString("id", null));
        // Signing in through login.do with the MD5 of the new password must answer with 0000,
        // proving the server saved it.
        assertTrue(post("login.do", "account", "13800000003", "password", MD5Util.encryptionToMD5("newpassword3"), "type", "0").contains("0000"));
    }

    @Test
    public void changePasswordSignsOutAndGoesHome() {
        signIn("13800000004", "password4");
        PassWordActivity change = start(PassWordActivity.class, passwordType(PassWordActivity.CHANGEPASSWORD));
        assertEquals(View.GONE, change.findViewById(R.id.mobile_root).getVisibility());
        // In change mode no mobile is typed; the code is issued for the signed-in account's
        // number.
        assertEquals("验证码已发送", click(change, R.id.get_code));
        type(change, R.id.password, "password4");
        type(change, R.id.new_password, "newpassword4");
        type(change, R.id.new_password2, "newpassword4");
        type(change, R.id.code, server.codes.get("13800000004"));
        assertEquals("密码已修改", click(change, R.id.commit));
        Intent home = next(change);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Changing the password signs the user out and returns to MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(null, UserData.getInstance().getData().getId());
        assertTrue(post("login.do", "account", "13800000004", "password", MD5Util.encryptionToMD5("newpassword4"), "type", "0").contains("0000"));
    }

    @Test
    public void myPageShowsTheUserAndLinks() {
        UserData user = signIn("13800000005", "password5");
        MineActivity mine = start(MineActivity.class, null);
        assertEquals("13800000005", ((TextView) mine.findViewById(R.id.user_name)).getText().toString());
        assertEquals(user.getData().getId(), CyanSdk.getInstance(mine).getAccountInfo().isv_refer_id);
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i].
        int[] ids = {R.id.user_icon, R.id.like, R.id.comment, R.id.histroy, R.id.news};
        Class<?>[] screens = {UserInfoActivity.class, CollectActivity.class, RepliesActivity.class, HistoryActivity.class, WebActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(mine, ids[i]);
            Intent intent = next(mine);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The news link opens WebActivity with a title and a url extra.
            if (screens[i] == WebActivity.class) {
                assertEquals("最新动态", intent.getStringExtra("name"));
                assertNotNull(intent.getStringExtra("url"));
            }
        }
    }

    @Test
    public void editUserInfoAndUploadAvatar() throws Exception {
        UserData user = signIn("13800000006", "password6");
        UserInfoActivity info = start(UserInfoActivity.class, null);
        assertTrue(info.findViewById(R.id.nick_name).isEnabled());
        type(info, R.id.nick_name, "小易");
        click(info, R.id.gender_root);
        assertEquals("女", ((TextView) info.findViewById(R.id.gender)).getText().toString());
        click(info, R.id.birthday_root);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 shows as 05 in the birthday text below.
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-20", ((TextView) info.findViewById(R.id.birthday)).getText().toString());
        assertEquals("修改成功", click(info, R.id.commit));
        assertEquals("小易", server.users.get(user.getData().getId()).getString("nickname"));
        assertEquals("女", server.users.get(user.getData().getId()).getString("sex"));
        assertEquals("1990-05-20", server.users.get(user.getData().getId()).getString("birthday"));
        // The new nickname is also written to the preferences.
        assertEquals("小易", prefs().getString("nickname", null));

        // A 64x48 JPEG is placed in the public Pictures folder before the avatar click; the upload
        // is then checked through the URL the user ends up with.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "photo.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(info, R.id.user_icon);
        String url = UserData.getInstance().getData().getHeadimgurl();
        // The avatar URL must sit under the server's files path, found by replacing app/ with
        // files/ in the app URL.
        assertTrue(url, url.startsWith(server.appUrl().replace("app/", "files/")));
        assertEquals(url, server.users.get(user.getData().getId()).getString("headimgurl"));
    }

    @Test
    public void settingsLinksVersionFeedbackAndSignOut() {
        signIn("13800000007", "password7");
        OptionActivity option = start(OptionActivity.class, null);
        assertEquals(View.VISIBLE, option.findViewById(R.id.change_password).getVisibility());
        click(option, R.id.change_password);
        Intent change = next(option);
        assertEquals(PassWordActivity.CHANGEPASSWORD, change.getIntExtra("TYPEPASSWORD", 0));
        click(option, R.id.updata);
        // The version check is seen only as the last request path the server logged.
        assertEquals("version.do", server.requests.get(server.requests.size() - 1));
        // FeedbackAPI.opened counts openings; the click must raise it by exactly one.
        int feedback = FeedbackAPI.opened;
        click(option, R.id.feedback);
        assertEquals(feedback + 1, FeedbackAPI.opened);
        assertEquals("缓存已清除", click(option, R.id.clear));
        click(option, R.id.developer_group);
        assertEquals(DeveloperActivity.class.getName(), next(option).getComponent().getClassName());

        // Puts the id back into the preferences so the sign-out below has a value to clear.
        prefs().edit().putString("id", UserData.getInstance().getData().getId()).apply();
        click(option, R.id.exit);
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the dialog's cancel_button is what signs out here: the screen finishes, the
        // stored id becomes empty and both the user and the comment account are cleared.
        confirm.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(option.isFinishing());
        assertEquals("", prefs().getString("id", null));
        assertEquals(null, UserData.getInstance().getData().getId());
        assertEquals(null, CyanSdk.getInstance(option).getAccountInfo());
    }
}
