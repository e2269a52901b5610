/*
 * Feeds invalid and refused input to the sign-in, register and password screens and checks the
 * exact toast for each case, then checks the mobile and MD5 helpers and that start-up restores a
 * signed-in user only while the preferences hold one. Most tables run through checks, which
 * retypes every listed field for each row, so the rows do not depend on one another and the screen
 * has to stay open after each refusal.
 */
package com.ixlelia.radio.ui;

import android.app.Activity;

import com.ixlelia.radio.AppTest;
import com.ixlelia.radio.R;
import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.ui.activity.LoginActivity;
import com.ixlelia.radio.ui.activity.PassWordActivity;
import com.ixlelia.radio.ui.activity.RegisterActivity;
import com.ixlelia.radio.util.securityutil.MD5Util;
import com.ixlelia.radio.util.verificationutil.VerificationUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: input checks, refusals, sign-out and restore. */
public class AccountRulesTest extends AppTest {

    /** Each row: the views' texts (in the order of ids), then the toast the button gives. */
    private static void checks(Activity activity, int button, int[] ids, String[][] rows) {
        for (String[] row : rows) {
            for (int i = 0; i < ids.length; i++) type(activity, ids[i], row[i]);
            // The joined row is the assertion message, so a failure names the row that broke; the
            // toast is the element just past the field texts.
            assertEquals(String.join(",", row), row[ids.length], click(activity, button));
            // No refusal may finish the screen.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void loginChecksInputAndShowsTheRefusal() {
        register("13800000011", "password11");
        // Rows, in order: empty account, a number starting 12, empty password, 5 and 20 characters
        // (outside 8 to 16), then a well-formed but wrong password that only the server can
        // refuse.
        checks(start(LoginActivity.class, null), R.id.login, new int[]{R.id.user_name, R.id.pass_word}, new String[][]{
                {"", "password11", "请输入账号"},
                {"12800000011", "password11", "请输入正确的手机号"},
                {"13800000011", "", "请输入密码"},
                {"13800000011", "short", "密码长度为8-16位"},
                {"13800000011", "password11password11", "密码长度为8-16位"},
                {"13800000011", "password12", "账号或密码错误"},
        });
        // None of the refused attempts signs anyone in.
        assertEquals(null, UserData.getInstance().getData().getId());
    }

    @Test
    public void registerChecksInputCodeAndTakenAccount() {
        register("13800000012", "password12");
        RegisterActivity activity = start(RegisterActivity.class, null);
        // The code button checks the mobile by itself: first empty, then only 10 digits.
        type(activity, R.id.mobile, "");
        assertEquals("请输入手机号", click(activity, R.id.get_code));
        type(activity, R.id.mobile, "1380000001");
        assertEquals("请输入正确的手机号", click(activity, R.id.get_code));
        // A code is issued for 13800000013 straight through the server so the code rows have a
        // real one to pass or miss.
        post("sendSMS.do", "mobile", "13800000013");
        String code = server.codes.get("13800000013");
        // The wrong-code row uses 000000 unless that is the real code, then 111111, so it never
        // matches.
        checks(activity, R.id.commit, new int[]{R.id.mobile, R.id.pass_word, R.id.pass_word2, R.id.code}, new String[][]{
                {"", "password13", "password13", code, "请输入手机号"},
                {"23800000013", "password13", "password13", code, "请输入正确的手机号"},
                {"13800000013", "", "password13", code, "请输入密码"},
                {"13800000013", "password13", "", code, "请再次输入密码"},
                {"13800000013", "short", "short", code, "密码长度为8-16位"},
                {"13800000013", "password13password13", "password13password13", code, "密码长度为8-16位"},
                {"13800000013", "password13", "password14", code, "两次密码输入不一致"},
                {"13800000013", "password13", "password13", "", "请输入验证码"},
                {"13800000013", "password13", "password13", "000000".equals(code) ? "111111" : "000000", "验证码错误"},
        });
        post("sendSMS.do", "mobile", "13800000012");
        // With a valid code, the already registered number gives the taken-account toast.
        checks(activity, R.id.commit, new int[]{R.id.mobile, R.id.pass_word, R.id.pass_word2, R.id.code}, new String[][]{
                {"13800000012", "password13", "password13", server.codes.get("13800000012"), "该手机号已注册"},
        });
    }

    @Test
    public void passwordScreensCheckInputCodeAndOldPassword() {
        int[] forgetIds = {R.id.mobile, R.id.new_password, R.id.new_password2, R.id.code};
        PassWordActivity forget = start(PassWordActivity.class, AccountJobsTest.passwordType(PassWordActivity.FORGETPASSWORD));
        // No code was requested on this screen, so 123456 passes the input checks and is then
        // refused as wrong.
        checks(forget, R.id.commit, forgetIds, new String[][]{
                {"", "password15", "password15", "123456", "请输入手机号"},
                {"1380000001x", "password15", "password15", "123456", "请输入正确的手机号"},
                {"13800000015", "", "password15", "123456", "请输入新密码"},
                {"13800000015", "password15", "", "123456", "请再次输入新密码"},
                {"13800000015", "short", "short", "123456", "密码长度为8-16位"},
                {"13800000015", "password15password15", "password15password15", "123456", "密码长度为8-16位"},
                {"13800000015", "password15", "password16", "123456", "两次密码输入不一致"},
                {"13800000015", "password15", "password15", "", "请输入验证码"},
                {"13800000015", "password15", "password15", "123456", "验证码错误"},
        });

        signIn("13800000016", "password16");
        PassWordActivity change = start(PassWordActivity.class, AccountJobsTest.passwordType(PassWordActivity.CHANGEPASSWORD));
        click(change, R.id.get_code);
        String code = server.codes.get("13800000016");
        // The change screen checks the old password: empty, then a wrong one that is refused even
        // with a valid code.
        checks(change, R.id.commit, new int[]{R.id.password, R.id.new_password, R.id.new_password2, R.id.code}, new String[][]{
                {"", "password17", "password17", code, "请输入原密码"},
                {"password99", "password17", "password17", code, "原密码错误"},
        });
        // The refusals leave the user signed in.
        assertEquals("13800000016", UserData.getInstance().getData().getUsername());
    }

    @Test
    public void aCodeRequestThatCannotReachTheServerFreesTheButton() throws Exception {
        // Both code screens are started before the backend is refused.
        Activity[] screens = {start(RegisterActivity.class, null),
                start(PassWordActivity.class, AccountJobsTest.passwordType(PassWordActivity.FORGETPASSWORD))};
        withBackendRefused(() -> {
            for (Activity screen : screens) {
                type(screen, R.id.mobile, "13800000019");
                click(screen, R.id.get_code);
                // A failed code request re-enables the button rather than leaving it locked by a
                // countdown.
                assertTrue(screen.findViewById(R.id.get_code).isEnabled());
            }
        });
    }

    @Test
    public void mobileCheckAndMd5() {
        // The cases shown: 11 digits starting 13 or 19 pass; a 12 prefix, 10 or 12 digits, or a
        // letter fail.
        assertTrue(VerificationUtil.checkMobile("13912345678"));
        assertTrue(VerificationUtil.checkMobile("19912345678"));
        assertFalse(VerificationUtil.checkMobile("12912345678"));
        assertFalse(VerificationUtil.checkMobile("1391234567"));
        assertFalse(VerificationUtil.checkMobile("139123456789"));
        assertFalse(VerificationUtil.checkMobile("1391234567a"));
        // checkNoNUll is true for an empty string and false for text.
        assertTrue(VerificationUtil.checkNoNUll(""));
        assertFalse(VerificationUtil.checkNoNUll("小易"));
        // Pins MD5Util to this lowercase hex output for a known input.
        assertEquals("7cf197cdbdcba2557ebe307b005fea20", MD5Util.encryptionToMD5("password1"));
    }

    @Test
    public void signedInUserIsRestoredAtStartAndSignOutIsNot() {
        register("13800000018", "password18");
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.user_name, "13800000018");
        type(login, R.id.pass_word, "password18");
        click(login, R.id.login);
        String id = UserData.getInstance().getData().getId();

        // Clearing the singleton and rerunning the application's onCreate imitates a cold start;
        // the user comes back from the preferences.
        UserData.setInstance(null);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(id, UserData.getInstance().getData().getId());
        assertEquals("13800000018", UserData.getInstance().getData().getUsername());
        assertEquals("0", UserData.getInstance().getData().getType());

        // Blank values, not removed keys, count as signed out: with every entry empty, start-up
        // restores neither id nor type.
        for (String key : new String[]{"id", "birthday", "headimgurl", "nickname", "type", "username", "password"}) {
            AccountJobsTest.prefs().edit().putString(key, "").apply();
        }
        UserData.setInstance(null);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(null, UserData.getInstance().getData().getId());
        assertEquals(null, UserData.getInstance().getData().getType());
    }
}
